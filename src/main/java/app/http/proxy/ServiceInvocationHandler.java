/*
 * Carries out calls made on service proxies. Each interface method is read once into a cached
 * ServiceMethod. Its arguments and constant key-value annotations become request parameters, and
 * its annotations and response type choose a converter and a request object. The call then goes to
 * ApiClient as an async request, a sync fetch or an async fetch, and parseData pulls one reply
 * field ("data" by default) or hands over the whole reply. The method cache and pendingCalls are
 * static, so every handler shares them.
 */
package app.http.proxy;

import api.meta.DataAnnotation;
import api.meta.KeyValue;
import api.meta.KeyValues;
import api.meta.MessageAnnotation;
import api.meta.MethodMarker;
import api.meta.MethodDescription;
import api.meta.SyncMethodAnnotation;

import app.api.misc.BaseApiRequest;
import app.util.BuildConfigReader;

import co.evterix.app.exception.NoDataFieldException;
import co.evterix.app.model.helper.RequestParams;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceInvocationHandler implements InvocationHandler {

    public ApiClient client;
    public ServiceFactory factory;
    /**
     * Shared by every handler; HashMap is not thread-safe, so access is synchronized on the map
     * itself.
     */
    public static Map<Method, ServiceMethod> methodCache = new HashMap<>();
    /**
     * When this is exactly 1 in a debug build, invokeRequest sends every call through requestAsync
     * before any other annotation is considered.
     */
    public static int pendingCalls = 0;

    public ServiceInvocationHandler(ServiceFactory factory) {
        this.client = factory.getClient();
        this.factory = factory;
    }

    /**
     * Lookup and insert run under one lock, so each Method gets a single ServiceMethod even when
     * several first calls happen at once.
     */
    public final ServiceMethod getServiceMethod(Method method) {
        ServiceMethod serviceMethod;

        synchronized (methodCache) {
            serviceMethod = methodCache.get(method);

            if (serviceMethod == null) {
                serviceMethod = new ServiceMethod(method);
                methodCache.put(method, serviceMethod);
            }
        }

        return serviceMethod;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
        // Methods declared on Object, such as toString, equals and hashCode, run on the handler
        // itself instead of becoming API calls.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }

        ServiceMethod serviceMethod = getServiceMethod(method);

        return invokeRequest(serviceMethod, args);
    }

    public final Object invokeRequest(ServiceMethod serviceMethod, Object... args) {
        // A method with no parameters receives args as null, which counts as zero arguments.
        int methodArgCount = args == null ? 0 : args.length;
        int expectedArgCount = serviceMethod.parameterTypes.length;

        if (methodArgCount != expectedArgCount) {
            throw new IllegalArgumentException(
                    "Argument count (" + methodArgCount +
                            ") doesn't match expected count (" + expectedArgCount + ")");
        }

        RequestParams params = new RequestParams();
        Gson gson = new Gson();

        // Null arguments are left out. Collections are sent as Gson JSON text and other values
        // through toString, under the name from getParamName, which is "" for a parameter without
        // a name annotation. Example: a List of 1 and 2 is sent as "[1,2]".
        for (int i = 0; i < methodArgCount; i++) {
            if (args[i] != null) {
                if (args[i] instanceof Collection) {
                    params.put(serviceMethod.getParamName(i), gson.toJson(args[i]));
                } else {
                    params.put(serviceMethod.getParamName(i), args[i].toString());
                }
            }
        }

        // Constant pairs from KeyValue or KeyValues annotations are put after the argument values.
        for (Annotation annotation : serviceMethod.annotations) {
            if (annotation instanceof KeyValue) {
                KeyValue kv = (KeyValue) annotation;
                params.put(kv.key(), kv.value());
            } else if (annotation instanceof KeyValues) {
                KeyValues kvs = (KeyValues) annotation;

                for (KeyValue kv : kvs.value()) {
                    params.put(kv.key(), kv.value());
                }
            }
        }

        String dataPath = "data";
        ResponseConverter converter = null;

        // Only the first DataAnnotation or MessageAnnotation counts. A MessageAnnotation also
        // fixes the converter to plain text, so its field comes back as a string whatever the
        // declared type.
        for (Annotation annotation : serviceMethod.annotations) {
            if (annotation instanceof DataAnnotation) {
                dataPath = ((DataAnnotation) annotation).value();
                break;
            }

            if (annotation instanceof MessageAnnotation) {
                dataPath = ((MessageAnnotation) annotation).value();
                converter = new StringConverter();
                break;
            }
        }

        // Otherwise the declared response type picks the converter: JSONObject, JSONArray and
        // String get simple ones, and any other type gets a Gson converter from the factory. A
        // null responseType makes the equals call throw.
        if (converter == null) {
            if (serviceMethod.responseType.equals(JSONObject.class)) {
                converter = new JsonObjectConverter();
            } else if (serviceMethod.responseType.equals(JSONArray.class)) {
                converter = new JsonArrayConverter();
            } else if (serviceMethod.responseType.equals(String.class)) {
                converter = new StringConverter();
            } else {
                // gson
                converter = factory.createConverter(serviceMethod.responseType, serviceMethod.annotations);
            }
        }

        BaseApiRequest<Object> request = null;

        for (Annotation annotation : serviceMethod.annotations) {
            // A MethodMarker makes the converter read the whole reply object instead of a single
            // field.
            if (annotation instanceof MethodMarker) {
                request = new ObjectConverterRequest<>(converter);
                break;
            }
        }

        if (request == null) {
            request = new PathDataRequest<>(dataPath, converter);
        }

        // The relative path comes from the first route annotation, and buildUrl joins it to the
        // base; a method with none fails here with a RuntimeException.
        String api = client.buildUrl(serviceMethod.getUrlPath());

        // Annotations are checked in declaration order. The first MethodDescription or GET sends
        // the call to requestAsync, and the first SyncMethodAnnotation with requestSync true sends
        // it to fetchSync. If no annotation returns, fetchAsync is used, for example when a method
        // has only POST or a SyncMethodAnnotation with requestSync false.
        for (Annotation annotation : serviceMethod.annotations) {
            if (pendingCalls > 0 && BuildConfigReader.isDebugMode()) {
                if (pendingCalls == 1) {
                    return client.requestAsync(api, params, request);
                }
            }

            if (annotation instanceof MethodDescription) {
                return client.requestAsync(api, params, request);
            }

            if (annotation instanceof retrofit2.http.GET) {
                return client.requestAsync(api, params, request);
            }

            if (annotation instanceof SyncMethodAnnotation) {
                if (((SyncMethodAnnotation) annotation).requestSync()) {
                    return client.fetchSync(api, params, request);
                }
            }
        }

        return client.fetchAsync(api, params, request);
    }

    /**
     * Request that answers with one field of the reply, named by a slash-separated path without
     * its leading "/".
     */
    public class PathDataRequest<T> extends BaseApiRequest<T> {

        public ResponseConverter<T> converter;
        public String path;

        public PathDataRequest(String dataPath, ResponseConverter<T> converter) {
            if (dataPath.startsWith("/")) {
                dataPath = dataPath.substring(1);
            }
            this.path = dataPath;
            this.converter = converter;
        }

        @Override
        public T parseData(JSONObject json, String dataString) {
            try {
                JSONObject parentObj = json;

                // a slash-separated path walks down nested objects; the last part is the field
                if (path.contains("/")) {
                    String[] pathItems = path.split("/");

                    for (int i = 0; i < pathItems.length; i++) {
                        String pathItem = pathItems[i];

                        // A missing middle key is skipped and the walk stays on the current
                        // object; a middle value that is not an object throws. Example:
                        // "result/list" on {"result":{"list":[1]}} steps into result and then uses
                        // "list" there. If the last key is missing, path keeps its full text and
                        // the lookup below fails.
                        if (parentObj.has(pathItem)) {
                            if (i == pathItems.length - 1) {
                                // Overwrites path with its last part, so only the first parseData
                                // call walks the path; invokeRequest creates a new request for
                                // every call.
                                path = pathItem;
                                break;
                            }

                            parentObj = parentObj.getJSONObject(pathItem);
                        }
                    }
                }

                if (parentObj.has(path)) {
                    Object rawData = parentObj.get(path);

                    // The field's JSON text goes to the converter, and a string field gives its
                    // bare text. Lookup or conversion errors are rethrown below as
                    // RuntimeException with the cause attached, and an absent field ends in
                    // NoDataFieldException naming it.
                    return converter.convert(rawData.toString());
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
            throw new NoDataFieldException("不存在" + path + "字段");
        }
    }

    /**
     * Request that passes the whole reply, status fields included, to the converter.
     */
    public class ObjectConverterRequest<T> extends BaseApiRequest<T> {

        public ResponseConverter<T> converter;

        public ObjectConverterRequest(ResponseConverter<T> converter) {
            this.converter = converter;
        }

        @Override
        public T parseData(JSONObject json, String dataString) {
            try {
                return converter.convert(json.toString());
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    public class JsonArrayConverter implements ResponseConverter<JSONArray> {

        @Override
        public JSONArray convert(String json) throws IOException {
            try {
                return new JSONArray(json);
            } catch (Exception e) {
                // Text that is not a valid array is printed and replaced by an empty JSONArray
                // instead of throwing.
                e.printStackTrace();
            }
            return new JSONArray();
        }
    }

    public class JsonObjectConverter implements ResponseConverter<JSONObject> {

        @Override
        public JSONObject convert(String json) throws IOException {
            try {
                return new JSONObject(json);
            } catch (Exception e) {
                // Text that is not a valid object is printed and replaced by an empty JSONObject
                // instead of throwing.
                e.printStackTrace();
            }
            return new JSONObject();
        }
    }

    public class StringConverter implements ResponseConverter<String> {

        @Override
        public String convert(String json) throws IOException {
            // Returns the text unchanged.
            return json;
        }
    }
}
