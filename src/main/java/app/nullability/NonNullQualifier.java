package app.nullability;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import app.meta.Qualifier;

/**
 * Qualifier metadata for non-{@code null} values.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNullQualifier {

    /**
     * NonNullNickname sets ALWAYS and NullableNickname sets MAYBE. A bare use means ALWAYS.
     */
    When when() default When.ALWAYS;
}
