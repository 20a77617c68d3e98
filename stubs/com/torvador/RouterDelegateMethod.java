// Stand-in for the router's (GRouter, renamed com.torvador) @RouterDelegateMethod marker on a delegate method.
package com.torvador;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RouterDelegateMethod {
}
