/*
 * Reads newline-delimited JSON messages from one kitchen display socket until the connection ends.
 * A line that has an order key is parsed into TransferDataKDS and stored as the service's latest
 * transferData; other lines reuse the last stored one. Actions 0 and 1 also set whether the
 * display at this socket's address shows history. Every line read is forwarded to the service
 * handler as a Message. At end of stream or on an IOException, the address is removed from
 * connectedAddresses and sockets and the socket is closed.
 */
package com.dormevo.wnopos;

import android.os.Message;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.TransferDataKDS;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Iterator;

final class KdsSocketReader extends Thread {
    final KDSService service;
    /**
     * Only run sets this field; the loop ends once it is false.
     */
    private boolean running = true;
    private Socket socket;

    public KdsSocketReader(KDSService kdsService, Socket clientSocket) {
        this.service = kdsService;
        this.socket = clientSocket;
    }

    @Override
    public final void run() {
        BufferedReader bufferedReader = null;
        while (this.running) {
            try {
                // One reader for the socket, so lines it has already buffered are not lost.
                if (bufferedReader == null) {
                    bufferedReader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()), 24576);
                }
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    Gson gson = new Gson();
                    // Starts from the last stored message, so a line without an order key forwards
                    // the previous TransferDataKDS again.
                    TransferDataKDS transferData = this.service.transferData;
                    if (JsonUtils.hasKey(readLine, "order")) {
                        transferData = (TransferDataKDS) gson.fromJson(readLine, TransferDataKDS.class);
                        this.service.transferData = transferData;
                    }
                    if (transferData.getAction() == 1 || transferData.getAction() == 0) {
                        // mark the display behind this socket as showing history or not
                        Iterator it = this.service.kitchenDisplays.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            KitchenDisplay kitchenDisplay = (KitchenDisplay) it.next();
                            if (kitchenDisplay.getAddress().equals(this.socket.getInetAddress().getHostAddress())) {
                                // Action 1 sets history to true and action 0 sets it to false.
                                // Only the first display whose address matches this socket's peer
                                // changes.
                                kitchenDisplay.setHistory(transferData.getAction() == 1);
                                break;
                            }
                        }
                    }
                    Message obtain = Message.obtain();
                    obtain.obj = transferData;
                    // sendMessage queues the work on the handler's looper, so the actions run off
                    // this reading thread.
                    this.service.handler.sendMessage(obtain);
                } else {
                    // the display closed the connection
                    this.running = false;
                    this.service.connectedAddresses.remove(this.socket.getInetAddress().getHostAddress());
                    this.service.sockets.remove(this.socket.getInetAddress().getHostAddress());
                    this.socket.close();
                }
            } catch (IOException e) {
                this.running = false;
                e.printStackTrace();
                this.service.connectedAddresses.remove(this.socket.getInetAddress().getHostAddress());
                this.service.sockets.remove(this.socket.getInetAddress().getHostAddress());
                try {
                    this.socket.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
    }
}
