/*
 * Decides whether a value counts as simple: null, a String, or an instance whose class exposes a
 * static TYPE field holding a primitive Class, as the primitive wrapper classes do.
 */
package app.util;

import java.lang.reflect.Field;

public class TypeUtils {

    public static boolean isSimpleType(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj.getClass().equals(String.class)) {
            return true;
        }
        try {
            // Integer.TYPE is int.class, so an Integer passes; classes without a public TYPE field
            // print a trace and return false.
            Field t = obj.getClass().getField("TYPE");
            Class<?> caller = (Class<?>) t.get(null);
            if (caller != null && caller.isPrimitive()) {
                return true;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
}
