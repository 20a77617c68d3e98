// Stand-in for the router's (GRouter, renamed com.torvador) @RouterTask annotation: a task's name and result type name.
package com.torvador;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterTask {
    String value();

    String returns() default "";
}
