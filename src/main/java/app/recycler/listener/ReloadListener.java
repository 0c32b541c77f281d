/*
 * Called when a list's data should be loaded again.
 */
package app.recycler.listener;

/**
 * 重新加载数据的处理接口
 */
public interface ReloadListener {

    void onReload();

}
