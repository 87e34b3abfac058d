/*
 * Each wrapper class runs a caller's lambda inside try/catch on every callback. Anything thrown,
 * Errors included, goes to llLogFailure, which writes it to Logcat and passes it to the host's
 * optional failure listener. Callbacks that must return a value give a fixed fallback instead:
 * false for key and map clicks, 0 or false in the adapters. The two adapter bases leave their
 * abstract llFaultTolerant methods to subclasses. Those methods are called through the platform
 * overrides, which add the guarding.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import kotlinx.coroutines.CoroutineExceptionHandler

// The SDK's callbacks: each one runs the given block and logs whatever it throws, so that a fault
// in the map never ends the host app.

/** An error of the SDK, reported to the host app's failure and warning listeners. */
class LLException(message: String, cause: Throwable? = null) : Exception(message, cause)

/**
 * The host's failure listener is optional; without one the throwable is only logged.
 */
internal fun llLogFailure(t: Throwable) {
    Log.e("dorvomex", "failure", t)
    llPublicDI().onFailureListener?.onFailure(t)
}

/**
 * Same as llLogFailure, but at warning level and to the warning listener.
 */
internal fun llLogWarning(t: Throwable) {
    Log.w("dorvomex", "warning", t)
    llPublicDI().onWarningListener?.onWarning(t)
}

/**
 * Launching a coroutine with this handler sends an uncaught exception to llLogFailure instead of
 * the thread's default handler.
 */
internal val llFaultTolerantCoroutineExceptionHandler = CoroutineExceptionHandler { _, t -> llLogFailure(t) }

/** Runs the block at once. */
class LLFaultTolerantLambda(block: () -> Unit) {
    /**
     * The work happens in the constructor, so creating the object is the call, and the instance
     * holds nothing afterwards.
     */
    init {
        try {
            block()
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}

class LLFaultTolerantObserver<T>(private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        try {
            block(value)
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}

class LLFaultTolerantClickListener(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            listener(v)
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}

class LLFaultTolerantOnFocusChangeListener(private val block: (View, Boolean) -> Unit) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        try {
            block(v, hasFocus)
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}

class LLFaultTolerantOnKeyListener(private val block: (View, Int, KeyEvent) -> Boolean) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean =
        try {
            block(v, keyCode, event)
        } catch (t: Throwable) {
            llLogFailure(t)
            // Returning false marks the key event as not consumed, so the view's default handling
            // still sees it.
            false
        }
}

/**
 * Either lambda may be null, and then that callback does nothing.
 */
class LLFaultTolerantBottomSheetCallback(
    private val onSlide: ((View, Float) -> Unit)?,
    private val onStateChanged: ((View, Int) -> Unit)?
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        try {
            onStateChanged?.invoke(bottomSheet, newState)
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        try {
            onSlide?.invoke(bottomSheet, slideOffset)
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}

class LLFaultTolerantOnMapReadyCallback(private val block: (MapboxMap) -> Unit) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        try {
            block(mapboxMap)
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}

class LLFaultTolerantOnStyleLoaded(private val block: (Style) -> Unit) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        try {
            block(style)
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}

class LLFaultTolerantOnDidFinishRenderingMapListener(private val block: (Boolean) -> Unit) : MapView.OnDidFinishRenderingMapListener {
    override fun onDidFinishRenderingMap(fully: Boolean) {
        try {
            block(fully)
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}

class LLFaultTolerantOnCameraIdleListener(private val block: () -> Unit) : MapboxMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        try {
            block()
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}

class LLFaultTolerantOnMapClickListener(private val block: (LatLng) -> Boolean) : MapboxMap.OnMapClickListener {
    override fun onMapClick(point: LatLng): Boolean =
        try {
            block(point)
        } catch (t: Throwable) {
            llLogFailure(t)
            // false leaves the click unconsumed, so other map click listeners still receive it.
            false
        }
}

/** A RecyclerView adapter over a list of items whose callbacks log what they throw. */
abstract class LLFaultTolerantRecyclerViewAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {
    /**
     * The setter is private, so updateDataItems is the only way to replace the list, and each
     * replacement is followed by a redraw.
     */
    var dataItems: List<T> = listOf()
        private set

    fun updateDataItems(items: List<T>) {
        dataItems = items
        // notifyDataSetChanged rebinds every visible row, since no diff is computed.
        notifyDataSetChanged()
    }

    abstract fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun llFaultTolerantOnBindViewHolder(holder: VH, position: Int)

    open fun llFaultTolerantGetItemCount() = dataItems.size

    /**
     * This is not guarded because there is no fallback holder, so a throw here reaches
     * RecyclerView. The cast to VH is unchecked because of erasure, so a holder of the wrong type
     * fails only later where it is used as VH.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        llFaultTolerantOnCreateViewHolder(parent, viewType) as VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        try {
            llFaultTolerantOnBindViewHolder(holder, position)
        } catch (t: Throwable) {
            llLogFailure(t)
        }
    }

    /**
     * A failing count yields 0, so the list shows as empty rather than crashing.
     */
    override fun getItemCount(): Int =
        try {
            llFaultTolerantGetItemCount()
        } catch (t: Throwable) {
            llLogFailure(t)
            0
        }
}

/** An expandable list adapter whose callbacks log what they throw. */
abstract class LLFaultTolerantExpandableListAdapter : BaseExpandableListAdapter() {
    abstract fun llFaultTolerantGetChild(buildingListPosition: Int, levelListPosition: Int): Any
    abstract fun llFaultTolerantGetChildId(buildingListPosition: Int, levelListPosition: Int): Long
    abstract fun llFaultTolerantGetChildView(buildingListPosition: Int, levelListPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View
    abstract fun llFaultTolerantGetChildrenCount(buildingListPosition: Int): Int
    abstract fun llFaultTolerantGetGroup(buildingListPosition: Int): Any
    abstract fun llFaultTolerantGetGroupCount(): Int
    abstract fun llFaultTolerantGetGroupId(buildingListPosition: Int): Long
    abstract fun llFaultTolerantGetGroupView(buildingListPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View
    abstract fun llFaultTolerantHasStableIds(): Boolean
    abstract fun llFaultTolerantIsChildSelectable(buildingListPosition: Int, levelListPosition: Int): Boolean

    /**
     * Runs the block and returns fallback if it throws, after logging.
     */
    private fun <R> guarded(fallback: R, block: () -> R): R =
        try {
            block()
        } catch (t: Throwable) {
            llLogFailure(t)
            fallback
        }

    /**
     * getChild, getChildView, getGroup and getGroupView pass straight through, because a made-up
     * item or view cannot stand in for the real one.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any = llFaultTolerantGetChild(groupPosition, childPosition)
    override fun getChildId(groupPosition: Int, childPosition: Int) = guarded(0L) { llFaultTolerantGetChildId(groupPosition, childPosition) }
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
        llFaultTolerantGetChildView(groupPosition, childPosition, isLastChild, convertView, parent)
    /**
     * With a count of 0 on failure, the list draws no rows for that group.
     */
    override fun getChildrenCount(groupPosition: Int) = guarded(0) { llFaultTolerantGetChildrenCount(groupPosition) }
    override fun getGroup(groupPosition: Int): Any = llFaultTolerantGetGroup(groupPosition)
    override fun getGroupCount() = guarded(0) { llFaultTolerantGetGroupCount() }
    override fun getGroupId(groupPosition: Int) = guarded(0L) { llFaultTolerantGetGroupId(groupPosition) }
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View =
        llFaultTolerantGetGroupView(groupPosition, isExpanded, convertView, parent)
    /**
     * false on failure tells the list that ids are not stable.
     */
    override fun hasStableIds() = guarded(false) { llFaultTolerantHasStableIds() }
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = guarded(false) { llFaultTolerantIsChildSelectable(groupPosition, childPosition) }
}

/** A screen of the map that follows the LLState's in-progress flags. */
interface LLUIObserver {
    /**
     * Sets up the screen's observers of the state.
     */
    fun initUIObservers()
}
