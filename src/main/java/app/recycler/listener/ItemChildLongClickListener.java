/*
 * Handles a long press on a child view inside a list item. The boolean result tells whether the
 * press was handled.
 */
package app.recycler.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * item中特定view的长按事件处理接口
 */
public interface ItemChildLongClickListener {

    boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
