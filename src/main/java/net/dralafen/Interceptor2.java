/*
 * Hook that CachePipeline runs before the request and again on a network response; returning true
 * stops later interceptors.
 */
package net.dralafen;

public interface Interceptor2 {
    //处理链 拦截链
    boolean intercept(Chain chain);

    interface Chain {
        //拿到请求数据
        RequestData request();

        ResponseData<?> response();

        boolean isBeforeRequest();

    }
}
