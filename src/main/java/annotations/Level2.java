/*
 * Class-retained annotation whose otherwise element defaults to OPTION_A (2); OPTION_B to OPTION_D
 * are 3 to 5.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Level2 {

    int OPTION_A = 2;
    int OPTION_B = 3;
    int OPTION_C = 4;
    int OPTION_D = 5;

    int otherwise() default OPTION_A;
}
