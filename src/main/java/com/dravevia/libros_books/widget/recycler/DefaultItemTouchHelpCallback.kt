/*
 * Sets up ItemTouchHelper drag and swipe for a RecyclerView and passes each move or swipe, as
 * adapter positions, to a single ItemTouchCallbackListener. getMovementFlags chooses the allowed
 * directions from the layout manager's type and orientation. isLongPressDragEnabled and
 * isItemViewSwipeEnabled return the two private flags, and only the drag flag has a setter here.
 * When a drag starts, the item's elevation is animated up; when ItemTouchHelper clears the view,
 * it is animated back down. The listener must be set before gestures arrive, or moves are refused.
 */
package com.dravevia.libros_books.widget.recycler

import android.animation.ValueAnimator
import android.os.Build
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * 用于RecyclerView的Touch Callback回调，实现拖曳配置。
 */
class DefaultItemTouchHelpCallback : ItemTouchHelper.Callback() {
    /**
     * Null until setOnItemTouchCallbackListener is called; while it is null, onMove returns false
     * and swipes are dropped.
     */
    private var onItemTouchCallbackListener: ItemTouchCallbackListener? = null
    /**
     * 是否可以拖拽
     */
    private var longPressDragEnabled = false
    /**
     * 是否可以被滑动
     */
    private var itemViewSwipeEnabled = false

    /**
     * 设置是否可以拖拽
     * @param dragEnable true: 可拖拽, false: 不可拖拽
     */
    fun setLongPressDragEnabled(dragEnable: Boolean) {
        // Read back through isLongPressDragEnabled, which ItemTouchHelper checks to decide whether
        // a long press starts a drag.
        longPressDragEnabled = dragEnable
    }

    fun setOnItemTouchCallbackListener(onItemTouchCallbackListener: ItemTouchCallbackListener?) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener
    }

    /**
     * 当用户拖动一个item时回调。
     * @param recyclerView [RecyclerView]
     * @param srcViewHolder 要拖动的item
     * @param targetViewHolder 拖动到目标位置的item
     * @return 如果item已经移动了，返回true。
     */
    override fun onMove(
        recyclerView: RecyclerView,
        srcViewHolder: RecyclerView.ViewHolder,
        targetViewHolder: RecyclerView.ViewHolder
    ): Boolean {
        if (onItemTouchCallbackListener != null) {
            // The listener's result is returned unchanged; true tells ItemTouchHelper that the
            // item moved. adapterPosition can be RecyclerView.NO_POSITION (-1) if the adapter
            // changed since the last layout.
            return onItemTouchCallbackListener!!.onMove(
                srcViewHolder.adapterPosition,
                targetViewHolder.adapterPosition
            )
        }
        return false
    }

    /**
     * 当用户滑动一个item时回调
     * @param viewHolder 要滑动的item
     * @param direction 用户滑动此item的方向
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Only the position is forwarded, and direction is ignored, so left and right swipes look
        // the same to the listener.
        onItemTouchCallbackListener?.onItemSwiped(viewHolder.adapterPosition)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return itemViewSwipeEnabled
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // When a drag starts, elevation rises from 0 to ConvertUtils.dp2px(25f) over 250 ms. View.elevation
        // only exists from API 21.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && Build.VERSION.SDK_INT >= 21) {
            // The animator runs from 0 to 1, and the listener scales that fraction by the pixel
            // elevation. For example, dp2px(25f) on a 3x screen is 75, so halfway (0.5) gives
            // 37.5.
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 250
            animator.addUpdateListener(SelectedElevationListener(viewHolder, ConvertUtils.dp2px(25f)))
            animator.start()
        }
        // Called after the animation starts, so ItemTouchHelper's own selection handling still
        // runs.
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * Once the item is released, elevation falls back from ConvertUtils.dp2px(25f) to 0 over 200 ms.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Runs from 1 down to 0, so the last frame leaves the elevation at exactly 0.
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.duration = 200
            animator.addUpdateListener(ClearElevationListener(viewHolder, ConvertUtils.dp2px(25f)))
            animator.start()
        }
    }

    /**
     * 用来限制或扩大移动方向
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val manager = recyclerView.layoutManager
        // This check must come before the LinearLayoutManager branch, because GridLayoutManager is
        // a subclass of it and would otherwise get list flags. Grid items may be dragged in all
        // four directions, and the swipe flags are 0.
        if (manager is GridLayoutManager) {
            val dragFlag = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            return makeMovementFlags(dragFlag, 0)
        } else if (manager is LinearLayoutManager) {
            val orientation = manager.orientation
            var dragFlag = 0
            var swipeFlag = 0
            // In a vertical list, items drag along the list axis and swipe across it; the
            // horizontal branch swaps the two.
            if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlag = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                swipeFlag = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlag = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                swipeFlag = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
            return makeMovementFlags(dragFlag, swipeFlag)
        }
        // Any other layout manager gets 0, which turns off both drag and swipe.
        return 0
    }

    /**
     * Takes a non-null holder because clearView's parameter is non-null; elevation is in pixels.
     */
    private class ClearElevationListener(
        private  val holder: RecyclerView.ViewHolder,
        private val elevation: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val f = animator.animatedValue as Float
            holder.itemView.elevation = elevation * f
        }
    }

    private class SelectedElevationListener(
        private val holder: RecyclerView.ViewHolder?,
        private  val elevation: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            // The holder parameter is nullable to match onSelectedChanged, and the ?. chain sets
            // nothing when it is null.
            holder?.itemView?.elevation = elevation * (animator.animatedValue as Float)
        }
    }

    /**
     * 当Item完成拖拽、滑动之类操作后回调的监听
     */
    interface ItemTouchCallbackListener {
        /**
         * 拖动Item的时候回调
         * @param srcPosition 拖动item的position
         * @param targetPosition 目标item的position
         * @return 是否已经处理过移动item事件
         */
        fun onMove(srcPosition: Int, targetPosition: Int): Boolean

        /**
         * 滑动Item的时候回调
         * @param position 对应Item的position
         */
        fun onItemSwiped(position: Int)
    }
}
