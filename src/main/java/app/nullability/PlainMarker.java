package app.nullability;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation without arguments.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PlainMarker {

}
