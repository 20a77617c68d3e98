/*
 * Builds runtime proxies for annotated service interfaces. Each proxy routes its calls to a
 * ServiceInvocationHandler that uses this factory's ApiClient and Gson. Builder2 makes the base
 * URL and API path end in "/", uses a new Gson if none is set, and returns a subclass whose
 * getClient applies the debug flag. The handler calls getClient when it is built, so the flag is
 * applied on each create.
 */
package app.http.proxy;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public class ServiceFactory {

    public Gson gson;

    public ApiClient client;

    public ServiceFactory(String baseUrl, String apiPath, Gson gson) {
        this.gson = gson;
        this.client = new ApiClient(baseUrl, apiPath);
    }

    public <T> T create(Class<T> service) {
        // Proxy can only implement interfaces, so a class is refused here with a RuntimeException.
        if (!service.isInterface()) {
            throw new RuntimeException("Service not interface");
        }

        ClassLoader classLoader = service.getClassLoader();

        return (T) Proxy.newProxyInstance(classLoader, new Class[]{service}, new ServiceInvocationHandler(this));
    }

    public ApiClient getClient() {
        return client;
    }

    public ResponseConverter<?> createConverter(Type returnType, Annotation[] annotations) {
        // The adapter is looked up for the full generic type, so a type such as List<User> keeps
        // its element type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(returnType));

        return new GsonResponseConverter<>(adapter);
    }


    public static class Builder2 {

        public String baseUrl;
        public String apiPath;
        public Gson gson;
        public boolean isDebug;

        /**
         * Example: "v1" becomes "v1/", "v1/" stays as it is, and "" becomes "/"; a null path
         * throws NullPointerException.
         */
        public final String withTrailingSlash(String path) {
            path += path.endsWith("/") ? "" : "/";
            return path;
        }

        public Builder2 setApiPath(String apiPath) {
            this.apiPath = withTrailingSlash(apiPath);
            return this;
        }

        public Builder2 setBaseUrl(String baseUrl) {
            this.baseUrl = withTrailingSlash(baseUrl);
            return this;
        }

        public Builder2 setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder2 setGson(Gson gson) {
            this.gson = gson;
            return this;
        }

        /**
         * A base URL or API path whose setter was never called reaches the factory as null.
         */
        public ServiceFactory build() {
            return new ServiceFactory(baseUrl, apiPath, gson == null ? new Gson() : gson) {
                @Override
                public ApiClient getClient() {
                    ApiClient apiClient = super.getClient();

                    apiClient.setDebugMode(isDebug);

                    return apiClient;
                }
            };
        }

    }
}
