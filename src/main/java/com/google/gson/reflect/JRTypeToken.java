package com.google.gson.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures the type argument of an anonymous subclass, like TypeToken, but also for a subclass of
 * a subclass and for type variables. The type is canonicalized, so a parameterized type is Gson's
 * own implementation.
 */
public abstract class JRTypeToken<T> {

    public final Type type;

    protected JRTypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public Type getType() {
        return type;
    }
}
