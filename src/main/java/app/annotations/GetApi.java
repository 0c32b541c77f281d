/*
 * Runtime-retained method annotation with a required string value and a formPost flag that
 * defaults to false.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GetApi {
    String value();

    boolean formPost() default false;
}
