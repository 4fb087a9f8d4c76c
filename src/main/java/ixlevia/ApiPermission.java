/*
 * Marks engine methods with required SDK, login or meeting state. Runtime retention lets the
 * permission proxy read these flags by reflection, and every flag defaults to off.
 */
package ixlevia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ApiPermission {
    boolean needInitSdk() default false;
    boolean needLogin() default false;
    boolean inMeeting() default false;
}
