/*
 * Stand-in for Android's legacy AndroidHttpClient, which the SDK the app builds against no longer
 * holds: an Apache HttpClient with the given user agent.
 */
package android.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {

	private AndroidHttpClient() {
	}

	/**
	 * Returns a plain DefaultHttpClient with only the user agent set. Android's newInstance
	 * returned an AndroidHttpClient that also set connection and socket timeouts.
	 */
	public static HttpClient newInstance(String userAgent) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		return client;
	}
}
