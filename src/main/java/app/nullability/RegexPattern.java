/*
 * Declares a nickname for RegexQualifier("RegEx") that marks Strings as Java regular expressions;
 * MatchesPattern.value() carries it. The nested checker validates constants by trying to compile
 * them.
 */
package app.nullability;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifierNickname;
import javax.annotation.meta.TypeQualifierValidator;

/**
 * Regular expression, it should be string with valid regex pattern in Java syntax
 */
@RegexQualifier("RegEx")
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierNickname
public @interface RegexPattern {

    When when() default When.ALWAYS;

    class RegexChecker implements TypeQualifierValidator<RegexPattern> {

        @Override
        public When forConstantValue(RegexPattern constantValue, Object value) {
            // A non-String constant can never be a valid pattern, so it is rejected before the
            // cast.
            if (!(value instanceof String)) {
                return When.NEVER;
            }
            try {
                // The compiled pattern is discarded; only whether compiling throws matters, so
                // "[a-" gives NEVER.
                Pattern.compile((String) value);
            } catch (PatternSyntaxException e) {
                return When.NEVER;
            }
            return When.ALWAYS;
        }

    }
}
