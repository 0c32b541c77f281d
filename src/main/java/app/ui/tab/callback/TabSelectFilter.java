/*
 * Decides whether the tab at a given position may be selected.
 */
package app.ui.tab.callback;

/**
 * 切换选项卡时所作的操作条件性判断
 */
public interface TabSelectFilter {

    boolean canSelect(int position);

}
