/*
 * Receives each stage of dragging a list item: when the drag starts, each move from one position
 * to another, and when it ends.
 */
package app.recycler.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * item拖动事侦听处理接口
 */
public interface ItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from,
                          RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position);
}
