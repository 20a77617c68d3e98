// Stand-in for the router's (GRouter, renamed com.torvador) GActivityBuilder: the base of the generated GActivityCenter
// helpers. It collects the target Activity's class name, extras, data, flags and transition, and starts it through
// TorvaDor so that the interceptors see the request.
package com.torvador;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class GActivityBuilder {
    /** Extra of an Intent that carries the next screen to open: a Bundle of its extras plus its class name. */
    public static final String NEXT_NAV_ACTIVITY_BUILDER = "NEXT_NAV_ACTIVITY_BUILDER";
    /** Key of the class name inside the NEXT_NAV_ACTIVITY_BUILDER Bundle. */
    public static final String NEXT_NAV_ACTIVITY_CLASS = "NEXT_NAV_ACTIVITY_CLASS";

    String activityClass;
    Bundle extras = new Bundle();
    Uri data;
    int flags;
    int enterAnim = -1;
    int exitAnim = -1;

    public GActivityBuilder(String activityClass) {
        this.activityClass = activityClass;
    }

    public String getActivityClass() {
        return activityClass;
    }

    public Bundle getExtras() {
        return extras;
    }

    public GActivityBuilder put(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public GActivityBuilder put(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public GActivityBuilder put(String key, float value) {
        extras.putFloat(key, value);
        return this;
    }

    public GActivityBuilder put(String key, double value) {
        extras.putDouble(key, value);
        return this;
    }

    public GActivityBuilder put(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public GActivityBuilder put(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Objects and lists go through TorvaDor's serialization when one is set, else as Parcelable or Serializable. */
    public GActivityBuilder put(String key, Object value) {
        if (value == null) {
            extras.remove(key);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (TorvaDor.serialization != null) {
            extras.putString(key, TorvaDor.serialization.serialize(value));
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("cannot put " + value.getClass().getName() + " for " + key);
        }
        return this;
    }

    public GActivityBuilder putAll(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public GActivityBuilder setData(Uri data) {
        this.data = data;
        return this;
    }

    public GActivityBuilder addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public GActivityBuilder overridePendingTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /** The new screen slides in from the bottom while the current one stays. */
    public GActivityBuilder transitionBottomIn() {
        return overridePendingTransition(co.evterix.app.R.anim.torvador_bottom_in, co.evterix.app.R.anim.torvador_hold);
    }

    public ActivityRequest start(Context context) {
        return TorvaDor.getInstance().start(new ActivityRequest(context, null, this, -1));
    }

    public ActivityRequest start(Fragment fragment) {
        return TorvaDor.getInstance().start(new ActivityRequest(fragment.getContext(), fragment, this, -1));
    }

    public ActivityRequest startForResult(Activity activity, int requestCode) {
        return TorvaDor.getInstance().start(new ActivityRequest(activity, null, this, requestCode));
    }

    public ActivityRequest startForResult(Fragment fragment, int requestCode) {
        return TorvaDor.getInstance().start(new ActivityRequest(fragment.getContext(), fragment, this, requestCode));
    }
}
