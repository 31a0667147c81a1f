/*
 * Stands for a receipt printer on the network (test code only): it listens on a TCP port of
 * 127.0.0.1 (9100, the raw print port, unless another is given) and keeps the bytes each
 * connection sends, one entry a connection, in the order they closed.
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class PrinterStandIn implements AutoCloseable {

    public static final int PORT = 9100;

    private final ServerSocket serverSocket;
    private final List<byte[]> received = new ArrayList<byte[]>();
    private final Thread acceptor;

    public PrinterStandIn() throws IOException {
        this(PORT);
    }

    public PrinterStandIn(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "printer stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                try {
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0;) {
                        data.write(buffer, 0, n);
                    }
                } finally {
                    socket.close();
                }
                synchronized (received) {
                    received.add(data.toByteArray());
                    received.notifyAll();
                }
            } catch (IOException e) {
                // closed, or one connection broke off
            }
        }
    }

    /**
     * Waits up to timeoutMillis until count connections have closed.
     *
     * @return the bytes of every connection closed so far
     */
    public List<byte[]> await(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (received.size() < count && System.currentTimeMillis() < end) {
                received.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<byte[]>(received);
        }
    }

    /**
     * @return the bytes of every connection closed so far
     */
    public List<byte[]> received() {
        synchronized (received) {
            return new ArrayList<byte[]>(received);
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
