/*
 * Source-only annotation holding an int for fields, methods or local variables, with two named
 * constants for its values.
 */
package app.annotation.source;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface FlagValue {
    public static final int MODE_ENABLED = 1;
    public static final int MODE_NONE = 0;

    // Defaults to 0, equal to MODE_NONE.
    int value() default 0;
}
