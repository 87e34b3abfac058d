/*
 * Routes WebView calls to a provider boundary: addWebMessageListener passes the object name,
 * origin rules as a String array and listener to an r_2 adapter from getProvider, while
 * initSafeBrowsing and isMultiProcessEnabled use the factory statics from q_2.d(),
 * initSafeBrowsing first trying u2.c_2. Each public method throws p_2.a() when its feature checks
 * fail.
 */
package app.webkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Set;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import u2.p_2;
import u2.q_2;
import u2.r_2;
import u2.s_2;

public abstract class WebViewCompat {
	private static final Uri wildcardUri = Uri.parse("*");
	private static final Uri emptyUri = Uri.parse("");
	private static boolean cacheEnabled = true;
	/**
	 * Weak keys let a WebView's cached adapter be dropped once the WebView is no longer strongly
	 * referenced elsewhere.
	 */
	private static final WeakHashMap providerCache = new WeakHashMap();

	public interface WebMessageListener {
		void onPostMessage(WebView labels, WebMessage web, Uri rules, boolean message, MessageListenerBoundary listener);
	}

	public static void addWebMessageListener(WebView webView, String jsObjectName, Set allowedOriginRules, WebMessageListener listener) {
		if (!p_2.V.c()) {
			throw p_2.a();
		}
		// toArray(new String[0]) requires every rule to be a String; any other element raises
		// ArrayStoreException.
		getProvider(webView).a(jsObjectName, (String[]) allowedOriginRules.toArray(new String[0]), listener);
	}

	private static WebViewProviderBoundaryInterface createProvider(WebView webView) {
		return getFactory().createWebView(webView);
	}

	private static s_2 getFactory() {
		return q_2.d();
	}

	// Reuses one adapter per WebView while the cache feature is supported and enabled.
	private static r_2 getProvider(WebView webView) {
		if (p_2.s0.c() && cacheEnabled) {
			WeakHashMap<WebView, r_2> cache = providerCache;
			r_2 adapter = (r_2) cache.get(webView);
			if (adapter != null) return adapter;
			adapter = new r_2(createProvider(webView));
			cache.put(webView, adapter);
			return adapter;
		} else {
			// Without caching, every call builds a fresh r_2 around a newly created provider.
			return new r_2(createProvider(webView));
		}
	}

	public static void initSafeBrowsing(Context context, ValueCallback callback) {
		u2.a_2.f_2 safeBrowseFeature = p_2.e;
		if (safeBrowseFeature.b()) {
			u2.c_2.a(context, callback);
		} else if (safeBrowseFeature.c()) {
			getFactory().getStatics().initSafeBrowsing(context, callback);
		} else {
			throw p_2.a();
		}
	}

	public static boolean isMultiProcessEnabled() {
		if (p_2.S.c()) {
			return getFactory().getStatics().isMultiProcessEnabled();
		}
		throw p_2.a();
	}
}
