/*
 * Runtime-retained, documented method annotation with a single string that defaults to "msg" and
 * is readable through reflection on the method.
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
public @interface MessageAnnotation {
    String value() default "msg";
}
