/*
 * Asynchronous request handle and its factory; CachePipeline wraps every Call the factory makes.
 */
package net.dralafen;

//最后调用的部分，类似与call对象请求网络
public interface Call<T> {
    //异步
    void enqueue(Callback<T> callback);


    interface CallFactory {
        Call<?> newCall(RequestData data);
    }

}
