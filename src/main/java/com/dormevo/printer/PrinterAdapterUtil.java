package com.dormevo.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The PC printer adapter: a program on a PC in the shop that prints on the PC's printers for the
 * tablet. It answers HTTP on port 8080: GET /printers lists its printers (services), one name a
 * line; POST /print?name=... prints the PNG image in the body and POST /command?name=... passes
 * the command bytes in the body to that printer.
 */
public final class PrinterAdapterUtil {

	static final int PORT = 8080;
	private static final int TIMEOUT = 10000;

	private PrinterAdapterUtil() {
	}

	/**
	 * @return the names of the printers the adapter on ip offers
	 */
	public static String[] getServiceNames(String ip) throws Exception {
		String text = new String(request(ip, "/printers", null), "UTF-8");
		List<String> names = new ArrayList<String>();
		for (String line : text.split("\r?\n")) {
			if (line.trim().length() > 0) {
				names.add(line.trim());
			}
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * Sends one request to the adapter; a body makes it a POST.
	 *
	 * @return the answer's body
	 */
	static byte[] request(String ip, String path, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://" + ip + ":" + PORT
				+ path).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("printer adapter answered " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				result.write(buffer, 0, n);
			}
			in.close();
			return result.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	static String nameParameter(String serviceName) throws IOException {
		return "?name=" + URLEncoder.encode(serviceName == null ? "" : serviceName, "UTF-8");
	}
}
