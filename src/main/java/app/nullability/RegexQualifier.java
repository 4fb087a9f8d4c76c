/*
 * Declares a JSR-305 qualifier for Strings with a name and a When; RegexPattern applies it with
 * the name "RegEx".
 */
package app.nullability;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;

@TypeQualifier(applicableTo = String.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RegexQualifier {

    String value();

    When when() default When.ALWAYS;
}
