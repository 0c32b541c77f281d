/*
 * Gives how many grid columns an item spans, based on its view type and position.
 */
package app.recycler.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局中列数的接口，从而实现不同item占用不同数量列的目的
 */
public interface SpanSizeProvider {

    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position);

}
