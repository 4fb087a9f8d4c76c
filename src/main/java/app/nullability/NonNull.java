package app.nullability;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;

/**
 * The parameter or return value which this annotation is used
 * against should <strong>ALWAYS</strong> be non-{@code null}.
 */
@TypeQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNull {

    When when() default When.ALWAYS;
}
