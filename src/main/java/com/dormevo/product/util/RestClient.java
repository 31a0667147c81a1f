/*
 * Sends HTTP GET and POST requests and returns the reply body as a UTF-8 string. Each call goes
 * through send, which opens a fresh connection, attaches the cookies held for the URL in the
 * shared CookieManager, writes any JSON body, and then stores the reply's cookies back into the
 * same manager. A status of 400 or above becomes an IOException.
 */
package com.dormevo.product.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The one HTTP client of the server clients (service2): sends JSON in UTF-8 and returns the reply
 * text as it came. The session cookie is kept in the CookieManager of {@link NetworkManager}.
 * Every failure to connect or read is an IOException.
 */
public final class RestClient {
    /**
     * Used both to encode the request body and to decode the reply, so the two sides always agree
     * on the charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Both timeouts are in milliseconds: 5 s to connect and 30 s to wait for data.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Created lazily on the first getInstance call and guarded by the class lock, so concurrent
     * first calls still share one instance.
     */
    private static RestClient instance;

    private RestClient() {
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    /** POST with a JSON body. */
    public String post(String url, String json) throws IOException {
        return send("POST", url, json);
    }

    /** POST without a body. */
    public String post(String url) throws IOException {
        return send("POST", url, null);
    }

    public String get(String url) throws IOException {
        return send("GET", url, null);
    }

    public String request(String url, String json) throws IOException {
        return post(url, json);
    }

    public String request(String url) throws IOException {
        return post(url);
    }

    public String fetch(String url) throws IOException {
        return get(url);
    }

    private String send(String method, String url, String json) throws IOException {
        // Parsed before anything is opened, so a malformed URL fails as an IOException with no
        // connection made; the URI is also the key for the cookie lookup and store.
        URI uri = toUri(url);
        CookieManager cookieManager = NetworkManager.getInstance().getCookieManager();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            // With no manager, no cookies are sent and none from the reply are kept.
            if (cookieManager != null) {
                // The manager returns ready-made request headers keyed by name; each value is
                // added as its own header line.
                Map<String, List<String>> cookies = cookieManager.get(uri,
                        Collections.<String, List<String>>emptyMap());
                for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
                    for (String value : entry.getValue()) {
                        connection.addRequestProperty(entry.getKey(), value);
                    }
                }
            }
            if ("POST".equals(method)) {
                // A null body is sent as zero bytes, so post(url) still sends Content-Length 0.
                byte[] body = (json == null ? "" : json).getBytes(UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // Fixes Content-Length at body.length without buffering, so the write below must
                // be exactly that many bytes.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            // Sends the request and reads the status line; cookies are stored before the status
            // check so Set-Cookie headers on error replies are kept too.
            int code = connection.getResponseCode();
            if (cookieManager != null) {
                cookieManager.put(uri, connection.getHeaderFields());
            }
            // For example, a 404 throws "HTTP 404 from <url>" and the error body is never read.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            return read(connection.getInputStream());
        } finally {
            // Runs on success and on every exception path.
            connection.disconnect();
        }
    }

    private static URI toUri(String url) throws IOException {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /**
     * Collects all bytes before decoding, so a multi-byte character split across two 4096-byte
     * chunks still decodes correctly; an empty body gives "".
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }
}
