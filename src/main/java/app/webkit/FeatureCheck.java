package app.webkit;

import androidx.webkit.internal.WebViewFeatureInternal;

public abstract class FeatureCheck {
	/**
	 * Delegates by name to WebViewFeatureInternal.isSupported and adds no checks of its own.
	 */
	public static boolean isFeatureSupported(String name) {
		return WebViewFeatureInternal.isSupported(name);
	}
}
