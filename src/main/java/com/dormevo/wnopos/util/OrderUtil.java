/*
 * Computes and reshapes order lines and order totals. Lines can be merged by item and price,
 * grouped by category with optional separator rows, or deep-copied through a Parcel. Totals are
 * built in a fixed order: subtotal and taxes first, then the service fee, which reads both, then
 * the total, which reads all of them. The prepare* and calculate* wrappers encode this order.
 * Lines whose status is 1 are left out of every amount. The order's table id chooses take-out,
 * delivery, bar-tab or dine-in settings. The class also builds the default full-amount payment and
 * creates a new line with any price schedule applied.
 */
package com.dormevo.wnopos.util;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.bean.ServiceFee;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Helper for order items, taxes and amounts
 * 
 */

public final class OrderUtil extends NumberUtil {

    /**
     * Merges lines with the same item id and price, ignoring remarks. For example, lines A@5 qty
     * 1, B@3 qty 1 and A@5 qty 2 become A@5 qty 3 and B@3 qty 1.
     */
    public static List<OrderItem> mergeOrderItems(List<OrderItem> orderItems) {
        return mergeOrderItemsInternal(orderItems, false);
    }

    /**
     * Like mergeOrderItems, but lines with different non-empty remarks stay apart. An empty remark
     * merges with a line that has no remark.
     */
    public static List<OrderItem> mergeOrderItemsWithRemark(List<OrderItem> orderItems) {
        return mergeOrderItemsInternal(orderItems, true);
    }

    private static List<OrderItem> mergeOrderItemsInternal(
            List<OrderItem> orderItems, boolean includeRemark) {
        Map<String, OrderItem> orderItemMap = new HashMap<String, OrderItem>();
        List<String> orderItemMapKeys = new ArrayList<String>();
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem orderItem = orderItems.get(i);
            // Price is part of the key, so the same item sold at two prices stays on two lines.
            String key = orderItem.getItemId() + "-" + orderItem.getItemPrice();
            if (includeRemark && !TextUtils.isEmpty(orderItem.getRemark())) {
                key += "|R" + orderItem.getRemark();
            }
            //if has modifier don't merge with other/ and don't merge with other which has modifier
            if(!orderItem.getOrderModifiers().isEmpty()){
                // The loop index makes the key unique, so a line with modifiers never merges with
                // any other line.
                key+="|I"+i;
            }
            if(orderItem.getStatus()==1){
                // Lines with status 1 get their own key suffix, so they merge only with other
                // status-1 lines of the same item and price.
                key+="|C";
            }
            OrderItem newItem = orderItemMap.get(key);
            if (newItem == null) {
                // The first line for a key is cloned, and later quantities are added to the clone
                // rather than to the caller's line.
                newItem = orderItem.clone();
                orderItemMap.put(key, newItem);
                orderItemMapKeys.add(key);
            } else {
                newItem.setQty(newItem.getQty() + orderItem.getQty());
            }
            // Records every source line's id on the merged line, so the merged line can be traced
            // back to the rows it stands for.
            newItem.getOrderItemIds().add(orderItem.getId());
        }
        List<OrderItem> newOrderItems = new ArrayList<OrderItem>();
        // The key list keeps first-seen order, because HashMap iteration order is undefined.
        for (String key : orderItemMapKeys) {
            newOrderItems.add(orderItemMap.get(key));
        }
        return newOrderItems;
    }

    public static List<OrderItem> groupByCategory(List<OrderItem> orderItems, boolean includeLine) {
        ArrayList<String> categoryList = new ArrayList<String>();
        Map<String, List<OrderItem>> orderItemMap = new HashMap<String, List<OrderItem>>();
        // Sorts the caller's list in place. The category order of the result is the first-seen
        // order after this sort.
        Collections.sort(orderItems, new OrderItemCategoryComparator());
        for (OrderItem orderItem : orderItems) {
            String categoryName = orderItem.getCategoryName();
            if (!categoryList.contains(orderItem.getCategoryName())) {
                categoryList.add(orderItem.getCategoryName());
            }
        }
        for (String categoryName : categoryList) {
            List<OrderItem> oiList = new ArrayList<OrderItem>();
            for (OrderItem orderItem : orderItems) {
                if (categoryName.equals(orderItem.getCategoryName())) {
                    // Lines are cloned, so sorting or changing the result does not touch the input
                    // lines.
                    oiList.add(orderItem.clone());
                }
            }
            Collections.sort(oiList, new OrderItemNameComparator());
            orderItemMap.put(categoryName, oiList);
        }

        List<OrderItem> list  =new ArrayList<OrderItem>();
        for(String categoryName : categoryList){
            list.addAll(orderItemMap.get(categoryName));
            if(includeLine){
                // With includeLine, an empty OrderItem with hasLine set follows each category's
                // lines as a separator row.
                OrderItem lineItem = new OrderItem();
                lineItem.setHasLine(true);
                list.add(lineItem);
            }
        }
        return list;
    }

    public static List<OrderItem> copyOrderItems(List<OrderItem> orderItems) {

        Parcel parcel = Parcel.obtain();
        // Writes each line through its Parcelable form and reads it back, which gives new
        // OrderItem objects rather than shared references.
        parcel.writeList(orderItems);
        // The read must start from the beginning of the parcel, since writing left the position at
        // the end.
        parcel.setDataPosition(0);
        @SuppressWarnings("unchecked")
        ArrayList<OrderItem> newOrderItems = parcel.readArrayList(OrderItem.class
                .getClassLoader());
        // Returns the parcel to the pool. The read list no longer depends on it.
        parcel.recycle();

        return newOrderItems;
    }

    public static void applyServiceFee(Context context, Order order, Company company){
        boolean includeServiceFee = true;
        int serviceFeeId = 0;
        // Table id 0 or -2 uses the take-out settings, -1 delivery, -3 bar tab, and any other id
        // dine-in.
        if (order.getTableId() == 0 || order.getTableId() == -2) {
            includeServiceFee = company.isIncludeServiceFeeTakeOut();
            serviceFeeId =  company.getServiceFeeIdTakeOut();
        } else if (order.getTableId() == -1) {
            includeServiceFee = company.isIncludeServiceFeeDelivery();
            serviceFeeId =  company.getServiceFeeIdDelivery();
        } else if (order.getTableId() == -3){
            includeServiceFee = company.isIncludeServiceFeeBarTab();
            serviceFeeId = company.getServiceFeeIdBarTab();
        } else {
            includeServiceFee = company.isIncludeServiceFeeDineIn();
            serviceFeeId = company.getServiceFeeIdDineIn();
        }
        //apply service fee
        POSApp posdroidApp = (POSApp) context.getApplicationContext();
        List<ServiceFee> feeList = posdroidApp.getServiceFees();
        ServiceFee serviceFee = null;
        //get current service fee
        for (ServiceFee fee : feeList) {
            // Takes the first fee in the app's cached list whose id matches. If no fee matches,
            // the service amount is set to 0.
            if (fee.getId() == serviceFeeId) {
                serviceFee = fee;
                break;
            }
        }
        if (includeServiceFee && serviceFee != null) {
            if (serviceFee.isPercentage()) {
                // A percentage fee is passed the subtotal, the discount, the sum of the three
                // taxes and the company's rounding and tax settings. The taxes must therefore
                // already be calculated, as prepareOrderItems does.
                order.setServiceAmt(AmountCalculator.calculateServiceAmount(order.getSubTotal(), order
                        .getDiscountAmt(), order.getTax1Amt() + order.getTax2Amt() + order
                        .getTax3Amt(), serviceFee.getAmount(), company
                        .getDecimalPlace(), company.isItemPriceIncludeTax(),
                        company.isServiceAfterTax()));
            } else {
                // A fixed fee is stored as its amount, whatever the order size.
                order.setServiceAmt(serviceFee.getAmount());
            }
            order.setServiceFeeName(serviceFee.getName());
        } else {
            // The fee name is left as it was when no fee applies.
            order.setServiceAmt(0);
        }
    }

    /**
     * calculate three kind of tax by check each order item.
     * 
     * @param order
     *            order to be checked
     */
    public static void calculateTaxes(Order order, List<OrderItem> orderItems, Company company) {
        double tax1Amount = 0;
        double tax2Amount = 0;
        double tax3Amount = 0;

        //order items may be null, need handle and avoid crash.
        if(orderItems!=null) {
            for (OrderItem orderItem : orderItems) {
                // Lines with status 1 are skipped, so they carry no tax, matching
                // calculateSubTotal.
                if (orderItem.getStatus() == 1) {
                    continue;
                }
                // The line total matches calculateSubTotal: price times quantity, plus type-1
                // modifiers and minus all others. For example, price 10, qty 2 and a type-1
                // modifier at 1.5 qty 2 give 23.
                double itemTotal = orderItem.getItemPrice() * orderItem.getQty();
                List<OrderModifier> orderModifiers = orderItem.getOrderModifiers();
                for (OrderModifier modifier : orderModifiers) {
                    if (modifier.getType() == 1) {
                        itemTotal = itemTotal + modifier.getModifierPrice() * modifier.getQty();
                    } else {
                        itemTotal = itemTotal - modifier.getModifierPrice() * modifier.getQty();
                    }
                }
                // Here only -3 differs from applyServiceFee: bar-tab orders use the dine-in tax
                // flags, while 0, -1 and -2 use the take-out flags.
                if (order.getTableId() == 0 || order.getTableId() == -1 || order.getTableId() == -2) {
                    if (orderItem.getTakeoutTax1Id() == 1) {
                        // Each flag must equal its own tax number (1, 2 or 3) to apply. Tax is
                        // computed per line and then summed.
                        tax1Amount += AmountCalculator.calculateTax(itemTotal,
                                company.getTax1(), company.getDecimalPlace(), company.isItemPriceIncludeTax());
                    }
                    if (orderItem.getTakeoutTax2Id() == 2) {
                        tax2Amount += AmountCalculator.calculateTax(itemTotal,
                                company.getTax2(), company.getDecimalPlace(), company.isItemPriceIncludeTax());
                    }
                    if (orderItem.getTakeoutTax3Id() == 3) {
                        tax3Amount += AmountCalculator.calculateTax(itemTotal,
                                company.getTax3(), company.getDecimalPlace(), company.isItemPriceIncludeTax());
                    }

                } else {
                    if (orderItem.getTax1Id() == 1) {
                        tax1Amount += AmountCalculator.calculateTax(itemTotal,
                                company.getTax1(), company.getDecimalPlace(), company.isItemPriceIncludeTax());
                    }
                    if (orderItem.getTax2Id() == 2) {
                        tax2Amount += AmountCalculator.calculateTax(itemTotal,
                                company.getTax2(), company.getDecimalPlace(), company.isItemPriceIncludeTax());
                    }
                    if (orderItem.getTax3Id() == 3) {
                        tax3Amount += AmountCalculator.calculateTax(itemTotal,
                                company.getTax3(), company.getDecimalPlace(), company.isItemPriceIncludeTax());
                    }

                }
            }
        }
        // All three taxes are overwritten, so an empty or null line list sets them to 0.
        order.setTax1Amt(tax1Amount);
        order.setTax2Amt(tax2Amount);
        order.setTax3Amt(tax3Amount);
    }

    /**
     * calculate total amount of order.
     * 
     * @param order
     *            order to be checked
     */
    public static void calculateAmount(Order order, Company company) {
        // Reads the subtotal, taxes, service amount, gratuity and discount already stored on the
        // order, so those must be set first.
        double amount = AmountCalculator.calculateTotalAmount(order.getSubTotal(), order.getTax1Amt()
                        + order.getTax2Amt() + order.getTax3Amt(), order.getServiceAmt(), order
                        .getGratuity(), order.getDiscountAmt(), company.getDecimalPlace(),
                company.isItemPriceIncludeTax());
        order.setAmount(amount);
    }

    /**
     * calculate sub total of current order.
     * 
     * @param order
     *            order to be checked
     */
    public static void calculateSubTotal(Order order, List<OrderItem> orderItems) {
        double subTotal = 0;
        for (OrderItem orderItem : orderItems) {
            if (orderItem.getStatus() == 1) {
                continue;
            }
            // Modifier quantities are used as they are and are not multiplied by the line
            // quantity.
            subTotal = subTotal + orderItem.getItemPrice() * orderItem.getQty();
            if (orderItem.getOrderModifiers().size() > 0) {
                List<OrderModifier> orderModifiers = orderItem.getOrderModifiers();
                for (OrderModifier modifier : orderModifiers) {
                    if (modifier.getType() == 1) {
                        subTotal = subTotal + modifier.getModifierPrice() * modifier.getQty();
                    } else {
                        subTotal = subTotal - modifier.getModifierPrice() * modifier.getQty();
                    }
                }
            }
        }
        order.setSubTotal(subTotal);
    }

    /** Puts the merged lines (same item and price) on the order in place of its lines. */
    public static void groupOrderItems(Order order, List<OrderItem> orderItems) {
        order.setOrderItems(mergeOrderItems(orderItems));
    }

    /** Subtotal and the three taxes of the given lines. */
    public static void prepareOrderItems(Order order, List<OrderItem> orderItems, Company company) {
        calculateSubTotal(order, orderItems);
        // Taxes do not depend on the subtotal, but applyServiceFee needs both, so both run before
        // prepareOrder.
        calculateTaxes(order, orderItems, company);
    }

    /** The service fee of the order's kind; run after prepareOrderItems. */
    public static void prepareOrder(Context context, Order order, Company company) {
        applyServiceFee(context, order, company);
    }

    /** The total; run after prepareOrder. */
    public static void calculateOrder(Order order, Company company) {
        calculateAmount(order, company);
    }

    /**
     * Replaces any existing payments with a single payment for the full order amount, using the
     * first payment method marked as default. Returns whether that method opens the cash drawer,
     * which is false when no method is default. In that case the payment's method name and type
     * are also left unset.
     */
    public static boolean createDefaultPayment(Context context, Order order){

        //need reset order payment.
        List<OrderPayment> orderPaymentLst = new ArrayList<OrderPayment>();
        OrderPayment orderPayment = new OrderPayment();
        orderPayment.setOrderId(order.getId());
        POSApp posdroidApp = (POSApp) context.getApplicationContext();
        List<PaymentMethod> paymentMethodList = posdroidApp.getPaymentMethods();
        boolean openCashDrawer = false;
        for (PaymentMethod paymentMethod : paymentMethodList) {
            if (paymentMethod.isBeDefault()) {
                orderPayment.setPaymentMethodName(paymentMethod.getName());
                orderPayment.setPaymentMethodType(paymentMethod.getType());
                openCashDrawer = paymentMethod.isOpenDrawer();
                break;
            }
        }
        orderPayment.setPaid(order.getAmount());
        orderPayment.setAmount(order.getAmount());
        orderPayment.setCashierName(order.getCashierName());
        // The payment time is the order's end time as it was before this call, because the next
        // lines overwrite the end time with the current time.
        orderPayment.setPaymentTime(order.getEndTime());
        orderPaymentLst.add(orderPayment);
        order.setOrderPayments(orderPaymentLst);
        order.setEndTime(DateUtil.getCurrentDateTime());

        return openCashDrawer;
    }

    /**
     * load order item via category, item and quantity.
     * 
     * @param category
     *            category belong to
     * @param item
     *            item choosed
     * @param qty
     *            item quantity
     * @return an order item
     */
    public static OrderItem createOrderItem(TakeOrderAbstractActivity takeOrderAbstractActivity,Category category, Item item,
                                            Double qty, int decimalPlace) {
        OrderItem orderItem = new OrderItem();
        orderItem.setItemId(item.getId());
        orderItem.setItemName(item.getName());
        orderItem.setKitchenItemName(item.getKitchenItemName());
        orderItem.setQty(qty);
        // Both the current and the ordered quantity start at qty.
        orderItem.setOrderQty(qty);
        // This list price is replaced at the end of the method by the scheduled price, when a
        // schedule applies.
        orderItem.setItemPrice(item.getPrice());
        orderItem.setCategoryId(category.getId());
        orderItem.setCategoryName(category.getName());
        orderItem.setCategorySequence(category.getSequence());
        orderItem.setStartTime(DateUtil.getCurrentDateTime());
        orderItem.setPrinterIds(item.getPrinterIds());
        orderItem.setKitchenDisplayIds(item.getKitchenDisplayIds());
        orderItem.setModifierGroupId(item.getModifierGroupIds());
        orderItem.setKitchenNoteGroupId(item.getKitchenNoteGroupIds());
        orderItem.setWarn(item.isWarn());
        orderItem.setWarnQty(item.getWarnQty());
        orderItem.setModifierMust(item.isModifierMust());
        orderItem.setKitchenNoteMust(item.isKitchenNoteMust());
        orderItem.setItemCost(item.getCost());
        orderItem.setStopSaleZeroQty(item.isStopSaleZeroQty());
        orderItem.setTakeoutTax1Id(item.getTakeoutTax1Id());
        orderItem.setTakeoutTax2Id(item.getTakeoutTax2Id());
        orderItem.setTakeoutTax3Id(item.getTakeoutTax3Id());
        orderItem.setTax1Id(item.getTax1Id());
        orderItem.setTax2Id(item.getTax2Id());
        orderItem.setTax3Id(item.getTax3Id());
        orderItem.setMemberPrice1(item.getMemberPrice1());
        orderItem.setMemberPrice2(item.getMemberPrice2());
        orderItem.setMemberPrice3(item.getMemberPrice3());

        //apply price schedule
        {

            double itemPrice = item.getPrice();
            // The self-order screen passes no take-order activity and applies no schedule.
            PriceSchedule priceSchedule = takeOrderAbstractActivity == null ? null
                    : takeOrderAbstractActivity.findPriceSchedule(item.getId());
            if (priceSchedule != null) {
                orderItem.setDiscountName(priceSchedule.getName());
                double amtRate = priceSchedule.getAmtRate();
                // by fixed amount
                if (priceSchedule.getType() == 0) {
                    // Type 0 takes a fixed amount off the price. For example, price 10 and amtRate
                    // 2 give price 8 and discount 2.
                    orderItem.setDiscountAmt(amtRate);
                    itemPrice = itemPrice - amtRate;

                } else if (priceSchedule.getType() == 2) {
                    // by fixed price
                    orderItem.setDiscountAmt(itemPrice - amtRate);
                    // Type 2 sets a fixed price. For example, price 10 and amtRate 7 give price 7
                    // and discount 3.
                    itemPrice = amtRate;

                } else {
                    //by percentage
                    double itemDiscountAmt = AmountCalculator.calculateAmountFromPercent(itemPrice,
                            amtRate, decimalPlace);
                    itemPrice = itemPrice - itemDiscountAmt;
                    orderItem.setDiscountAmt(itemDiscountAmt);
                }
            }
            orderItem.setItemPrice(itemPrice);
        }

        return orderItem;
    }

    /**
     * Turns integer keys into their decimal strings and each array into a list. For example, {3:
     * ["a","b"]} becomes {"3": ["a","b"]}.
     */
    public static Map<String, List<String>> toStringListMap(Map<Integer, String[]> map){
        Map<String, List<String>> newMap = new HashMap<String, List<String>>();
        for(Map.Entry<Integer, String[]> entry : map.entrySet()){

            // Arrays.asList returns a fixed-size view backed by the original array, so elements
            // cannot be added or removed, and changing an element changes the source array.
            newMap.put(""+entry.getKey(), Arrays.asList(entry.getValue()));

        }
        return newMap;
    }
}
