/*
 * Handles a long press on a whole list item. The boolean result tells whether the press was
 * handled.
 */
package app.recycler.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 点击列表项触发长按操作的监听器
 */
public interface ItemLongClickListener {

    boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);

}
