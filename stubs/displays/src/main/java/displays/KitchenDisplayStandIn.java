/*
 * Stands for a kitchen display unit on the network (test code only): it listens on a TCP port of
 * 127.0.0.1 (8988, the port the POS pushes kitchen orders to, unless another is given), keeps
 * every line the POS sends (one JSON object a line) in the order they came, and answers on the
 * last connection the way a cook does: "cooked" (action 2) or "undo" (action 3) for items of an
 * order, and current/history view (action 0/1).
 */
package displays;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class KitchenDisplayStandIn implements AutoCloseable {

    public static final int PORT = 8988;

    private final ServerSocket serverSocket;
    private final List<String> received = new ArrayList<String>();
    private volatile Socket connection;

    public KitchenDisplayStandIn() throws IOException {
        this(PORT);
    }

    public KitchenDisplayStandIn(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "kitchen display stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                connection = socket;
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        read(socket);
                    }
                }, "kitchen display stand-in reader");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void read(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            for (String line; (line = in.readLine()) != null;) {
                synchronized (received) {
                    received.add(line);
                    received.notifyAll();
                }
            }
        } catch (IOException e) {
            // the POS closed the connection
        }
    }

    /**
     * Waits up to timeoutMillis until count lines have come.
     *
     * @return every line received so far
     */
    public List<String> await(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (received.size() < count && System.currentTimeMillis() < end) {
                received.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<String>(received);
        }
    }

    /**
     * @return every line received so far
     */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    /** The cook marks these items of the order cooked. */
    public void cook(long orderId, long... orderItemIds) throws IOException {
        answer(2, orderId, orderItemIds);
    }

    /** The cook takes back "cooked" for these items of the order. */
    public void uncook(long orderId, long... orderItemIds) throws IOException {
        answer(3, orderId, orderItemIds);
    }

    /** The display switches to the current orders (false) or to the history (true). */
    public void showHistory(boolean history) throws IOException {
        send("{\"action\":" + (history ? 1 : 0) + "}");
    }

    private void answer(int action, long orderId, long[] orderItemIds) throws IOException {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < orderItemIds.length; i++) {
            ids.append(i > 0 ? "," : "").append(orderItemIds[i]);
        }
        send("{\"action\":" + action + ",\"orderId\":" + orderId + ",\"orderItemIdList\":[" + ids + "]}");
    }

    private void send(String json) throws IOException {
        Socket socket = connection;
        if (socket == null) {
            throw new IOException("the POS has not connected");
        }
        OutputStream out = socket.getOutputStream();
        out.write((json + "\r\n").getBytes("UTF-8"));
        out.flush();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        Socket socket = connection;
        if (socket != null) {
            socket.close();
        }
    }
}
