/*
 * Checks how MethodParser turns an API interface method into a RequestData. Each test finds the
 * method by name, parses it against one fixed base url and builds a request from sample arguments.
 * It then asserts parts of the result: type, cache settings, url, params or response type.
 */
package net.dralafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlelio.common.http.bean.PageBo;
import com.garlelio.topbrowser.browser.api.BrowserApi;
import com.garlelio.topbrowser.home.api.HomeApi;
import com.garlelio.topbrowser.home.api.response.NavEntity;
import com.garlelio.topbrowser.login.api.AccountApi;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MethodParserTest {

    /**
     * Takes the first public method, inherited ones included, whose name matches. getMethods
     * returns methods in no set order, so an overloaded name could resolve to any overload. args
     * reach buildRequest unchanged, so their count and types must suit that method.
     */
    private static RequestData build(Class<?> api, String name, Object... args) throws Exception {
        for (Method method : api.getMethods()) {
            if (method.getName().equals(name)) {
                return MethodParser.parse(method, "http://127.0.0.1:1/").buildRequest(method, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void postApiPriorityAndFieldAlias() throws Exception {
        RequestData request = build(HomeApi.class, "getNavInfo", 7);
        assertEquals(1, request.getType());
        assertEquals(3, request.getCacheMode());
        assertTrue(request.isCacheable());
        assertEquals("http://127.0.0.1:1/browser/nav_data", request.getUrl());
        // The int argument 7 comes back as the string "7" under the key version.
        assertEquals(Map.of("version", "7"), request.getParams());
        assertEquals(NavEntity.class, request.getResponseType());
    }

    @Test
    public void paramFlagSendsEachField() throws Exception {
        RequestData request = build(HomeApi.class, "getLogo", new PageBo(20, 2));
        // The single PageBo argument is spread into one string entry per field: 20 under page_size
        // and 2 under page_num.
        assertEquals(Map.of("page_size", "20", "page_num", "2"), request.getParams());
    }

    @Test
    public void methodLabelHostAndParamNameInUrl() throws Exception {
        RequestData request = build(BrowserApi.class, "searchSuggest", "天 气");
        assertEquals(0, request.getType());
        // The argument is form-encoded as UTF-8 into the query: each of the two characters becomes
        // three %XX bytes and the space becomes +. The base url passed to build does not appear in
        // the result.
        assertEquals("http://suggestion.baidu.com/su?wd=%E5%A4%A9+%E6%B0%94", request.getUrl());
    }

    @Test
    public void methodAliasIsGetAndLeadingSlashKeepsHost() throws Exception {
        RequestData request = build(AccountApi.class, "profile");
        assertEquals(0, request.getType());
        // Map equality compares entries only, so any empty map returned for a method without
        // arguments passes.
        assertEquals(new HashMap<>(), request.getParams());
        request.setRelativeUrl("/user/profile");
        // The leading slash of the relative path meets the base url's trailing slash and only one
        // slash is kept; host and port stay.
        assertEquals("http://127.0.0.1:1/user/profile", request.getUrl());
    }
}
