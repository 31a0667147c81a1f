/*
 * Two database round trips. The first writes an order with one item, one modifier and one payment
 * through OrderDao2 and OrderItemDao, then reads it back through OrderDao and compares each level.
 * The second runs a table insert inside DaoFactory.runInTransaction with a body that throws. It
 * expects the exception to reach the caller and no row with that name to remain. The first test
 * opens and closes its own database, while the second goes through DatabaseManager's shared
 * instance.
 */
package com.dormevo.wnopos.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.bean.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDaoTest {

    @Test
    public void savesAnOrderWithItemsModifiersAndPaymentsAndReadsItBack() {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        OrderDao2 orderWriter = new OrderDao2(db);

        Order order = new Order();
        order.setOrderNum("A-00001");
        order.setTableId(0);
        order.setOrderTime("2026-12-17 12:00");
        OrderModifier modifier = new OrderModifier();
        modifier.setModifierId(7);
        modifier.setModifierName("Extra cheese");
        modifier.setQty(1);
        modifier.setType(1);
        modifier.setModifierPrice(5);
        OrderItem item = new OrderItem();
        item.setItemId(3);
        item.setItemName("Pizza");
        item.setQty(2);
        item.setItemPrice(48);
        item.getOrderModifiers().add(modifier);
        List<OrderItem> items = new ArrayList<OrderItem>();
        items.add(item);
        order.setOrderItems(items);
        // insertOrder runs first because it gives the order the id that the item insert below
        // files the items under.
        orderWriter.insertOrder(order, null);
        // The modifier was added to the item's own modifier list, so it is saved along with the
        // item against the order's id.
        new OrderItemDao(db).insertOrderItems(order.getOrderItems(), order.getId(), false);

        OrderPayment payment = new OrderPayment();
        payment.setAmount(101);
        payment.setPaid(200);
        payment.setChangeAmt(99);
        payment.setPaymentMethodName("Cash");
        List<OrderPayment> payments = new ArrayList<OrderPayment>();
        payments.add(payment);
        order.setOrderPayments(payments);
        order.setEndTime("2026-12-17 12:30");
        order.setAmount(101);
        // The update carries the payment list, the end time and amount 101, which is two pizzas at
        // 48 plus the 5 modifier. The payment of 200 less 101 gives the change of 99.
        orderWriter.updateOrder(order);

        Order stored = new OrderDao(db).queryOrderById(order.getId());
        assertEquals("A-00001", stored.getOrderNum());
        // No status was set on the bean, yet the stored order is expected to read status 1 after
        // the update.
        assertEquals(1, stored.getStatus());
        assertEquals(101, stored.getAmount(), 0.001);
        assertEquals(1, stored.getOrderItems().size());
        OrderItem storedItem = stored.getOrderItems().get(0);
        assertEquals("Pizza", storedItem.getItemName());
        assertEquals(2, storedItem.getQty(), 0.001);
        assertEquals("Extra cheese", storedItem.getOrderModifiers().get(0).getModifierName());
        assertEquals(1, stored.getOrderPayments().size());
        assertEquals(99, stored.getOrderPayments().get(0).getChangeAmt(), 0.001);
        db.close();
    }

    @Test
    public void rollsBackTheTransactionWhenTheBodyFails() {
        // The DAO factory works through the shared manager, so the manager is set up before the
        // factory is built.
        DatabaseManager.initializeInstance2(RuntimeEnvironment.getApplication());
        DaoFactory daoFactory = new DaoFactory();
        final TableDao tableDao = daoFactory.getTableDao();
        final Table table = new Table();
        table.setName("rolled back table");
        try {
            daoFactory.runInTransaction(new TransactionBody() {
                @Override
                public void execute() {
                    tableDao.insert(table);
                    throw new IllegalStateException("failed after the insert");
                }
            });
            // This line is reached only if runInTransaction does not pass the body's exception on
            // to the caller.
            fail("the failure should reach the caller");
        } catch (IllegalStateException expected) {
            // the transaction is ended without being marked successful
        }
        // The loop only proves that no stored row carries the rolled-back name, so an empty table
        // passes it too.
        for (Table stored : tableDao.queryAll()) {
            assertTrue(!"rolled back table".equals(stored.getName()));
        }
    }
}
