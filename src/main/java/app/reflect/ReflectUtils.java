/*
 * Loads a class by name; a null or empty name, or any Throwable while loading, yields null.
 */
package app.reflect;

import android.text.TextUtils;

public class ReflectUtils {

    public static Class<?> loadClass(String className) {
        try {
            return TextUtils.isEmpty(className) ? null : Class.forName(className);
        } catch (Throwable t) {
            return null;
        }
    }
}
