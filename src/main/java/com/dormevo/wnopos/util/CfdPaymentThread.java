package com.dormevo.wnopos.util;

import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.bean.TransferDataCFD;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The class implements Thread, to open an extra Thread to notify CustomerDisplay
 * by sending TransferDataCFD that contains OrderPayment.
 * 
 */
final class CfdPaymentThread extends Thread
{
    private AppPreferences settings;
    private Order order;
    private TakeOrderAbstractActivity activity;

    /**
     * Constructor with three parameters, to get all useful information or state from Activity
     * and App Settings.
     * 
     * @param activity get infomation from UI or other stuff
     * @param settings contains App Settings.
     * @param order  one order.
     */
    public CfdPaymentThread(TakeOrderAbstractActivity activity, 
                            AppPreferences settings, Order order)
    {
        // Only references are stored; company and cashier name are read from the activity later,
        // when the thread runs.
        this.activity = activity;
        this.settings = settings;
        this.order = order;
    }

    public void run()
    {
        Socket socket = new Socket();
        
        try
        {
            if (settings.isEnableCustomerDisplay())
            {
                socket.bind(null);
                // Same endpoint and 5000 ms timeout as the other display threads.
                socket.connect(new InetSocketAddress(settings.getCustomerDisplayIp(), 8988), 5000);
                if (socket.isConnected())
                {
                    /*
                     * set some settings and info for TransferDataCFD.
                     */
                    TransferDataCFD data = new TransferDataCFD();
                    // Code 2 marks a payment message (order sync uses 1, notify uses 3).
                    data.setMessage(2);
                    // Read on this background thread at send time, unlike CfdOrderThread, which
                    // captures the company in its constructor.
                    data.setCompany(activity.getCompany());

                    OrderPayment orderPayment = new OrderPayment();
                    orderPayment.setCashierName(activity.getAccount());
                    orderPayment.setOrderId(order.getId());

                    PaymentMethod payMethod = new PaymentMethod();
                    // Payment type is always 0 here; the PaymentMethod object exists only to carry
                    // that value.
                    payMethod.setType(0);
                    orderPayment.setPaymentMethodType(payMethod.getType());

                    // Paid equals the order amount and change is 0. For example, an amount of 199
                    // is shown as 199 paid with 0 change.
                    orderPayment.setPaid(order.getAmount());
                    orderPayment.setAmount(order.getAmount());
                    orderPayment.setChangeAmt(0);

                    // The timestamp is taken when this thread runs, not when the payment was
                    // started.
                    orderPayment.setPaymentTime(DateUtil.getCurrentDateTime());
                    data.setOrderPayment(orderPayment);
                    
                    /*
                     * send the TransferDataCFD to the socket. 
                     */
                    CfdSender.sendJson(socket, data);
                    
                    socket.close();
                }
            }
        }
        catch (IOException e)
        {
            // Connect and send failures are only printed; nothing is reported back to the
            // activity.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

}
