/*
 * Base for animation properties that hold an int on a target of type T. The untyped set casts both
 * arguments and forwards to the final typed set, which unboxes into the abstract setValue.
 */
package app.animation;

import android.annotation.SuppressLint;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IntProperty <T> extends Property {

	public IntProperty(@Nullable String name) {
		super(Integer.class, name);
	}

	/**
	 * A value that is not an Integer throws ClassCastException here, and a null Integer throws
	 * when it is unboxed for setValue.
	 */
	@Override
	@SuppressLint("NewApi")
	public void set(@NonNull Object object, @NonNull Object value) {
		set((T) object, (Integer) value);
	}

	@SuppressLint("NewApi")
	public final void set(@NonNull T object, @NonNull Integer value) {
		setValue(object, value);
	}

	public abstract void setValue(@NonNull T object, int value);

	@Override
	@NonNull
	public abstract Object get(@NonNull Object object);

	@NonNull
	public abstract Integer getValue(@NonNull T object);
}
