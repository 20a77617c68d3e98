package app.provider;

/**
 * ProviderManager returns this under the key "theme".
 */
public interface ThemeProvider2 {

    /**
     * 是否夜间模式
     */
    boolean isNightMode();
}
