/*
 * Runtime-retained, documented method annotation carrying one string, "data" unless set, which
 * reflection can read per method.
 */
package api.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataAnnotation {
    String value() default "data";
}
