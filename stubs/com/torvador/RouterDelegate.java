// Stand-in for the router's (GRouter, renamed com.torvador) @RouterDelegate marker on a class that offers delegate methods.
package com.torvador;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterDelegate {
}
