/*
 * Handles a click on one child view inside a list item, given the adapter, that view and the item
 * position.
 */
package app.recycler.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * item中特定view的单击事处理接口
 */
public interface ItemChildClickListener {

    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);

}
