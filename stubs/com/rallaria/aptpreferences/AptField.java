// Stand-in for the aptpreferences library's @AptField (com.rallaria.aptpreferences).
package com.rallaria.aptpreferences;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Options of one preferences field: preferences = true stores an object's own fields as
 * separate keys; global = false keys the value per user (prefixed with
 * {@link AptPreferencesManager#getUserInfo()}).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AptField {
    boolean preferences() default false;

    boolean global() default true;
}
