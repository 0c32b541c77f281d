/*
 * parse reads one service method's annotations into the fields below. buildRequest then joins
 * those fields with one call's arguments into a RequestData, so a parser serves as a template for
 * its method. Headers are copied into each RequestData, leaving the parser's map unchanged. The
 * static putFields and encode serve buildRequest for bean arguments and URL substitutions.
 */
package net.dralafen;

import app.annotations.FieldAlias;
import app.annotations.GetApi;
import app.annotations.MethodAlias;
import app.annotations.MethodFlag;
import app.annotations.MethodGroups;
import app.annotations.MethodLabel;
import app.annotations.MethodPriority;
import app.annotations.ParamFlag;
import app.annotations.ParamName;
import app.annotations.PostApi;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

//解析接口方法上的注解: PostApi/GetApi/MethodAlias 给出地址, MethodLabel 换主机, MethodFlag 为 DELETE,
//MethodGroups 为请求头 "名:值", MethodPriority 为缓存模式; 参数上 FieldAlias/ParamFlag 为参数, ParamName 替换地址中的名字
public class MethodParser {
    public String baseUrl;
    public String relativeUrl;
    /**
     * 0 for GetApi or when no verb annotation is present, 1 for PostApi, 3 when MethodFlag is
     * present.
     */
    public int type;
    public boolean formPost = true;
    public int cacheMode;
    public final Map<String, String> headers = new HashMap<>();
    public Type responseType;

    public static MethodParser parse(Method method, String baseUrl) {
        MethodParser parser = new MethodParser();
        parser.baseUrl = baseUrl;
        // If more than one of PostApi, GetApi and MethodAlias is present, whichever is seen last
        // sets relativeUrl.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof PostApi) {
                parser.type = 1;
                parser.relativeUrl = ((PostApi) annotation).value();
                parser.formPost = ((PostApi) annotation).formPost();
            } else if (annotation instanceof GetApi) {
                parser.relativeUrl = ((GetApi) annotation).value();
                parser.formPost = ((GetApi) annotation).formPost();
            } else if (annotation instanceof MethodAlias) {
                parser.relativeUrl = ((MethodAlias) annotation).value();
            } else if (annotation instanceof MethodLabel) {
                // The system property api.label.url, when set, replaces the annotation's host for
                // every labelled method.
                parser.baseUrl = System.getProperty("api.label.url", ((MethodLabel) annotation).value());
            } else if (annotation instanceof MethodGroups) {
                for (String header : ((MethodGroups) annotation).value()) {
                    // Each header is split at its first colon and both sides are trimmed: "Accept:
                    // text/html" gives Accept and text/html. A string without a colon makes
                    // substring(0, -1) throw StringIndexOutOfBoundsException.
                    int colon = header.indexOf(':');
                    parser.headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            } else if (annotation instanceof MethodPriority) {
                parser.cacheMode = ((MethodPriority) annotation).value();
            }
        }
        // This is checked after the loop, so type 3 replaces PostApi's 1 whatever order the
        // annotations come in.
        if (method.isAnnotationPresent(MethodFlag.class)) {
            parser.type = 3;
        }
        // The return type must be parameterised, such as Call<User>, whose first argument, User,
        // becomes responseType. A raw return type fails the cast with a ClassCastException.
        parser.responseType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        return parser;
    }

    public RequestData buildRequest(Method method, Object[] args) {
        RequestData data = new RequestData();
        data.setType(type);
        data.setBaseUrl(baseUrl);
        data.setCacheMode(cacheMode);
        data.setCacheable(formPost);
        data.setResponseType(responseType);
        data.setHeaders(new HashMap<>(headers));
        Map<String, String> params = new HashMap<>();
        String url = relativeUrl;
        Annotation[][] annotations = method.getParameterAnnotations();
        // annotations has one entry per parameter, so i also indexes args.
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof FieldAlias) {
                    // A null argument is stored as a null value.
                    params.put(((FieldAlias) annotation).value(), Objects.toString(args[i], null));
                } else if (annotation instanceof ParamName) {
                    // The literal text of ParamName's value is replaced by the encoded argument.
                    // For example, "user/{id}" with value "{id}" and argument 42 gives "user/42";
                    // a null argument becomes the text "null".
                    url = url.replace(((ParamName) annotation).value(), encode(String.valueOf(args[i])));
                } else if (annotation instanceof ParamFlag && args[i] != null) {
                    // A null bean adds no parameters.
                    putFields(args[i], params);
                }
            }
        }
        data.setRelativeUrl(url);
        data.setParams(params);
        return data;
    }

    //对象的每个字段为一个参数, 名字取字段上的 FieldAlias, 否则取字段名
    public static void putFields(Object bean, Map<String, String> params) {
        // Only the bean's own class is read, not its superclasses. Skipping synthetic fields keeps
        // compiler-added references, such as an inner class's outer instance, out of the
        // parameters.
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            FieldAlias alias = field.getAnnotation(FieldAlias.class);
            try {
                // A field whose name is already in params overwrites that entry, including entries
                // that FieldAlias parameters put there earlier.
                params.put(alias != null ? alias.value() : field.getName(), Objects.toString(field.get(bean), null));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static String encode(String value) {
        try {
            // Spaces become "+" and reserved characters are percent-escaped: "a b/c" gives
            // "a+b%2Fc".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform has to support UTF-8, so this branch does not run in practice.
            return value;
        }
    }
}
