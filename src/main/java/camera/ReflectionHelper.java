/*
 * Holds a static target and Method, and calls a method on a target with one argument, returning
 * its result.
 */
package camera;

import java.lang.reflect.Method;

/**
 * A reflective hook run before the camera is released. Nothing sets target, so the protractor
 * skips the call.
 */
public final class ReflectionHelper {
    public static Object target;
    public static Method method;

    private ReflectionHelper() {
    }

    public static Object invoke(Object target, Method method, Object arg) throws Exception {
        // Method.invoke wraps an exception thrown by the method in InvocationTargetException.
        return method.invoke(target, arg);
    }
}
