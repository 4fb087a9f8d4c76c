/*
 * Provides static null-or-empty predicates: a Reference counts as empty when it is null or its
 * referent has been cleared, and a Collection when it is null or isEmpty.
 */
package app.util;

import java.lang.ref.Reference;
import java.util.Collection;

/**
 * 用于检查入参是否为null或者空。
 *
 */
public class EmptyChecks {

    private EmptyChecks() {
        //do nothing
    }

    /**
     * 检查传入的引用是否为null或者gc过了
     */
    public static boolean isNullOrCleared(Reference<?> ref) {
        // The || short-circuits, so get() is never called on a null reference.
        return ref == null || ref.get() == null;
    }

    /**
     * 判断集合是否为null或空
     */
    public static boolean isNullOrEmpty(Collection<?> col) {
        return col == null || col.isEmpty();
    }
}
