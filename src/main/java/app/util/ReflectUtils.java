package app.util;

import java.lang.reflect.Field;
import java.util.Map;

public class ReflectUtils {

    /**
     * Each map key names a field, and the entry's value is assigned to that field; a null instance
     * or null map does nothing.
     */
    public static void setFields(Object instance, Map<String, ?> fields) {
        if (instance == null || fields == null) {
            return;
        }
        for (Map.Entry<String, ?> item : fields.entrySet()) {
            setField(instance, item.getKey(), item.getValue());
        }
    }

    public static void setField(Object instance, String field, Object value) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, so inherited
            // fields raise NoSuchFieldException and are skipped with a printed trace. A value of
            // the wrong type throws IllegalArgumentException, which is not caught.
            Field f = instance.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(instance, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
