/*
 * Binds a host layout whose ConstraintLayout root wraps a FrameLayout container and an included
 * layout bound through InlineActionBinding. The inflate overloads inflate the layout and pass its
 * root to bind. bind resolves the container, binds the include and builds the result. The root is
 * exposed twice, through getRoot and through the public contentLayout field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.InlineActionBinding;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final InlineActionBinding settingsBinding;

    /**
     * Parameter order differs from field order: the root comes first and again last, as
     * contentLayout.
     */
    private FragmentHostBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentContainer,
            @NonNull InlineActionBinding settingsBinding,
            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.settingsBinding = settingsBinding;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHostBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.frameContainer;
            // A view under this id that is not a FrameLayout throws ClassCastException here.
            FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = ViewIds.settingsInclude;
            // The include is found as a plain View. InlineActionBinding.bind then resolves
            // the include's own children.
            View settingsBinding = ViewBindings.findChildViewById(rootView, id);
            if (settingsBinding == null) {
                break missingId;
            }
            // Anything this call throws propagates directly and bypasses the missing-id message
            // below.
            InlineActionBinding bindingSettingsBinding = InlineActionBinding.bind(settingsBinding);
            // One cast root serves as both rootView and contentLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            return new FragmentHostBinding(contentLayout, fragmentContainer, bindingSettingsBinding, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; a true attachToParent then needs a non-null parent.
        View root = inflater.inflate(ResourceIds.fragment_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
