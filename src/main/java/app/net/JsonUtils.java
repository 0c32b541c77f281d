/*
 * Serializes params to JSON for request bodies: null input or a failure gives null, an empty
 * object gives "", and fetchers send no body for either.
 */
package app.net;

import java.util.Map;

import org.json.JSONObject;

public class JsonUtils {
    public JsonUtils() {
    }

    public static String toJson(Map<String, Object> params) {
        if (params == null) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                return jsonObject.toString().equals("{}") ? "" : jsonObject.toString();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
