/*
 * Sends one TransferDataCFD with message 3 as JSON to the customer display on its own thread, but
 * only while the customer display setting is on. It connects to the configured IP on port 8988
 * with a 5000 ms timeout and writes through CfdSender.sendJson. I/O failures are only printed, and
 * the finally block closes the socket on every path.
 */
package com.dormevo.wnopos.util;

import com.dormevo.wnopos.bean.TransferDataCFD;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The class implements Thread, to open an extra Thread to notify CustomerDisplay by sending TransferDataCFD.
 * 
 */
public final class CfdNotifyThread extends Thread
{
    private AppPreferences settings;

    /**
     * Constructor with AppPreferences as a parameter
     * @param settings contains App Settings.
     */
    public CfdNotifyThread(AppPreferences settings)
    {
        this.settings = settings;
    }

    public void run()
    {
        Socket socket = new Socket();
        
        try
        {
            if (settings.isEnableCustomerDisplay())
            {
                // Binding to null gives the socket any free local port and address before
                // connecting.
                socket.bind(null);
                socket.connect(new InetSocketAddress(settings.getCustomerDisplayIp(), 8988), 5000);
                if (socket.isConnected())
                {
                    TransferDataCFD data = new TransferDataCFD();
                    data.setMessage(3);
                    CfdSender.sendJson(socket, data);
                    // The finally block closes the socket again, and closing an already closed
                    // socket has no effect.
                    socket.close();
                }
            }
        }
        catch (IOException e)
        {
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
