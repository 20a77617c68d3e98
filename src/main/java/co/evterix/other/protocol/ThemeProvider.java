package co.evterix.other.protocol;

import android.content.res.Configuration;

import app.provider.ThemeProvider2;
import app.util.AppContextHolder;

import co.evterix.app.model.SimpleProvider;

public class ThemeProvider extends SimpleProvider implements ThemeProvider2 {
    @Override
    public void setupDatabase() {
    }

    @Override
    public String getTableName() {
        return "theme";
    }

    @Override
    public boolean isNightMode() {
        // Follows the system's dark mode as the application's configuration reports it.
        int uiMode = AppContextHolder.getContext().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
