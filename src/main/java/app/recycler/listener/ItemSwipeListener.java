/*
 * Receives each stage of swiping an item sideways: when the swipe starts, when it completes, when
 * its state is cleared, and each frame drawn during it with the current offsets.
 */
package app.recycler.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * item的侧边滑动事件处理接口
 */
public interface ItemSwipeListener {

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwipeClear(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwipeDraw(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
