/*
 * Produces random UUIDs as 32 hex characters without hyphens.
 */
package app.media.util;

import java.util.UUID;

public class UuidUtils {
    // 随机生成
    public static String randomId() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
