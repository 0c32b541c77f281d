/*
 * Called when a list should load more data.
 */
package app.recycler.listener;

/**
 * 加载更多资料的处理接口
 */
public interface LoadMoreListener {

    void onLoadMore();
}
