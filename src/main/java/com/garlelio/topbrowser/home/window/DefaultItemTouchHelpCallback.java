/*
 * Drives swipe-to-remove for a RecyclerView through ItemTouchHelper. It allows only up or down
 * swipes, and only when the list uses EchelonLayoutManager and swipeEnabled is true. Dragging is
 * turned off entirely. When a swipe completes, the item's adapter position goes to the
 * ItemSwipeListener, which must remove the item itself.
 */
package com.garlelio.topbrowser.home.window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 说明：通过滑动实现ItemView的移除
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    public ItemSwipeListener swipeListener;
    /**
     * False by default, so swipes are ignored until setSwipeEnabled(true) is called.
     */
    public boolean swipeEnabled = false;

    public DefaultItemTouchHelpCallback(ItemSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /**
     * 如果想设置删除或者滑动效果，那就直接用{@link Callback#makeMovementFlags(int, int)}修改dragFlags和swipeFlags
     * 设置状态返回
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only swipe flags are set, with no drag flags. Any other layout manager gets 0, meaning
        // the item cannot move at all.
        if (recyclerView.getLayoutManager() instanceof EchelonLayoutManager) {
            return makeMovementFlags(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        }
        return 0;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With onMove also returning false, items can never be reordered.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // 此处返回为false
        return false;
    }

    /**
     * The reported position can be RecyclerView.NO_POSITION while adapter updates are pending, so
     * the listener should check it.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // 滑动移除一项
        if (swipeListener != null)
            swipeListener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    /**
     * Replaces the listener given to the constructor. Null silently disables the removal callback.
     */
    public void setOnItemTouchCallbackListener(ItemSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface ItemSwipeListener {
        void onItemSwiped(int position);
    }

}
