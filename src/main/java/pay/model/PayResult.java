/*
 * Extracts resultStatus, result and memo from the map returned by Alipay's payV2. A null map
 * leaves every field null. Other keys are ignored, and a missing key leaves its field null.
 */
package pay.model;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;


    public PayResult(Map<String,String> data) {
        if (data == null) {
            return;
        }
        for (String key : data.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = data.get(key);
            }else if (TextUtils.equals(key, "result")) {
                result = data.get(key);
            }else if (TextUtils.equals(key, "memo")) {
                memo = data.get(key);
            }
        }

    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
