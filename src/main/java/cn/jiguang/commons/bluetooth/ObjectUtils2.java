package cn.jiguang.commons.bluetooth;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Object helper.
 */
public class ObjectUtils2 {
    /** Null, an empty text, collection, map or array are empty; any other object is not. */
    public static boolean isNotEmpty(Object value) {
        if (value == null) return false;
        if (value instanceof CharSequence) return ((CharSequence) value).length() > 0;
        if (value instanceof Collection) return !((Collection) value).isEmpty();
        if (value instanceof Map) return !((Map) value).isEmpty();
        if (value.getClass().isArray()) return Array.getLength(value) > 0;
        return true;
    }
}
