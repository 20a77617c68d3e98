// Stand-in for the router's (GRouter, renamed com.torvador) @RouterInterceptor annotation: higher priority runs first.
package com.torvador;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterInterceptor {
    int priority() default 0;
}
