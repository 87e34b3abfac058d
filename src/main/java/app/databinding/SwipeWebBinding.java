/*
 * Holds the web_swipe layout: a SwipeRefreshLayout root and a WebView found by id inside it. Both
 * inflate variants inflate unattached, optionally add the root to the parent, and then call bind.
 * bind throws a NullPointerException naming the WebView id when that view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class SwipeWebBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root twice.
   */
  public final SwipeRefreshLayout swipeRefresh;

  public final WebView webView;

  private SwipeWebBinding(SwipeRefreshLayout rootView,
      SwipeRefreshLayout swipeRefresh, WebView webView) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static SwipeWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SwipeWebBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the addView below do the attaching; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(ResourceIds.web_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwipeWebBinding bind(View rootView) {
    // The root itself is the swipe layout.
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;
    int id;
    // The cast above runs before any lookup, so a root of another type throws ClassCastException
    // before the WebView id is checked.
    missingId: {
      id = ViewIds.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new SwipeWebBinding(swipeRefresh, swipeRefresh, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
