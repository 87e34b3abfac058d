/*
 * Binds a loading screen layout made of a content frame, a progress bar and an included header
 * whose own binding comes from InlineActionBinding.bind. inflate and inflateWithParent create the
 * view tree and pass its root to bind. bind checks each required child in turn and throws, naming
 * the first one missing. The root must be a ConstraintLayout, because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ViewIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingContainerBinding implements ViewBinding {
    public final FrameLayout contentFrame;
    private final ConstraintLayout rootLayout;
    /**
     * A binding for the included header layout rather than a view; the header's own views are
     * reached through it.
     */
    public final InlineActionBinding includedHeader;
    public final ProgressBar progressBar;

    private LoadingContainerBinding(ConstraintLayout rootLayout, FrameLayout contentFrame, ProgressBar progressBar, InlineActionBinding includedHeader) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.includedHeader = includedHeader;
    }

    public static LoadingContainerBinding bind(View view) {
        int frameId = ViewIds.loadingContent;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, frameId);
        if (contentFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(frameId));
        }
        int progressBarId = ViewIds.loadingProgress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, progressBarId);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(progressBarId));
        }
        int headerId = ViewIds.loadingHeader;
        // Looked up as a plain View, because the included layout's binding class does the typed
        // lookups inside it.
        View headerView = ViewBindings.findChildViewById(view, headerId);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(headerId));
        }
        InlineActionBinding includedHeader = InlineActionBinding.bind(headerView);
        return new LoadingContainerBinding((ConstraintLayout) view, contentFrame, progressBar, includedHeader);
    }

    public static LoadingContainerBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root is not attached anywhere.
        return inflateWithParent(layoutInflater, null, false);
    }

    public static LoadingContainerBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false, so the inflater uses parent only for layout params and the view
        // is added by hand below. When attach is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = layoutInflater.inflate(ResourceIds.loadingContainer, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
