/*
 * Provides two HTTP helpers. httpGet fetches a URL with a fresh Apache client from
 * createHttpClient and returns the body only for status 200. uploadFile streams a local file as a
 * request body through URLConnection and can read back the reply text. Every httpGet call builds
 * and shuts down its own connection manager, so connections are not reused; httpGet swallows
 * failures and returns null, while uploadFile lets IOException reach the caller.
 */
package com.ralranor.net;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * Returns null for a non-200 status and for protocol or I/O errors, so callers cannot tell
	 * those cases apart.
	 */
	public static String httpGet(String url) {
		String str = null;
		DefaultHttpClient httpClient = createHttpClient();
		try {
			HttpGet get = new HttpGet(url);

			HttpResponse response = httpClient.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				str = EntityUtils.toString(entity);
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			// The client is created per call, so shutting it down in finally releases its
			// connections on every path.
			httpClient.getConnectionManager().shutdown();
		}
		return str;
	}

	/**
	 * The response flag controls both setDoInput and whether the reply is read; when it is false
	 * the method returns null.
	 */
	public static String uploadFile(String filepath, String uploadUrl,
			boolean response) throws IOException {
		FileInputStream fs = new FileInputStream(filepath);
		OutputStream out = null;
		BufferedReader bufferedReader = null;
		try {
			URL url = new URL(uploadUrl);
			URLConnection conn = url.openConnection();
			// Connecting waits at most 5 s and each read at most 6 s.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(6000);
			conn.setDoInput(response);
			conn.setDoOutput(true);
			conn.connect();

			out = conn.getOutputStream();
			byte[] buffer = new byte[3072];
			int byteread = 0;
			// Sends 3072 bytes and then sleeps 100 ms, which caps throughput near 30 KB/s; a 300
			// KB file takes about 100 chunks, or at least 10 s of sleeping.
			while ((byteread = fs.read(buffer)) != -1) {
				out.write(buffer, 0, byteread);
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				buffer = new byte[3072];
			}
			out.flush();
			if (response) {
				InputStream inputStream = conn.getInputStream();
				bufferedReader = new BufferedReader(new InputStreamReader(
						inputStream));
				StringBuilder inStr = new StringBuilder();
				String line = null;
				// readLine strips line breaks, so a multi-line reply is joined without separators.
				while ((line = bufferedReader.readLine()) != null)
					inStr.append(line);
				// Re-encodes with the default charset and decodes as UTF-8, which leaves the text
				// unchanged when the default charset is UTF-8, as on Android.
				String str = new String(inStr.toString().getBytes(), "UTF-8");
				return str;
			}
			return null;
		} finally {
			fs.close();
			if (out != null)
				out.close();
			if (bufferedReader != null)
				bufferedReader.close();
		}
	}

	/**
	 * Disables stale checking and sets a 5 s connect timeout, a 10 s socket timeout and 8 KB
	 * buffers. Only the "http" scheme on port 80 is registered, so https URLs have no matching
	 * scheme.
	 */
	public static final DefaultHttpClient createHttpClient() {
		HttpParams rawParams = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(rawParams, false);
		HttpConnectionParams.setConnectionTimeout(rawParams, 5000);
		HttpConnectionParams.setSoTimeout(rawParams, 10000);
		HttpConnectionParams.setSocketBufferSize(rawParams, 8192);

		SchemeRegistry sr = new SchemeRegistry();
		PlainSocketFactory sf = PlainSocketFactory.getSocketFactory();
		sr.register(new Scheme("http", sf, 80));

		ClientConnectionManager httpConnManager = new ThreadSafeClientConnManager(
				rawParams, sr);
		return new DefaultHttpClient(httpConnManager, rawParams);
	}
}
