package app.provider;

import org.json.JSONObject;

/**
 * 其他(暂时无处安置的功能)
 */
public interface OtherProvider2 {

    /**
     * 获取额外配置
     */
    JSONObject getExtras();
}
