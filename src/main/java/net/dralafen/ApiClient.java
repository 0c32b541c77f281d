/*
 * Turns a service interface into a dynamic proxy whose every method call returns an asynchronous
 * Call. On the first call to each interface method, the proxy parses it into a MethodParser and
 * keeps it in methodCache. Each call then builds a RequestData from the arguments and hands it to
 * the CachePipeline, which wraps the network call with cache read and write steps. The interceptor
 * list is shared by reference with the pipeline, so interceptors added after construction still
 * take part in later calls.
 */
package net.dralafen;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApiClient {
    public final String baseUrl;
    /**
     * This is the same list instance the pipeline holds, so its chains see additions made here.
     */
    public final List<Interceptor2> interceptors;
    public final ConcurrentHashMap<Method, MethodParser> methodCache;
    public final CachePipeline pipeline;

    public ApiClient(String baseUrl, Call.CallFactory callFactory) {
        this.baseUrl = baseUrl;
        this.interceptors = new ArrayList<>();
        methodCache = new ConcurrentHashMap<>();
        this.pipeline = new CachePipeline(callFactory, interceptors);
    }


    public void addInterceptor(Interceptor2 interceptor) {
        interceptors.add(interceptor);
    }


    //通过动态代理创建接口实例，解析结果按方法缓存
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // The cache is keyed by the reflected Method, so parsing runs only on a
                        // miss and later calls reuse the parsed result.
                        MethodParser serviceMethod = methodCache.get(method);
                        if (serviceMethod == null) {
                            //这里知道网络请求使用哪个类进行解析，解析的对象是MethodParser 通过method和args
                            serviceMethod = MethodParser.parse(method, baseUrl);
                            methodCache.put(method, serviceMethod);
                        }
                        RequestData request = serviceMethod.buildRequest(method, args);
                        //创建call对象 同ServiceMethod 作为代理和建造者的角色 拿到call对象_
                        Call<?> call = pipeline.newCall(request);
                        // The CacheCall is returned as the proxy method's result, so the interface
                        // method must declare a return type a CacheCall can be cast to.
                        return call;
                    }
                });
    }
}
