/*
 * Holds one report row's amount, count, name and percentage as a mutable bean whose equality and
 * hash depend on a single field.
 */
package com.dormevo.wnopos.bean;

/**
 * One row of a report.
 */
public class ReportItem {

    private int id;
    private double amount;
    /**
     * count is a double, so it can hold fractional quantities.
     */
    private double count;
    private String name;
    /**
     * percentage is an int, so a caller with a fractional share must round or truncate it before
     * calling setPercentage.
     */
    private int percentage;

    public ReportItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    /**
     * Equal by name alone: ReportBuilder merges order-level and item-level rows of one name
     * through indexOf.
     */
    @Override
    public final int hashCode() {
        // A null name hashes to 0, which agrees with equals treating two null names as equal.
        return (name == null) ? 0 : name.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass rather than instanceof means a subclass instance never equals a ReportItem;
        // both methods are final, so a subclass cannot change this rule.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ReportItem other = (ReportItem) obj;
        return (name == null) ? other.name == null : name.equals(other.name);
    }

}
