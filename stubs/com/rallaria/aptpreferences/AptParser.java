// Stand-in for the aptpreferences library's AptParser (com.rallaria.aptpreferences).
package com.rallaria.aptpreferences;

/**
 * Turns an object field into the text stored in the preferences and back.
 */
public interface AptParser {

    Object deserialize(Class cls, String value);

    String serialize(Object object);
}
