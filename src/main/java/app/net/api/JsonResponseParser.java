/*
 * Turns a raw response string into ResponseData by reading the JSON fields "code", "message" and
 * "data", using Gson for structured data.
 */
package app.net.api;

import com.google.gson.Gson;

import net.dralafen.Converter;
import net.dralafen.ResponseData;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseParser implements Converter {

    public final Gson gson = new Gson();

    @Override
    public <T> ResponseData<T> convert(String responseStr, Type type) {
        ResponseData<T> data = new ResponseData();
        try {
            JSONObject jObj = new JSONObject(responseStr);
            ((ResponseData)data).setCode(jObj.optInt("code"));
            ((ResponseData)data).setSource(jObj.optString("message"));
            Object realData = jObj.opt("data");
            if(realData instanceof JSONObject || realData instanceof JSONArray){
                // Structured data becomes the caller's type only on success; otherwise it is read
                // as a Map into the headers.
                if(data.isSuccess()){
                    ((ResponseData)data).setData(gson.fromJson(realData.toString(), type));
                } else {
                    ((ResponseData)data).setHeaders(gson.fromJson(realData.toString(), Map.class));
                }
            } else {
                ((ResponseData)data).setData(realData);
            }
        } catch (Exception e){
            ((ResponseData)data).setCode(-1);
            ((ResponseData)data).setSource(e.getMessage());
        }
        ((ResponseData)data).setMessage(responseStr);
        // The raw string is stored as message in every case, including after a parse failure,
        // where code is -1 and source holds the exception text.
        return (ResponseData<T>)data;
    }
}
