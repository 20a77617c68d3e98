// Stand-in for the router core (GRouter, renamed com.torvador). The generated route table TorvaDorInitializer extends
// it and hands it the scheme and the activity, component and task maps, then registers the interceptors by class
// name. TorvaDor opens an Activity from a route URL (scheme://any-host/route?key=value) or a GActivityBuilder, runs
// the interceptors by priority (registration order among equals), injects @RouterField fields from extras, and
// looks components and tasks up by name.
package com.torvador;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TorvaDor {
    private static final String TAG = "TorvaDor";
    private static TorvaDor instance;
    static Serialization serialization;

    /** Turns objects and lists into extras and back (GActivityBuilder.put, inject). */
    public interface Serialization {
        String serialize(Object object);

        <T> T deserializeObject(String json, Class<T> clazz);

        <T> List<T> deserializeList(String json, Class<T> clazz);
    }

    private final String scheme;
    private final String host;
    private final Map<String, String> activityMap;
    private final Map<String, String> componentMap;
    private final Map<String, String> taskMap;
    private final List<String> interceptorNames = new ArrayList<>();
    private List<TorvaDorInterceptor> interceptors;
    private final Map<String, Object> components = new HashMap<>();
    private Context context;
    private String channel;
    private HashMap<String, Object> params;

    /** host "" accepts a route URL of any host. */
    public TorvaDor(String scheme, String host, HashMap<String, String> activityMap, HashMap<String, String> componentMap,
                    HashMap<String, String> taskMap) {
        this.scheme = scheme;
        this.host = host;
        this.activityMap = activityMap;
        this.componentMap = componentMap;
        this.taskMap = taskMap;
    }

    /** The router of the generated route table com.torvador.TorvaDorInitializer. */
    public static synchronized TorvaDor getInstance() {
        if (instance == null) {
            try {
                instance = (TorvaDor) Class.forName("com.torvador.TorvaDorInitializer").newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no route table com.torvador.TorvaDorInitializer", e);
            }
        }
        return instance;
    }

    public static void setSerialization(Serialization serialization) {
        TorvaDor.serialization = serialization;
    }

    public void init(Context context, String channel, HashMap<String, Object> params) {
        this.context = context.getApplicationContext();
        this.channel = channel;
        this.params = params;
    }

    public Context getContext() {
        return context;
    }

    public String getChannel() {
        return channel;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public String getScheme() {
        return scheme;
    }

    public synchronized void addInterceptor(String className) {
        interceptorNames.add(className);
        interceptors = null;
    }

    private synchronized List<TorvaDorInterceptor> interceptors() {
        if (interceptors == null) {
            List<TorvaDorInterceptor> list = new ArrayList<>();
            for (String name : interceptorNames) {
                try {
                    list.add((TorvaDorInterceptor) Class.forName(name).newInstance());
                } catch (ClassNotFoundException e) {
                    // an interceptor class this build lacks: the routes run without it
                    Log.w(TAG, "interceptor not in this build: " + name);
                } catch (Exception e) {
                    throw new IllegalStateException("interceptor " + name, e);
                }
            }
            // stable: equal priorities keep the order they were added in
            Collections.sort(list, (a, b) -> Integer.compare(priority(b), priority(a)));
            interceptors = list;
        }
        return interceptors;
    }

    private static int priority(TorvaDorInterceptor interceptor) {
        RouterInterceptor annotation = interceptor.getClass().getAnnotation(RouterInterceptor.class);
        return annotation == null ? 0 : annotation.priority();
    }

    /** The route name of a URL of the router's scheme: its path without the leading '/'. */
    private String routeName(Uri uri) {
        if (!scheme.equals(uri.getScheme()) || !uri.isHierarchical()) {
            return null;
        }
        if (host != null && host.length() > 0 && !host.equals(uri.getHost())) {
            return null;
        }
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path.length() == 0 ? null : path;
    }

    /** A builder for the Activity of a route URL (class name null when no route matches), its query as extras. */
    public GActivityBuilder activityBuilder(Uri uri) {
        String name = routeName(uri);
        GActivityBuilder builder = new GActivityBuilder(name == null ? null : activityMap.get(name));
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                builder.put(key, uri.getQueryParameter(key));
            }
        }
        builder.setData(uri);
        return builder;
    }

    public ActivityRequest startActivity(Context context, String url) {
        return start(new ActivityRequest(context, null, activityBuilder(Uri.parse(url)), -1));
    }

    public ActivityRequest startActivity(Fragment fragment, String url) {
        return start(new ActivityRequest(fragment.getContext(), fragment, activityBuilder(Uri.parse(url)), -1));
    }

    public ActivityRequest startActivityForResult(Activity activity, String url, int requestCode) {
        return start(new ActivityRequest(activity, null, activityBuilder(Uri.parse(url)), requestCode));
    }

    public ActivityRequest startActivityForResult(Fragment fragment, String url, int requestCode) {
        return start(new ActivityRequest(fragment.getContext(), fragment, activityBuilder(Uri.parse(url)), requestCode));
    }

    ActivityRequest start(ActivityRequest request) {
        boolean handled = false;
        for (TorvaDorInterceptor interceptor : interceptors()) {
            request.continued = false;
            boolean consumed = interceptor.process(request);
            if (request.interrupted) {
                break;
            }
            if (consumed) {
                // consumed without onContinue: the interceptor did the work itself
                handled = !request.continued;
                break;
            }
        }
        if (request.interrupted) {
            if (request.exception != null) {
                onError(request, request.exception);
            }
            return request;
        }
        if (handled) {
            request.succeed = true;
            return request;
        }
        if (request.activityClass == null) {
            onError(request, new IllegalArgumentException("no route for " + request.data));
            return request;
        }
        try {
            launch(request);
            request.succeed = true;
        } catch (Exception e) {
            request.exception = e;
            onError(request, e);
        }
        return request;
    }

    private void onError(ActivityRequest request, Exception e) {
        for (TorvaDorInterceptor interceptor : interceptors()) {
            if (interceptor.onError(request, e)) {
                return;
            }
        }
        Log.w(TAG, e.getMessage());
    }

    private static void launch(ActivityRequest request) {
        Context context = request.context;
        Intent intent = new Intent();
        intent.setClassName(context, request.activityClass);
        intent.putExtras(request.extras);
        if (request.data != null) {
            intent.setData(request.data);
        }
        intent.addFlags(request.flags);
        Activity activity = null;
        if (request.fragment != null) {
            activity = request.fragment.getActivity();
            if (request.requestCode >= 0) {
                request.fragment.startActivityForResult(intent, request.requestCode);
            } else {
                request.fragment.startActivity(intent);
            }
        } else if (context instanceof Activity) {
            activity = (Activity) context;
            if (request.requestCode >= 0) {
                activity.startActivityForResult(intent, request.requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (activity != null && request.enterAnim != -1) {
            activity.overridePendingTransition(request.enterAnim, request.exitAnim);
        }
    }

    /** The component registered under an interface name; one instance per name. */
    public synchronized Object getComponent(String protocol) {
        Object component = components.get(protocol);
        if (component == null) {
            String className = componentMap.get(protocol);
            if (className == null) {
                return null;
            }
            try {
                component = Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("component " + className, e);
            }
            components.put(protocol, component);
        }
        return component;
    }

    /** Runs the task registered under name with its @RouterField fields taken from params. */
    public Object callTask(String name, Map<String, Object> params) throws Exception {
        String className = taskMap.get(name);
        if (className == null) {
            throw new IllegalArgumentException("no task " + name);
        }
        TorvaDorTask task = (TorvaDorTask) Class.forName(className).newInstance();
        injectFields(task, params);
        return task.process();
    }

    /** Fills the @RouterField fields of an Activity (from its Intent) or a Fragment (from its arguments). */
    public static void inject(Object target) {
        Bundle extras = null;
        if (target instanceof Activity) {
            Intent intent = ((Activity) target).getIntent();
            extras = intent == null ? null : intent.getExtras();
        } else if (target instanceof Fragment) {
            extras = ((Fragment) target).getArguments();
        }
        injectFields(target, toMap(extras));
    }

    /**
     * Fills the @RouterField fields of target from intent; when the intent carries the next screen
     * (GActivityBuilder.NEXT_NAV_ACTIVITY_BUILDER), opens it from target.
     */
    public static void inject(Activity target, Intent intent) {
        injectFields(target, toMap(intent.getExtras()));
        Bundle next = intent.getBundleExtra(GActivityBuilder.NEXT_NAV_ACTIVITY_BUILDER);
        if (next != null) {
            GActivityBuilder builder = new GActivityBuilder(next.getString(GActivityBuilder.NEXT_NAV_ACTIVITY_CLASS));
            builder.putAll(next);
            builder.extras.remove(GActivityBuilder.NEXT_NAV_ACTIVITY_CLASS);
            builder.start(target);
        }
    }

    private static Map<String, Object> toMap(Bundle extras) {
        Map<String, Object> values = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                values.put(key, extras.get(key));
            }
        }
        return values;
    }

    private static void injectFields(Object target, Map<String, Object> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                RouterField routerField = field.getAnnotation(RouterField.class);
                if (routerField == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // the link's query names first, then the field's own name, under which the generated
                // GActivityCenter builders put their values
                String[] keys = Arrays.copyOf(routerField.value(), routerField.value().length + 1);
                keys[keys.length - 1] = field.getName();
                for (String key : keys) {
                    if (!values.containsKey(key)) {
                        continue;
                    }
                    try {
                        Object value = convert(values.get(key), field);
                        if (value != null) {
                            field.setAccessible(true);
                            field.set(target, value);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "cannot inject " + key + " into " + field, e);
                    }
                    break;
                }
            }
        }
    }

    private static Object convert(Object value, Field field) {
        if (value == null) {
            return null;
        }
        Class<?> type = box(field.getType());
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) return number.intValue();
            if (type == Long.class) return number.longValue();
            if (type == Double.class) return number.doubleValue();
            if (type == Float.class) return number.floatValue();
            if (type == Short.class) return number.shortValue();
            if (type == Byte.class) return number.byteValue();
        }
        if (!(value instanceof String)) {
            return null;
        }
        String text = (String) value;
        if (type == Integer.class) return Integer.parseInt(text);
        if (type == Long.class) return Long.parseLong(text);
        if (type == Double.class) return Double.parseDouble(text);
        if (type == Float.class) return Float.parseFloat(text);
        if (type == Short.class) return Short.parseShort(text);
        if (type == Byte.class) return Byte.parseByte(text);
        if (type == Boolean.class) return Boolean.parseBoolean(text);
        if (serialization == null) {
            return null;
        }
        if (List.class.isAssignableFrom(type)) {
            Type generic = field.getGenericType();
            Class<?> element = Object.class;
            if (generic instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (argument instanceof WildcardType) {
                    argument = ((WildcardType) argument).getUpperBounds()[0];
                }
                if (argument instanceof Class) {
                    element = (Class<?>) argument;
                } else if (argument instanceof ParameterizedType) {
                    element = (Class<?>) ((ParameterizedType) argument).getRawType();
                }
            }
            return serialization.deserializeList(text, element);
        }
        return serialization.deserializeObject(text, type);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }
}
