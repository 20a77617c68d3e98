/*
 * Process-wide holder for one AppContext implementation; getInstance returns null until
 * setInstance has been called.
 */
package app.core;

/**
 * 此类介绍：应用上下文入口
 */
public abstract class AppContext {
    public static AppContext instance;

    public static void setInstance(AppContext instance) {
        AppContext.instance = instance;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public abstract void start();
}
