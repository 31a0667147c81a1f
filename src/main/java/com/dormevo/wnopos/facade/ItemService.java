package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.service.LocalCategoryDao;
import com.dormevo.wnopos.service.OrderService;
import com.dormevo.wnopos.service2.TakeOrderService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The take-order screens' service: orders and their items go to the remote take-order service when
 * the server setting is on, otherwise to the local order service. The menu (categories, items,
 * modifier groups, notes) is always read from the local database, which the version sync fills in
 * server mode.
 */
public final class ItemService {
    private AppPreferences settings;
    private Context context;
    private TakeOrderService takeOrderCrossService;
    private OrderService orderService;
    private LocalCategoryDao menuService;

    public ItemService(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.takeOrderCrossService = new TakeOrderService(context);
        this.orderService = new OrderService(context);
        this.menuService = new LocalCategoryDao();
    }

    /**
     * A new order with its items (and a new customer, when given); "21" with the shortages when the
     * stock is short.
     */
    public Map<String, Object> insertOrder(Order order, Customer customer) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.newOrder(order, customer, settings.isUseInventoryManage());
        } else {
            result = orderService.saveOrderWithCustomer(order, customer, settings.isUseInventoryManage());
        }
        return result;
    }

    /**
     * Adds the order's new items to the stored order.
     */
    public Map<String, Object> updateOrder(Order order) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.addOrder(order, settings.isUseInventoryManage());
        } else {
            result = orderService.updateOrder(order, settings.isUseInventoryManage());
        }
        return result;
    }

    /**
     * A new order placed on the self-order screen; the operator is recorded as its waiter.
     */
    public Map<String, Object> addOrder(Order order, String operator) {
        order.setWaiterName(operator);
        return insertOrder(order, order.getCustomer());
    }

    public Map<String, Object> loadOrderItems(long orderId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.fetchTimeOrder(orderId);
        } else {
            result = orderService.loadOrderItems(orderId);
        }
        return result;
    }

    public Map<String, Object> fetchOrderItems(long orderId) {
        return loadOrderItems(orderId);
    }

    /**
     * The open orders other than this one, which items can be moved to.
     */
    public Map<String, Object> fetchTransferOrders(long orderId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.fetchOtherOrder(orderId);
        } else {
            result = orderService.listOrdersByTable(orderId);
        }
        return result;
    }

    public Map<String, Object> transferOrderItem(long toOrderId, long orderItemId, long fromOrderId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.transferOrderItem(toOrderId, orderItemId, fromOrderId);
        } else {
            result = orderService.transferOrderItems(toOrderId, orderItemId, fromOrderId);
        }
        return result;
    }

    public Map<String, Object> updateOrderItemStatus(OrderItem orderItem) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.updateOrderItemStatus(orderItem);
        } else {
            result = orderService.saveOrderItem(orderItem);
        }
        return result;
    }

    public Map<String, Object> updateOrderItemPrice(OrderItem orderItem) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.updateOrderItemPrice(orderItem);
        } else {
            result = orderService.updateOrderItemPrice(orderItem);
        }
        return result;
    }

    public Map<String, Object> updateItemPrice(OrderItem orderItem) {
        return updateOrderItemPrice(orderItem);
    }

    /**
     * Stores the item's discount (a removed discount included).
     */
    public Map<String, Object> discountOrderItem(OrderItem orderItem) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.discountOrderItem(orderItem);
        } else {
            result = orderService.discountOrderItem(orderItem);
        }
        return result;
    }

    /**
     * Voids a sent item; its stock comes back when inventory is managed.
     */
    public Map<String, Object> voidOrderItem(OrderItem orderItem) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.voidOrderItem(orderItem, settings.isUseInventoryManage());
            if ("1".equals(result.get("serviceStatus")) && orderItem.getOrderQty() > 0
                    && orderItem.getOrderQty() < orderItem.getQty()) {
                // a part is voided: the bean stands for the void line, as the device's DAO leaves it
                orderItem.setQty(orderItem.getOrderQty());
            }
        } else {
            result = orderService.updateOrderItem(orderItem, settings.isUseInventoryManage());
        }
        return result;
    }

    /**
     * Marks the items printed (status 0) or failed to print.
     */
    public Map<String, Object> updatePrintStatus(long[] orderItemIds, int status) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = takeOrderCrossService.updatePrintStatus(orderItemIds, status);
        } else {
            result = orderService.updateOrderItemsStatus(orderItemIds, status);
        }
        return result;
    }

    public Map<String, Object> updatePrintState(long[] orderItemIds, int status) {
        return updatePrintStatus(orderItemIds, status);
    }

    public List<Category> getCategories() {
        return orderService.loadCategories();
    }

    public List<Item> getItemsByCategory(long categoryId, int decimalPlace) {
        return orderService.loadItems(categoryId, decimalPlace);
    }

    /**
     * The items of a category with their prices worked out for the tax settings.
     */
    public List<Item> getItems(long categoryId, boolean itemPriceIncludeTax, double tax1, double tax2, double tax3,
            int decimalPlace) {
        return menuService.loadItems(categoryId, itemPriceIncludeTax, tax1, tax2, tax3, decimalPlace);
    }

    public List<Item> loadItems() {
        return orderService.loadAllItems();
    }

    public Item fetchItem(long itemId) {
        return orderService.findItem(itemId, false);
    }

    public List<ModifierGroup> getModifierGroups(String modifierGroupIds, int tax1Id, int tax2Id, int tax3Id,
            boolean itemPriceIncludeTax, double tax1, double tax2, double tax3, int decimalPlace) {
        return orderService.loadModifierGroups(modifierGroupIds, tax1Id, tax2Id, tax3Id, itemPriceIncludeTax, tax1,
                tax2, tax3, decimalPlace);
    }

    public List<String> getKitchenNotes(double kitchenNoteGroupId) {
        return orderService.loadNoteNames((int) kitchenNoteGroupId);
    }

    public List<Note> listNotes() {
        return orderService.loadNotes();
    }
}
