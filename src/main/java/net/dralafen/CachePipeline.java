/*
 * Wraps each network Call in a CacheCall that can serve a cached result before the network answers
 * and stores successful results afterward. enqueue first runs the interceptor chain with no
 * response. For cache modes 1 and 3 it then reads the cache on a TaskExecutor thread and posts any
 * hit to the main thread. It then enqueues the delegate, and on a network response it runs the
 * chain again, writes successful data back for modes 1, 2 and 3, and forwards the response.
 */
package net.dralafen;

import c.h.cache.CacheStore;
import app.task.TaskExecutor;
import app.util.MainThread2;

import java.util.List;

//将请求和缓存整合起来 在新的内部类完成请求数据和响应数据缓存
public class CachePipeline {
    public final List<Interceptor2> interceptors;
    public final Call.CallFactory factory;

    public CachePipeline(Call.CallFactory callFactory, List<Interceptor2> interceptors) {
        this.factory = callFactory;
        this.interceptors = interceptors;
    }

    //创建call对象 同ServiceMethod 作为代理和建造者的角色
    public Call<?> newCall(RequestData data) {
        Call<?> call = factory.newCall(data);
        //这里的call使用cachecall
        return new CacheCall<>(call, data);
    }

    //读缓存
    public final <T> ResponseData<T> readCache(RequestData request) {
        // Mode 3 keys by getUrl without parameters, so every parameter variant shares one entry;
        // other modes use getFullUrl, e.g. "h/a?id=1".
        String url = request.getCacheMode() == 3 ? request.getUrl() : request.getFullUrl();
        T data = (T) CacheStore.INSTANCE.get(url);
        ResponseData<T> response = new ResponseData<>();
        response.setData(data);
        // The response is built even on a miss, with data null, so callers check getData. Code 304
        // is not 1, so isSuccess is false for cached responses.
        response.setCode(304);
        response.setSource("获取缓存成功");
        return response;
    }


    public class CacheCall<T> implements Call<T> {
        public final Call<T> delegate;
        public final RequestData request;

        public CacheCall(Call<T> delegate, RequestData request) {
            this.delegate = delegate;
            this.request = request;
        }

        /**
         * Both a cached result and the network result may reach callback for one request, in
         * either order, because the cache read runs on its own thread while the delegate call is
         * enqueued.
         */
        @Override
        public void enqueue(final Callback<T> callback) {
            // 确定执行拦截器,处理缓存。
            final ResponseData<T> response = null;
            // The interceptors run here with a null response, so isBeforeRequest() is true on this
            // pass.
            saveResult(request, response);

            //读缓存
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // readCache runs here on the executor thread, off the caller's thread.
                    ResponseData<T> response = readCache(request);
                    // A miss produces no callback, so only the network result arrives.
                    if (response.getData() != null) {
                        MainThread2.postAtFront(new Runnable() {
                            @Override
                            public void run() {
                                // 执行"结果回调"
                                callback.onResponse(response);
                            }
                        });
                    }
                }
            };

            // Only modes 1 and 3 read the cache before the network; mode 2 only writes.
            if (request.getCacheMode() == 1 ||
                    request.getCacheMode() == 3) {
                TaskExecutor.getInstance().execute(runnable);
            }

            delegate.enqueue(new Callback<T>() {
                @Override
                public void onFailure(Throwable e) {
                    // Failures skip both the second interceptor pass and the cache write.
                    callback.onFailure(e);

                }

                @Override
                public void onResponse(ResponseData<T> response) {
                    // This second pass has a response, so isBeforeRequest is false for
                    // interceptors.
                    saveResult(request, response);//触发拦截链 缓存数据
                    // Success means code 1, so other responses are still forwarded but never
                    // cached.
                    if (response.isSuccess()) {
                        writeBack(response);//缓存数据不为空 则开线程触发缓存写
                    }
                    callback.onResponse(response);
                }
            });
        }

        /**
         * The store runs on a TaskExecutor thread so the delegate's callback is not held up; mode
         * 0, any other mode value and null data skip caching.
         */
        public final void writeBack(ResponseData<T> response) {
            if (request.getCacheMode() == 1 ||
                    request.getCacheMode() == 2 || request.getCacheMode() == 3) {
                if (response.getData() != null) {
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the same key rule as readCache, so a mode 3 write is found by a
                            // mode 3 read.
                            String key = request.getCacheMode() == 3 ? request.getUrl() : request.getFullUrl();
                            CacheStore.INSTANCE.put(key, response.getData());
                        }
                    });
                }
            }
        }

        /**
         * With no interceptors the chain is never built, which also keeps proceed from indexing an
         * empty list.
         */
        public final void saveResult(RequestData request, ResponseData<T> response) {
            if (interceptors.size() <= 0) {
                return;
            }
            CacheChain chain = new CacheChain(request, response);
            chain.proceed();
        }

        /**
         * Walks interceptors in list order; a fresh chain starting at index 0 is made for each
         * pass.
         */
        public class CacheChain implements Interceptor2.Chain {
            public final RequestData request;
            public final ResponseData<T> response;
            public int index = 0;

            public CacheChain(RequestData request, ResponseData<T> response) {
                this.request = request;
                this.response = response;
            }

            @Override
            public boolean isBeforeRequest() {
                return response == null;
            }

            //处理链如何调用 可以思考okhttp的拦截链调用方式
            public void proceed() {
                // An interceptor returning true stops the walk. Example with three interceptors
                // where the second returns true: index 0 runs, index becomes 1, index 1 returns
                // true, index becomes 2, stop; the third never runs.
                boolean intercept = interceptors.get(index).intercept(this);
                //intercept为true 就结束
                index += 1;//保证不越界 不能超过最大的数组下标

                if (intercept || index >= interceptors.size()) {
                    return;
                }
                proceed();
            }

            @Override
            public RequestData request() {
                return request;
            }

            @Override
            public ResponseData<?> response() {
                return response;
            }


        }
    }


}
