/*
 * Gives typed access to the views of a main screen layout: a toolbar button section, a fragment
 * container, a title, an included tab header, a TabLayout and a bottom layout. inflate inflates
 * the layout and hands the root to bind. bind casts the root, looks up six children in a fixed
 * order and stops at the first missing one, throwing with its resource name. The root is stored
 * twice, as the private rootLayout returned by getRoot and as the public mainLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velverel.playbytr.views.MainToolbarButtonsSection;
import com.google.android.material.tabs.TabLayout;

import resources.LayoutIds;
import app.resources2.ViewIds;

public final class MainContentBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout fragmentContainer;

    public final TabHeaderBinding tabHeader;

    /**
     * Tab layout.
     */
    public final TabLayout tabLayout;

    /**
     * Same object as the root: bind passes the root for both rootLayout and mainLayout.
     */
    public final ConstraintLayout mainLayout;

    public final ConstraintLayout bottomLayout;

    /**
     * Toolbar buttons panel.
     */
    public final MainToolbarButtonsSection toolbarButtons;

    public final TextView titleText;

    /**
     * The root view.
     */
    private final ConstraintLayout rootLayout;

    /**
     * The parameter order differs from the field declaration order, so callers must follow this
     * list. The first two arguments receive the same view from bind.
     */
    private MainContentBinding(ConstraintLayout rootLayout
            , ConstraintLayout mainLayout
            , MainToolbarButtonsSection toolbarButtons
            , FrameLayout fragmentContainer
            , TextView titleText
            , TabHeaderBinding tabHeader
            , TabLayout tabLayout
            , ConstraintLayout bottomLayout) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.tabHeader = tabHeader;
        this.tabLayout = tabLayout;
        this.mainLayout = mainLayout;
        this.bottomLayout = bottomLayout;
        this.toolbarButtons = toolbarButtons;
        this.titleText = titleText;
    }

    public static MainContentBinding bind(View root) {
        // Tracks the id of the current lookup so the failure message can name whichever view was
        // missing first.
        int id;

        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // rather than the missing-view error.
        ConstraintLayout mainLayout = (ConstraintLayout) root;

        id = ViewIds.toolbarButtons;
        MainToolbarButtonsSection toolbarButtons = (MainToolbarButtonsSection) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (toolbarButtons != null) {
            id = ViewIds.fragmentContainer;
            FrameLayout fragmentContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fragmentContainer != null) {

                id = ViewIds.titleText;
                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (titleText != null) {
                    id = ViewIds.tabHeader;
                    View tabHeaderView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (tabHeaderView != null) {
                        // The header's own binding is built before the last two lookups. If
                        // tabLayout or bottomLayout is then missing, the method still throws and
                        // this binding is discarded.
                        TabHeaderBinding tabHeader = TabHeaderBinding.bind(tabHeaderView);
                        id = ViewIds.tabLayout;
                        TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                        if (tabLayout != null) {
                            id = ViewIds.bottomLayout;
                            ConstraintLayout bottomLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                            if (bottomLayout != null) {

                                // mainLayout fills both the root parameter and the mainLayout
                                // parameter.
                                return new MainContentBinding(mainLayout
                                        , mainLayout
                                        , toolbarButtons
                                        , fragmentContainer
                                        , titleText
                                        , tabHeader
                                        , tabLayout
                                        , bottomLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id is the last one assigned, so a missing
        // tabLayout produces a message naming ViewIds.tabLayout.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MainContentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static MainContentBinding inflate(LayoutInflater inflater
            , ViewGroup parent
            , boolean attachToParent) {

        // Inflating with attachToRoot false lets parent supply layout params, while addView
        // happens here only when requested. parent must be non-null in that case.
        View root = inflater.inflate(LayoutIds.mainContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing view throws after the root has already been
        // added.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
