/*
 * Shows each Script as a row with its name and an on/off switch, and reports every switch flip to
 * a ScriptToggleListener as an adapter position plus the new state.
 */
package com.garlelio.topbrowser.browser.gm.page;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garlelio.topbrowser.browser.R;
import com.garlelio.topbrowser.browser.gm.model.Script;

public class JavaScriptAdapter extends BaseQuickAdapter<Script, BaseViewHolder> {

    public final ScriptToggleListener listener;

    public JavaScriptAdapter(ScriptToggleListener listener) {
        super(R.layout.browser_activity_java_script_item);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Script script) {
        baseViewHolder.setText(R.id.tv_script, script.getName());
        Switch view = baseViewHolder.getView(R.id.switch_script);
        // The old listener is removed before setChecked so that binding a recycled row to its
        // saved state does not report a flip for the item it showed before.
        view.setOnCheckedChangeListener(null);
        view.setChecked(script.isEnable());
        view.setOnCheckedChangeListener((buttonView, isChecked) ->
                onItemCheckedChanged(baseViewHolder, buttonView, isChecked)
        );
    }

    private void onItemCheckedChanged(BaseViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            // The position is read when the flip happens, so it follows moves, but it can be
            // RecyclerView.NO_POSITION (-1) once the row has left the adapter.
            listener.onCheckedChanged(holder.getAdapterPosition(), isChecked);
        }
    }

    public interface ScriptToggleListener {
        void onCheckedChanged(int position, boolean isChecked);
    }
}
