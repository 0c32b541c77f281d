/*
 * Handles a click on a whole list item, given its adapter, view and position.
 */
package app.recycler.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * item的单击监听
 */
public interface ItemClickListener {

    void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);

}
