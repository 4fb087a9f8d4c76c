/*
 * Declares a documented marker annotation that is kept at run time, may be placed on fields,
 * methods and parameters, and itself carries PlainMarker.
 */
package app.annotation;

import app.nullability.PlainMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@PlainMarker
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface RuntimeMarker {
}
