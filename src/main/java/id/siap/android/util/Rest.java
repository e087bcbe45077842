/*
 * Singleton for unauthenticated form posts: post opens an HttpURLConnection, writes the body built
 * by encode, reads the answer with read into a Response, and disconnects in every case. The call
 * blocks for up to the connect and read timeouts, so it belongs off the main thread.
 */
package id.siap.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP calls that need no OAuth token.
 */
public class Rest {
	private static final int TIMEOUT = 15000;
	private static Rest instance;

	private Rest() {
	}

	/**
	 * Synchronized so that two threads cannot each create an instance; Rest holds no per-call
	 * state, so callers can share it.
	 */
	public static synchronized Rest getInstance() {
		if (instance == null) {
			instance = new Rest();
		}
		return instance;
	}

	/**
	 * Sends form as an application/x-www-form-urlencoded POST (UTF-8) and reads the answer. The
	 * body of an error status (400 and up) is returned too; only connection and read failures
	 * throw.
	 */
	public Response post(String url, Map<String, String> form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");

			byte[] body = encode(form).getBytes("UTF-8");
			// A fixed length sends Content-Length and lets the body stream without buffering.
			// body.length counts bytes rather than characters, which matters for non-ASCII values.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}

			int status = connection.getResponseCode();
			// getInputStream throws for a 400 or 500 status, so the error stream is read instead.
			// It may be null, which read turns into "".
			InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
			return new Response(read(in));
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Joins the URL-encoded pairs with "&", for example {a=1, b=x y} gives "a=1&b=x+y" (order as
	 * the map gives it). A null value is sent as an empty one.
	 */
	private static String encode(Map<String, String> form) throws IOException {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : form.entrySet()) {
			if (result.length() > 0) {
				result.append('&');
			}
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append('=');
			String value = entry.getValue();
			// URLEncoder applies form encoding: a space becomes "+" and "&" becomes "%26".
			result.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		}
		return result.toString();
	}

	/** Reads in to the end as UTF-8 text and closes it; a null stream gives "". */
	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) != -1) {
				result.write(buffer, 0, length);
			}
			// Bytes are collected before decoding, so a multibyte character split across two reads
			// stays intact.
			return result.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * The answer to a request.
	 */
	public static class Response {
		private final String responseText;

		Response(String responseText) {
			this.responseText = responseText;
		}

		/** The body of the answer as text. */
		public String getResponseText() {
			return responseText;
		}
	}
}
