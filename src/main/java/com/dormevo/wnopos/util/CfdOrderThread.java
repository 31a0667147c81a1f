package com.dormevo.wnopos.util;

import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.TransferDataCFD;
import com.dormevo.wnopos.bean.User;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * The class implements Thread, to open an extra Thread to notify CustomerDisplay
 * by sending TransferDataCFD that contains Order.
 * 
 */
final class CfdOrderThread extends Thread
{
    private AppPreferences      settings;
    private Order               order;
    private TakeOrderAbstractActivity activity;

    private User  user;
    private Company     company;
    private String      dateFormat;
    private String      timeFormat;
    
    /**
     * Constructor with four parameters, to get some information or state from 
     * Activity and AppPreferences.
     * 
     * @param activity get infomation from UI or other stuff
     * @param settings contains App Settings.
     * @param order Order to be sync
     * @param user  User
     */
    public CfdOrderThread(TakeOrderAbstractActivity activity,
                          AppPreferences settings, Order order, User user)
    {
        this.activity = activity;
        this.settings = settings;
        this.order    = order;
        // Company, user and the date and time formats are captured here, on the calling thread,
        // before the thread starts.
        this.company  = activity.getCompany();
        this.user     = user;
        this.dateFormat = settings.getDateFormat();
        this.timeFormat = settings.getTimeFormat();
    }

    public void run()
    {
        Socket socket = new Socket();
        
        try
        {
            // An order with no items sends nothing and opens no connection.
            if (settings.isEnableCustomerDisplay() && order.getOrderItems().size() > 0)
            {
                socket.bind(null);
                socket.connect(new InetSocketAddress(settings.getCustomerDisplayIp(), 8988), 5000);
                if (socket.isConnected())
                {
                    /*
                     * set some settings and info for TransferDataCFD.
                     */
                    TransferDataCFD data = new TransferDataCFD();
                    // Code 1 marks an order message (payment uses 2, notify uses 3).
                    data.setMessage(1);
                    data.setDateFormat(dateFormat);
                    data.setTimeFormat(timeFormat);
                    data.setShowVoidOrderItem(settings.isShowVoidOrderItem());
                    data.setCompany(company);

                    // These setters change the caller's Order object itself, so the cashier and
                    // tax names remain on it after the send.
                    order.setCashierName(user.getAccount());
                    order.setTax1Name(company.getTax1Name());
                    order.setTax2Name(company.getTax2Name());
                    order.setTax3Name(company.getTax3Name());
                    
                    List<OrderItem> groupedItems = order.getOrderItems();
                    // These four steps run only after the connection is open, so a failed connect
                    // leaves the order untouched.
                    OrderUtil.groupOrderItems(order, groupedItems);
                    OrderUtil.prepareOrderItems(order, groupedItems, company);
                    OrderUtil.prepareOrder(activity, order, company);
                    OrderUtil.calculateOrder(order, company);
                    
                    // The order is attached only after the calculation above, so the display
                    // receives the computed totals.
                    data.setOrder(order);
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
            // Failures are only printed; the order may already have been modified by then.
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
