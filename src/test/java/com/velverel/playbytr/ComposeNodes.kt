package com.velverel.playbytr

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts of the Compose screens under [view], each with its node. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)
internal fun composeNodes(view: View): List<Pair<SemanticsNode, String>> = when (view) {
    is ViewRootForTest -> buildList {
        // As Compose's own test rule does: the pending measure and layout first (a test draws no frame).
        view.measureAndLayoutForTest()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { add(node to it.text) }
            node.children.forEach(::walk)
        }
        walk(view.semanticsOwner.unmergedRootSemanticsNode)
    }
    is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
    else -> emptyList()
}
