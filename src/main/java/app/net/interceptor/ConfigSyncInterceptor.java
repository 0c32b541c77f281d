/*
 * Runs on both sides of a request. Before sending, it attaches a "config" header listing each
 * storage namespace with its stored version. After a response, it passes the raw response message
 * to StorageManager for dispatch.
 */
package app.net.interceptor;

import android.text.TextUtils;

import app.json.GsonParser;

import net.dralafen.Interceptor2;
import net.dralafen.RequestData;
import net.dralafen.ResponseData;
import app.storage.bridge.StorageManager;

import com.garlelio.common.http.bean.ConfigRequestHead;

import java.util.ArrayList;
import java.util.List;

public class ConfigSyncInterceptor implements Interceptor2 {

    @Override
    public boolean intercept(Chain chain) {
        RequestData request = chain.request();
        ResponseData response = chain.response();
        // When isBeforeRequest is true, writes the config header onto the request; otherwise feeds the
        // response message to storage.
        if (chain.isBeforeRequest()) {
            List<ConfigRequestHead> confList = new ArrayList<>();
            for (String namespace : StorageManager.getSharedInstance().namespaces) {
                ConfigRequestHead head = new ConfigRequestHead();
                head.setNamespace(namespace);

                String json = StorageManager.getSharedInstance().getVersion(namespace);
                // A namespace with no stored version reports "0".
                head.setVersion(json == null ? "0" : json);
                confList.add(head);
            }
            // The header value is the Gson JSON array of the heads, one entry per namespace, in
            // the order the namespaces are iterated.
            request.putHeader("config", new GsonParser().toJson(confList));
        } else {
            if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                try {
                    // Exceptions from dispatch are printed and caught here, so storage failures do
                    // not propagate out of intercept.
                    StorageManager.getSharedInstance().dispatch(response.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Both the request path and the response path return false.
        return false;
    }
}
