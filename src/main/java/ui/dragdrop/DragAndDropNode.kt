package ui.dragdrop

import errors.reportError
import compose.modifier.Modifier
import treenode.TraversableNode
import treenode.TraversalControl
import treenode.requireOwner
import treenode.traverseDescendants

/**
 * Dispatches drag and drop events to this node's own target and to the first interested
 * descendant node under the pointer.
 */
class DragAndDropNode(
    private val targetFinder: (DragEvent) -> DropChildNode?
) : Modifier.Node(), TraversableNode, DropTargetNode {

    companion object {
        private object TraversableKey
    }

    /**
     * This node's own target for the current session, from targetFinder. activeTarget is the
     * descendant currently under the pointer.
     */
    private var pendingTarget: DropChildNode? = null
    private var activeTarget: DropTargetNode? = null

    override fun onReset() {
        pendingTarget = null
        activeTarget = null
    }

    override val traverseKey: Any = TraversableKey

    /**
     * activeTarget is cleared but pendingTarget is kept; only onDragEnd resets it.
     */
    override fun onEnded(event: DragEvent) {
        val target = pendingTarget
        target?.onEnded(event)
        activeTarget?.onEnded(event)
        activeTarget = null
    }

    override fun onExited(event: DragEvent) {
        activeTarget?.onExited(event)
        activeTarget = null
        if (pendingTarget == null) {
            return
        }
        pendingTarget?.onExited(event)
    }

    override fun onMoved(event: DragEvent) {
        // keep track of the last active target.
        val previousActiveTarget = activeTarget
        // While the pointer stays inside the previous target, that target is kept without a new
        // traversal.
        val newActiveTarget = when {
            // we moved within the previous target, still active.
            previousActiveTarget?.contains(event.positionInRoot())
                ?: false -> previousActiveTarget
            // look for an interested descendant from the top down.
            node.isAttached -> {
                var newActiveTarget: DropTargetNode? = null
                // Traversal stops at the first interested descendant that contains the pointer, so
                // traversal order decides between overlapping targets. The cast relies on
                // TraversableKey matching only DragAndDropNode.
                traverseDescendants(visitor = {
                    it as DragAndDropNode
                    if (requireOwner().dragAndDropManager.isInterestedNode(it) &&
                        it.contains(event.positionInRoot())) {
                        newActiveTarget = it
                        TraversalControl.CancelTraversal
                    } else {
                        TraversalControl.ContinueTraversal
                    }
                })
                newActiveTarget
            }
            // not attached, so there is no target.
            else -> null
        }

        val previousPendingTarget = pendingTarget

        when {
            // there was no active target, so this must be new, send it entered.
            newActiveTarget != null && previousActiveTarget == null -> {
                // The new descendant is entered before this node's own target is exited.
                newActiveTarget.dispatchEntered(event)
                previousPendingTarget?.onExited(event)
            }
            // no new active target: hand back to this node's own target and exit the previous one.
            newActiveTarget == null && previousActiveTarget != null -> {
                // With no descendant under the pointer, this node's own target is entered again
                // and the old descendant is exited.
                previousPendingTarget?.dispatchEntered(event)
                previousActiveTarget.onExited(event)
            }
            // there has been a change in target, send exited to our previous, entered to new.
            newActiveTarget != previousActiveTarget -> {
                newActiveTarget?.dispatchEntered(event)
                previousActiveTarget?.onExited(event)
            }
            // otherwise, its just a move inside the same target.
            else -> {
                // Moves go to the active descendant, or to this node's own target when there is
                // none.
                newActiveTarget?.onMoved(event) ?: previousPendingTarget?.onMoved(event)
            }
        }
        activeTarget = newActiveTarget
    }

    /**
     * The active descendant gets the drop before this node's own target. With neither, the result
     * is false.
     */
    override fun onDrop(event: DragEvent): Boolean {
        val target = activeTarget
        if (target == null) {
            return pendingTarget?.onDrop(event) ?: false
        }
        return target.onDrop(event)
    }

    override fun onDragEnd(event: DragEvent) {
        // Detached subtrees are skipped and keep their state.
        traverseDragAndDropNodes { node ->
            if (!node.node.isAttached) return@traverseDragAndDropNodes TraversalControl.SkipSubtreeAndContinueTraversal

            node.pendingTarget?.onDragEnd(event)
            node.pendingTarget = null
            node.activeTarget = null
            TraversalControl.ContinueTraversal
        }
    }

    /**
     * Offers the drag and drop session to this node and its descendants.
     *
     * @return whether any of them accepted it
     */
    fun startDragAndDrop(event: DragEvent): Boolean {
    var pending = false
    traverseDragAndDropNodes { node ->
        if (!node.isAttached) return@traverseDragAndDropNodes TraversalControl.SkipSubtreeAndContinueTraversal
        // A target left over from an earlier session is reported, then overwritten.
        if (node.pendingTarget != null) {
            reportError("DragAndDropTarget self reference must be null at the start of a drag and drop session")
        }

        // Only nodes whose targetFinder returns a target are registered. The result is true if any
        // node did.
        node.pendingTarget = node.targetFinder(event)
        if (node.pendingTarget != null) {
            requireOwner().dragAndDropManager.registerDragAndDropNode(node)
            pending = true
        }

        TraversalControl.ContinueTraversal
    }

    return pending
}

override fun onEntered(event: DragEvent) {
    when {
        pendingTarget != null -> pendingTarget?.onEntered(event)
        activeTarget != null -> activeTarget?.onEntered(event)
    }
}
}
