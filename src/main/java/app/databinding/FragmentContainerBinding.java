/*
 * Gives typed access to an inflated layout's fragment host view and to a nested binding built from
 * one of its includes. bind resolves both children by id and hands the include's contents to
 * InlineActionBinding.bind before constructing the result. The inflate overloads inflate the
 * layout and then run bind on its root, so both routes share the same checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the fragment_container layout: a FragmentContainerView plus an included
 * InlineActionBinding under a ConstraintLayout root.
 */
public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final InlineActionBinding settingsBinding;

    private FragmentContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull InlineActionBinding settingsBinding) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.settingsBinding = settingsBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        int id;
        // On the first missing id the block is left with id still set to that id, and the code
        // after the block turns it into the error message.
        missingId: {
            id = ViewIds.fragmentContainer;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = ViewIds.settingsInclude;
            // Fetched as a plain View with no cast; InlineActionBinding.bind then works on the
            // include's own children, and anything that call throws propagates directly.
            View settingsBinding = ViewBindings.findChildViewById(rootView, id);
            if (settingsBinding == null) {
                break missingId;
            }
            InlineActionBinding bindingSettingsBinding = InlineActionBinding.bind(settingsBinding);
            // rootView must be a ConstraintLayout or this cast throws ClassCastException.
            return new FragmentContainerBinding((ConstraintLayout) rootView, fragmentContainer, bindingSettingsBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching, when asked, happens on the next line
        // and then needs a non-null parent.
        View root = inflater.inflate(ResourceIds.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
