/*
 * Sends blocking HTTP POST requests and returns the response body as UTF-8 text. There are two
 * forms: URL-encoded fields, or multipart fields plus one file. Both go through open to set up the
 * connection and read to check the status and collect the body. An IOException or a non-2xx status
 * gives null.
 */
package com.belsarel.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步 POST 请求（在 ThreadUtil 的线程中调用）；任何失败都返回 null
 */
public class HttpUtil {

	private static final String CHARSET = "UTF-8";
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	/** 表单提交；值为 null 的参数以空值发送（与签名时一致） */
	public static String post(String url, Map<String, String> params) {
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// An '&' goes before every field except the first, in the map's iteration
					// order.
					if (body.length() > 0) {
						body.append('&');
					}
					// Keys and values are URL-encoded; for example {"q": "a b"} becomes "q=a+b".
					body.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
							.append(URLEncoder.encode(value(e), CHARSET));
				}
			}
			HttpURLConnection conn = open(url, "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(CHARSET));
			out.close();
			return read(conn);
		} catch (IOException e) {
			return null;
		}
	}

	/** 带文件的表单提交（multipart/form-data） */
	public static String post(String url, Map<String, String> params, File file, String mimeType) {
		// The boundary includes the current time so it is unlikely to occur inside the file data.
		String boundary = "----belsarel" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = open(url, "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Each field becomes its own part, ending in CRLF before the next boundary.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + value(e) + "\r\n").getBytes(CHARSET));
				}
			}
			// The file always goes under the form field name "file", after all the text fields.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: " + mimeType + "\r\n\r\n").getBytes(CHARSET));
			InputStream in = new FileInputStream(file);
			copy(in, out);
			in.close();
			// The closing boundary ends in "--", which marks the end of the multipart body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
			out.close();
			return read(conn);
		} catch (IOException e) {
			return null;
		}
	}

	private static String value(Map.Entry<String, String> e) {
		return e.getValue() == null ? "" : e.getValue();
	}

	private static HttpURLConnection open(String url, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		// Needed before getOutputStream can be used to write a request body.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			// Integer division keeps the class of the status: 200 and 204 give 2 and pass, while
			// 302 gives 3 and 404 gives 4, both returning null.
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			copy(in, buf);
			in.close();
			return buf.toString(CHARSET);
		} finally {
			// Runs even when reading throws, so the connection is released in every case.
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[4096];
		int n;
		// read returns -1 at the end of the stream; a shorter read writes only its n bytes.
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
	}
}
