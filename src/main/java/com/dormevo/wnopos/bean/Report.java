/*
 * Groups a report's id and name with its rows. The list is stored and returned as the same
 * reference, and stays null until setReportItems is called.
 */
package com.dormevo.wnopos.bean;

import java.util.List;

/**
 * One report with its rows, built by ReportBuilder.
 */
public class Report {

    private int id;
    private String name;
    private List<ReportItem> reportItems;

    public Report() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ReportItem> getReportItems() {
        return reportItems;
    }

    public void setReportItems(List<ReportItem> reportItems) {
        this.reportItems = reportItems;
    }

}
