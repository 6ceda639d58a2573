package cn.jiguang.commons.bluetooth;

import java.lang.reflect.Method;

/**
 * Reflection helper.
 */
public class ReflectUtils {
    /** Calls the named method, public or not, with args of the given types (none when null). */
    public static Object invokeMethod(Object target, String name, Object[] args, Class[] types) throws Exception {
        Class[] parameterTypes = types != null ? types : new Class[0];
        Method method;
        try {
            method = target.getClass().getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            method = target.getClass().getDeclaredMethod(name, parameterTypes);
        }
        method.setAccessible(true);
        return method.invoke(target, args != null ? args : new Object[0]);
    }
}
