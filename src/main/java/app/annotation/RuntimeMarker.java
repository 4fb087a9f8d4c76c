package app.annotation;

import app.meta.ElementTargets;
import app.nullability.ApiMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention keeps the marker readable through reflection.
 */
@ElementTargets(value = {ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@ApiMarker
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface RuntimeMarker {
}
