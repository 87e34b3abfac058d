/*
 * Drives the map fragment's my-location button by looking up its layout and image views in the
 * fragment's inflated view, then switching which state icon shows and whether the whole button
 * shows. initViewIDs must run after the fragment's view exists and before any other method,
 * because every field is lateinit and reading one before it is assigned throws. Theme, click
 * listener and state calls all work on those same cached views.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment

class MyLocationButtonViewController(private val llLocusMapsFragment: LLLocusMapsFragment) {
    private lateinit var llMyLocationButtonLayout: ViewGroup
    private lateinit var llMyLocationBackgroundImageView: ImageView
    private lateinit var llMyLocationInViewImageView: ImageView
    private lateinit var llMyLocationNotInViewImageView: ImageView
    private lateinit var llMyLocationDisabledImageView: ImageView

    /**
     * Only the background and the in-view icon are themed; the not-in-view and disabled icons keep
     * whatever images they already had.
     */
    fun applyLLUITheme(llUITheme: LLUITheme) {
        applyLLUIThemeToImageView(llUITheme.globalBackground, llMyLocationBackgroundImageView)
        applyLLUIThemeSelectorToImageView(llUITheme.myLocationPrimaryButton, llUITheme.myLocationPrimaryButtonHover, llMyLocationInViewImageView)
    }

    /**
     * requireView throws IllegalStateException if the fragment has no view yet, so this can only
     * be called once the view is created.
     */
    fun initViewIDs() {
        llMyLocationButtonLayout = llLocusMapsFragment.requireView().findViewById(R.id.llMyLocationButtonLayout)
        llMyLocationBackgroundImageView = llLocusMapsFragment.requireView().findViewById(R.id.llMyLocationBackgroundImageView)
        llMyLocationInViewImageView = llLocusMapsFragment.requireView().findViewById(R.id.llMyLocationInViewImageView)
        llMyLocationNotInViewImageView = llLocusMapsFragment.requireView().findViewById(R.id.llMyLocationNotInViewImageView)
        llMyLocationDisabledImageView = llLocusMapsFragment.requireView().findViewById(R.id.llMyLocationDisabledImageView)
    }

    fun setMyLocationClickListener(myLocationClickListener: LLFaultTolerantClickListener) {
        llMyLocationButtonLayout.setOnClickListener(myLocationClickListener)
    }

    /**
     * Each of the three state setters makes exactly one of the three icons visible and hides the
     * other two, so the icons never overlap; the background view is left untouched.
     */
    fun setMyLocationDisabled() {
        llMyLocationInViewImageView.visibility = View.GONE
        llMyLocationNotInViewImageView.visibility = View.GONE
        llMyLocationDisabledImageView.visibility = View.VISIBLE
    }

    fun setMyLocationInView() {
        llMyLocationInViewImageView.visibility = View.VISIBLE
        llMyLocationNotInViewImageView.visibility = View.GONE
        llMyLocationDisabledImageView.visibility = View.GONE
    }

    fun setMyLocationNotInView() {
        llMyLocationInViewImageView.visibility = View.GONE
        llMyLocationNotInViewImageView.visibility = View.VISIBLE
        llMyLocationDisabledImageView.visibility = View.GONE
    }

    /**
     * For example, true shows the in-view icon and false shows the not-in-view icon; the disabled
     * icon is hidden either way.
     */
    fun setMyLocationStateBasedOnFollowMeMode(followMeMode: Boolean) {
        if (followMeMode) {
            setMyLocationInView()
        } else {
            setMyLocationNotInView()
        }
    }

    /**
     * Hides the whole layout, so the icon visibilities set by the state methods are kept for when
     * showMyLocationButton runs.
     */
    fun hideMyLocationButton() {
        llMyLocationButtonLayout.visibility = View.GONE
    }

    fun showMyLocationButton() {
        llMyLocationButtonLayout.visibility = View.VISIBLE
    }
}
