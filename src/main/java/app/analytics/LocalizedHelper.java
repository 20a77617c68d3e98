package app.analytics;

import android.content.Context;

/**
 * Strings for code without a context of its own (exceptions, for one), read through the provider
 * the app sets at start.
 */
public class LocalizedHelper {

    public static LocalizedHelper instance;

    public StringProvider provider;

    public interface StringProvider {
        String getString(int resId);
    }

    public static class ContextStringProvider implements StringProvider {

        public final Context context;

        public ContextStringProvider(Context context) {
            this.context = context;
        }

        @Override
        public String getString(int resId) {
            return context.getString(resId);
        }
    }

    public static synchronized LocalizedHelper getInstance() {
        if (instance == null) {
            instance = new LocalizedHelper();
        }
        return instance;
    }

    public void setProvider(StringProvider provider) {
        this.provider = provider;
    }

    public String getString(int resId) {
        return provider == null ? "" : provider.getString(resId);
    }
}
