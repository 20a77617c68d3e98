// Stand-in for the router's (GRouter, renamed com.torvador) @RouterComponent annotation: a component class and the
// interfaces it is looked up by (GComponentCenter).
package com.torvador;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterComponent {
    Class<?>[] protocol() default {};
}
