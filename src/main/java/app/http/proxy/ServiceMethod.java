/*
 * Captures from one service method what each call needs: its annotations, per-parameter
 * annotations, parameter types, and the first type argument of its generic return type, which is
 * the type the reply is converted to. getParamName and getUrlPath use these to give each
 * argument's request name and the relative endpoint path.
 */
package app.http.proxy;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;
import api.meta.SyncMethodAnnotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ServiceMethod {

    public Annotation[] annotations;
    public Annotation[][] parameterAnnotations;
    public Class<?>[] parameterTypes;
    public Type returnType;
    public Type responseType;

    public ServiceMethod(Method method) {
        annotations = method.getDeclaredAnnotations();
        parameterAnnotations = method.getParameterAnnotations();
        parameterTypes = method.getParameterTypes();
        returnType = method.getGenericReturnType();

        // For Observable<List<User>> this gives List<User>; a return type without type arguments
        // leaves responseType null.
        if (returnType instanceof ParameterizedType) {
            responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
    }

    /**
     * The first ParamAnnotation or Retrofit Field on the parameter gives the name; a parameter
     * with neither gets the empty string.
     */
    public String getParamName(int position) {
        Annotation[] annotations = parameterAnnotations[position];
        String name = "";

        for (Annotation annotation : annotations) {
            if (annotation instanceof ParamAnnotation) {
                name = ((ParamAnnotation) annotation).value();
                break;
            }

            if (annotation instanceof retrofit2.http.Field) {
                name = ((retrofit2.http.Field) annotation).value();
                break;
            }
        }

        return name;
    }

    public String getUrlPath() {
        String urlPath = null;

        // Annotations are checked in declaration order, and the first MethodDescription, GET,
        // SyncMethodAnnotation or POST supplies the path.
        for (Annotation annotation : annotations) {
            if (annotation instanceof MethodDescription) {
                urlPath = ((MethodDescription) annotation).value();
                break;
            }

            if (annotation instanceof retrofit2.http.GET) {
                urlPath = ((retrofit2.http.GET) annotation).value();
                break;
            }

            if (annotation instanceof SyncMethodAnnotation) {
                urlPath = ((SyncMethodAnnotation) annotation).value();
                break;
            }

            if (annotation instanceof retrofit2.http.POST) {
                urlPath = ((retrofit2.http.POST) annotation).value();
                break;
            }
        }

        if (urlPath == null) {
            throw new RuntimeException("no GET or POST annotation");
        }

        // Example: "/user/info" becomes "user/info", so buildUrl always receives a path with no
        // leading slash; only one leading slash is removed.
        return stripLeadingSlash(urlPath);
    }

    public final String stripLeadingSlash(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

}
