/*
 * Maps error codes to Chinese messages. getMessage returns null for any code not added in the
 * static block.
 */
package app.share.error;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;

public class ShareErrorMessages implements BaseResp.ErrCode {

    public static final HashMap<Integer, String> messages = new HashMap<>();

    static {
        messages.put(1000, "未安装微信或者微信版本太低");
        messages.put(1001, "订单参数不合法");
    }

    public static String getMessage(int code) {
        return messages.get(code);
    }
}
