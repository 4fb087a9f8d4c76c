/*
 * Declares a JSR-305 type qualifier for Strings that must match the regex in value(), compiled
 * with the given Pattern flags. Its nested checker decides this for constant values.
 */
package app.nullability;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.TypeQualifierValidator;

@TypeQualifier(applicableTo = String.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MatchesPattern {

    @RegexPattern
    String value();

    int flags() default 0;

    class MatchesPatternChecker implements TypeQualifierValidator<MatchesPattern> {

        @Override
        public When forConstantValue(MatchesPattern matchesPattern, Object value) {
            Pattern pattern = Pattern.compile(matchesPattern.value(), matchesPattern.flags());
            // The value is cast to String, and matches() requires the whole string to match; for
            // example, "[0-9]+" against "12a" gives NEVER.
            Matcher matcher = pattern.matcher((String) value);
            return matcher.matches() ? When.ALWAYS : When.NEVER;
        }
    }
}
