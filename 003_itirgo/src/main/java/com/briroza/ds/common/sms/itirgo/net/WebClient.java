package com.briroza.ds.common.sms.itirgo.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP calls to the gateway (HttpURLConnection); each gives the reply's body as text.
 */
public class WebClient {

	private static final String DEFAULT_CHARSET = "UTF-8";

	public String doGet(String url) throws IOException {
		return doGet(url, DEFAULT_CHARSET);
	}

	public String doGet(String url, String charset) throws IOException {
		return read((HttpURLConnection) new URL(url).openConnection(), charset);
	}

	/**
	 * Posts the map as a form, its values encoded in the charset, which also decodes the reply.
	 */
	public String doPost(String url, Map<String, String> params, String charset) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), charset)).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), charset));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes(charset));
		}
		return read(connection, charset);
	}

	private String read(HttpURLConnection connection, String charset) throws IOException {
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), charset);
		} finally {
			connection.disconnect();
		}
	}
}
