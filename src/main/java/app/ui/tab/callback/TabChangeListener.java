/*
 * Called when the selected tab changes. The old tab may be null, while the new one is annotated
 * non-null.
 */
package app.ui.tab.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 在tab状态改变时触发的事件处理
 */
public interface TabChangeListener<D> {

    void onTabChanged(int position, @Nullable D oldTab, @NonNull D newTab);

}
