/*
 * Builds a platform drag shadow from a draw block. onProvideShadowMetrics sets the shadow size
 * from the given size and places the touch point at its center. onDrawShadow wraps the platform
 * Canvas and points a fresh draw scope at it with this density, left-to-right direction and the
 * given size, then runs the block.
 */
package ui.dragdrop

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import drawscope.CanvasDrawScope
import geometry.Size
import graphics.fromCanvas
import unit.Density
import unit.LayoutDirection

/**
 * DragShadowBuilder implementation that allows us to build our shadow from a Compose
 * draw block.
 */
class ComposableDragShadowBuilder(
    private val density: Density,
    private val size: Size,
    private val drawBlock: CanvasDrawScope.() -> Unit
) :
    View.DragShadowBuilder() {

    override fun onDrawShadow(canvas: Canvas) {
        // The scope is created on every call, so the saved and restored params below only affect
        // this local scope.
        val canvasDrawScope = CanvasDrawScope()
        val direction = LayoutDirection.Ltr
        val reference = fromCanvas(canvas)

        // remember the scope's current params so they can be put back after drawing
        val previousParams = canvasDrawScope.drawParams
        val previousDensity = previousParams.density
        val previousDirection = previousParams.layoutDirection
        val previousCanvas = previousParams.canvas
        val previousSize = previousParams.size

        val params = canvasDrawScope.drawParams
        params.density = density
        params.layoutDirection = direction
        params.canvas = reference
        params.size = size

        // The save() and restore() calls around the block undo any transform or clip that the
        // block leaves on the platform canvas.
        reference.save()

        drawBlock(canvasDrawScope)

        reference.restore()

        val restoredParams = canvasDrawScope.drawParams
        restoredParams.density = previousDensity
        restoredParams.layoutDirection = previousDirection
        restoredParams.canvas = previousCanvas
        restoredParams.size = previousSize
    }

    override fun onProvideShadowMetrics(
        shadowSize: Point,
        touchPoint: Point
    ) {
        // The size in pixels goes to Dp and back and is rounded. For example, a width of 100.4 px
        // at any density gives 100 px.
        shadowSize.set(
            density.roundToPx(density.toDp(size.width)),
            density.roundToPx(density.toDp(size.height))
        )
        // Integer division puts the touch point at the center. For example, a 101 by 51 shadow
        // gets a touch point of (50, 25).
        touchPoint.set(
            shadowSize.x / 2,
            shadowSize.y / 2
        )
    }
}
