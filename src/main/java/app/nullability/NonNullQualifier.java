/*
 * Declares a JSR-305 type qualifier carrying a When; the nickname annotations in this package
 * apply it with ALWAYS, MAYBE or UNKNOWN to express nullness.
 */
package app.nullability;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;

/**
 * Qualifier metadata for non-{@code null} values.
 */
@TypeQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNullQualifier {

    When when() default When.ALWAYS;
}
