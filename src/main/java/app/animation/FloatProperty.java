/*
 * Base for animation properties that hold a float on a target of type T. The untyped set casts
 * both arguments and forwards to the final typed set, which unboxes into the abstract setValue.
 */
package app.animation;

import android.annotation.SuppressLint;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FloatProperty <T> extends Property {

	public FloatProperty(@Nullable String name) {
		super(Float.class, name);
	}

	/**
	 * A value that is not a Float throws ClassCastException here, and a null Float throws when it
	 * is unboxed for setValue.
	 */
	@Override
	@SuppressLint("NewApi")
	public void set(@NonNull Object object, @NonNull Object value) {
		set((T) object, (Float) value);
	}

	@SuppressLint("NewApi")
	public final void set(@NonNull T object, @NonNull Float value) {
		setValue(object, value);
	}

	public abstract void setValue(@NonNull T object, float value);

	@Override
	@NonNull
	public abstract Object get(@NonNull Object object);

	@NonNull
	public abstract Float getValue(@NonNull T object);
}
