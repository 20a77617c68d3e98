// Stand-in for the router's (GRouter, renamed com.torvador) @RouterField annotation: a field that TorvaDor.inject
// fills from the extras under the given key(s), or under the field's name.
package com.torvador;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RouterField {
    String[] value() default {};
}
