/*
 * Deprecated, runtime-retained method annotation with a string that defaults to empty and a
 * requestSync flag that is false unless set.
 */
package api.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 是否需要同步
 */
@Deprecated
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyncMethodAnnotation {
    String value() default "";
    boolean requestSync() default false;
}
