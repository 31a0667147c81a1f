package com.dormevo.wnopos.util;

import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.User;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.Socket;

/**
 * The class contains some methods of sending json file to the network,
 * making sending stuff easily. 
 * 
 */
public final class CfdSender
{
    /**
     * Send json file to the socket.
     * 
     * @param socket the socket
     * @param object object to be sent as JSON
     * @throws IOException if writing to the socket fails
     */
    public static void sendJson(Socket socket, Object object) throws IOException
    {
        Gson gson = new Gson();
        // Gson's default output is single-line, so the trailing CRLF is the only line break and
        // ends each message.
        String jsonStr = gson.toJson(object) + "\r\n";

        // Encoded as UTF-8 so the bytes do not depend on the platform charset; the socket stays
        // open for the caller to close.
        socket.getOutputStream().write(jsonStr.getBytes("UTF-8"));
    }
    
    /**
     * Start notifying other CustomerDisplay.
     * 
     * @param settings App Settings
     */
    public static void startNotify(AppPreferences settings)
    {
        // Returns at once; the send runs on its own thread and any failure is only printed there.
        CfdNotifyThread t = new CfdNotifyThread(settings);
        t.start();
    }
    
    /**
     * Start Order synchronization.
     * 
     * @param activity TakeOrderAbstractActivity activity
     * @param settings App Settings
     * @param order Order to be sync
     * @param user User
     */
    public static void startOrderSync(TakeOrderAbstractActivity activity, 
                                             AppPreferences settings, Order order, User user)
    {
        // Returns at once; the order is prepared and sent later on the new thread.
        CfdOrderThread t = new CfdOrderThread(activity, settings, order, user);
        t.start();
    }
    
    /**
     * Start Payment synchronization.
     * 
     * @param activity TakeOrderAbstractActivity activity
     * @param settings App Settings
     * @param order Order to be sync
     */
    public static void startPaymentSync(TakeOrderAbstractActivity activity, 
                                             AppPreferences settings, Order order)
    {
        // Returns at once; the payment message is built and sent on the new thread.
        CfdPaymentThread t = new CfdPaymentThread(activity, settings, order);
        t.start();
    }
}
