// Stand-in for the router's (GRouter, renamed com.torvador) @RouterActivity annotation: the route names of an Activity.
package com.torvador;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterActivity {
    String[] value() default {};

    String name() default "";
}
