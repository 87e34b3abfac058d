/*
 * Holds the views of map_layout: a RelativeLayout containing a Google Maps MapView, a title text
 * and a nested InlineActionBinding, all under a ConstraintLayout root. The one-argument inflate
 * passes a null parent and false, so its result is unattached. The three-argument form inflates
 * unattached and adds the root to the parent itself when asked. bind finds the views in order and
 * throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class MapBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout mapContainer;

  public final MapView mapView;

  /**
   * This is the same object as rootView.
   */
  public final ConstraintLayout rootContainer;

  public final InlineActionBinding signInTap;

  public final TextView titleText;

  private MapBinding(ConstraintLayout rootView, RelativeLayout mapContainer,
      MapView mapView, TextView titleText,
      ConstraintLayout rootContainer, InlineActionBinding signInTap) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.titleText = titleText;
    this.rootContainer = rootContainer;
    this.signInTap = signInTap;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MapBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root element's layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  public static MapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.mapContainer;
      RelativeLayout mapContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = ViewIds.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The lookup uses ViewIds.mapTitleText, whose name differs from the titleText field it
      // fills.
      id = ViewIds.mapTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast before signInTap is sought, so a root of another type throws
      // ClassCastException even when signInTap is also missing.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds.signInTap;
      View signInTap = ViewBindings.findChildViewById(rootView, id);
      if (signInTap == null) {
        break missingId;
      }
      InlineActionBinding binding_signInTap = InlineActionBinding.bind(signInTap);

      return new MapBinding(rootContainer, mapContainer, mapView, titleText,
          rootContainer, binding_signInTap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
