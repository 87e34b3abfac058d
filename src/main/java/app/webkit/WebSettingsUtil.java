/*
 * Applies dark-mode and feature settings to a WebSettings, choosing per call between a direct u2
 * helper and an adapter from getAdapter according to checks on p_2 feature fields, and throwing
 * p_2.a() when no check passes.
 */
package app.webkit;

import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import u2.n_2;
import u2.o_2;
import u2.p_2;
import u2.q_2;

public abstract class WebSettingsUtil {
	private static n_2 getAdapter(WebSettings settings) {
		try {
			return q_2.c().a(settings);
		} catch (ClassCastException error) {
			// Only a ClassCastException on API level 30, from a settings object whose canonical
			// class name is android.webkit.WebSettingsWrapper, is absorbed; any other one is
			// rethrown.
			if (Build.VERSION.SDK_INT != 30 || !"android.webkit.WebSettingsWrapper".equals(settings.getClass().getCanonicalName())) {
				throw error;
			}
			Log.e("WebSettingsCompat", "Error converting WebSettings to Chrome implementation. All AndroidX method calls on this WebSettings instance will be no-op calls. See https://crbug.com/388824130 for more info.", error);
			// The error is logged and an o_2 is returned, so the caller still receives an adapter
			// instead of an exception.
			return new o_2();
		}
	}

	public static boolean getAlgorithmicDarkeningAllowed(WebSettings settings) {
		u2.a_2.e_2 algorithmicDark = p_2.c;
		if (algorithmicDark.b()) {
			return u2.b_2.a(settings);
		}
		if (algorithmicDark.c()) {
			return getAdapter(settings).a();
		}
		throw p_2.a();
	}

	public static void setForceDark(WebSettings settings, int forceDa) {
		u2.a_2.h_2 forceDarkFeature = p_2.T;
		if (forceDarkFeature.b()) {
			u2.e_2.a(settings, forceDa);
		} else if (forceDarkFeature.c()) {
			getAdapter(settings).b(forceDa);
		} else {
			throw p_2.a();
		}
	}

	public static void setForceDarkStrategy(WebSettings settings, int Strateg) {
		if (p_2.U.c()) {
			getAdapter(settings).c(Strateg);
			return;
		}
		throw p_2.a();
	}

	public static void setFeatureEnabled(WebSettings settings, boolean enable) {
		if (p_2.t0.c()) {
			getAdapter(settings).d(enable);
			return;
		}
		throw p_2.a();
	}
}
