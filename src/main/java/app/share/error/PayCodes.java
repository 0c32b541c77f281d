/*
 * Maps result status strings to user-facing messages and parses status codes into numbers.
 */
package app.share.error;

import java.util.HashMap;

public class PayCodes {

    public static final HashMap<String, String> messages = new HashMap<>();

    static {
        messages.put("4000", "订单支付失败");
        messages.put("5000", "重复请求");
        messages.put("6002", "网络连接出错");
        messages.put("6004", "支付结果未知");
        messages.put("8000", "正在处理中");
    }

    public static int getCode(String resultStatus) {
        try {
            return Integer.parseInt(resultStatus);
        } catch (NumberFormatException e) {
            // A null or non-numeric status, such as "abc", gives -1.
            return -1;
        }
    }

    public static String getMessage(String resultStatus) {
        String message = messages.get(resultStatus);
        // A status missing from the table, including null, gets the generic failure message.
        return message == null ? "支付失败" : message;
    }
}
