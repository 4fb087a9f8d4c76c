/*
 * Runtime-retained annotation with one boolean flag that defaults to false.
 */
package annotations2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
    boolean required() default false;
}
