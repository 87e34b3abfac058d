package app.webkit;

import u2.p_2;

public abstract class FeatureCheck {
	/**
	 * Delegates by name to p_2.b and adds no checks of its own.
	 */
	public static boolean isFeatureSupported(String name) {
		return p_2.b(name);
	}
}
