/*
 * Handles the payment step of an order: saving it with its member prepaid and reward logs,
 * checking stock for its items, and marking its receipt printed. Each call goes to the payment
 * service in server mode or to the local discount store otherwise. The inventory-management
 * setting is read once when the facade is built and then passed along with every saved order.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.service.LocalDiscountDao;
import com.dormevo.wnopos.service2.PaymentService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.List;
import java.util.Map;

public final class OrderDiscountFacade {
    private AppPreferences settings;
    private Context context;
    private PaymentService paymentCrossService;
    private LocalDiscountDao discountService;
    /**
     * Captured at construction, so a change to the inventory setting only reaches orders saved
     * through a facade created afterwards.
     */
    private boolean enabledFlag;

    public OrderDiscountFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.paymentCrossService = new PaymentService(context);
        this.discountService = new LocalDiscountDao();
        this.enabledFlag = this.settings.isUseInventoryManage();
    }

    public Map<String, Object> markReceiptPrinted(final long id) {
        if (settings.isEnableServer()) {
            return paymentCrossService.printReceipt(id);
        } else {
            return discountService.markReceiptPrinted(id);
        }
    }

    /**
     * Both backends receive the same four values, including the inventory flag fixed in the
     * constructor.
     */
    public Map<String, Object> saveOrder(Order order, MemberPrepaidLog prepaidLog, MemberRewardLog rewardLog) {
        if (settings.isEnableServer()) {
            return paymentCrossService.pay(order, prepaidLog, rewardLog,this.enabledFlag);
        } else {
            return discountService.saveOrder(order, prepaidLog, rewardLog,this.enabledFlag);
        }
    }

    public Map<String, Object> checkInventoryQty(List<OrderItem> orderItems) {
        if (settings.isEnableServer()) {
            return paymentCrossService.checkInventoryQty(orderItems);
        } else {
            return discountService.checkInventoryShortage(orderItems);
        }
    }

    /**
     * Reads local discounts regardless of the server setting.
     */
    public List<Discount> listDiscounts() {
        return discountService.loadDiscounts();
    }
}
