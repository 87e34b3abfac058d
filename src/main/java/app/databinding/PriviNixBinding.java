/*
 * Binds the Rewards program screen layout. Both inflate overloads end in bind, which finds the
 * toolbar and the fragment container by id, fails fast if either is missing, and wraps the toolbar
 * in its own InlineActionBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velverel.playbytr.R;

/**
 * View binding for privi_nix.xml: the Rewards program screen's top bar and the container its
 * fragment goes in.
 */
public final class PriviNixBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final InlineActionBinding toolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private PriviNixBinding(@NonNull View rootView, @NonNull InlineActionBinding toolbar,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PriviNixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes get no layout params until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriviNixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so its layout params are applied to root. Attaching is done
    // separately below, so inflate can still return the layout's root instead of the parent.
    View root = inflater.inflate(R.layout.privi_nix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriviNixBinding bind(@NonNull View rootView) {
    View toolbar = rootView.findViewById(R.id.priviNixToolbar);
    FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
    // Checked before the toolbar is passed on, so a missing view fails here with the layout named.
    if (toolbar == null || fragmentContainer == null) {
      throw new NullPointerException("Missing required view in privi_nix layout");
    }
    return new PriviNixBinding(rootView, InlineActionBinding.bind(toolbar), fragmentContainer);
  }
}
