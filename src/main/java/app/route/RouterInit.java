/*
 * Configures the router library and adds a small URL helper. It installs a fastjson-backed
 * serializer for lists, objects and strings, then initializes the router instance with a fixed
 * "google" argument and an empty map. The helper appends a jrs query parameter to web URLs.
 */
package app.route;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.torvador.TorvaDor;

import java.util.HashMap;
import java.util.List;

public class RouterInit {

    /**
     * 初始化GRouter
     */
    public static void init(Context context) {
        // 序列化
        TorvaDor.setSerialization(new TorvaDor.Serialization() {

            @Override
            public <T> List<T> deserializeList(String json, Class<T> clazz) {
                return JSON.parseArray(json, clazz);
            }

            @Override
            public String serialize(Object object) {
                return JSON.toJSONString(object);
            }

            @Override
            public <T> T deserializeObject(String json, Class<T> clazz) {
                return JSON.parseObject(json, clazz);
            }
        });

        TorvaDor.getInstance().init(context, "google", new HashMap<String, Object>());
    }

    /**
     * 为跳转到h5页面跟上jrs参数
     */
    public static String appendJrsParam(String url, String jrs) {
        // A null url or jrs, and any URL not starting with "http" (https included), comes back
        // unchanged.
        if (url == null || jrs == null) {
            return url;
        }
        if (!url.startsWith("http")) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&jrs=" + jrs;
        } else {
            url += "?jrs=" + jrs;
            return url;
        }
    }
}
