// Stand-in for the aptpreferences library's @AptPreferences (com.rallaria.aptpreferences).
package com.rallaria.aptpreferences;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose fields are the defaults of a preferences file; its SharedPreferences-backed
 * subclass (named ...Preferences) reads and writes them.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AptPreferences {
}
