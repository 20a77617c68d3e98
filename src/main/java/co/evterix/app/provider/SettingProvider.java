package co.evterix.app.provider;

import android.app.Activity;
import android.webkit.WebView;

import co.evterix.app.model.SimpleProvider;
import co.evterix.app.widget.ShareDialog;

import app.widget.dialog.picker.PickerCallbacks;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * The share panel (ShareDialog) for the other modules: the caller sets its buttons, tracking and
 * share data through the returned PickerCallbacks, and setItem shows it.
 */
public class SettingProvider extends SimpleProvider implements app.provider.SettingProvider {

    @Override
    public String getTableName() {
        return "setting";
    }

    @Override
    public void setupDatabase() {
    }

    /**
     * The panel's refresh button (flag 2) reloads the page.
     */
    @Override
    public PickerCallbacks openSettingWeb(Activity activity, WebView targetView) {
        return new ShareDialog(activity) {
            @Override
            public void dispatchShare(int flag, PickerItem data) {
                if (flag == 2) {
                    targetView.reload();
                    return;
                }
                super.dispatchShare(flag, data);
            }
        };
    }

    /**
     * The panel's collect button (flag 16) calls the callback.
     */
    @Override
    public PickerCallbacks openSettingPage(Activity activity, SettingsCallback settingsCallback) {
        return new ShareDialog(activity) {
            @Override
            public void dispatchShare(int flag, PickerItem data) {
                if (flag == 16) {
                    settingsCallback.onSettingChanged();
                    return;
                }
                super.dispatchShare(flag, data);
            }
        };
    }

    // No file calls the members below, so nothing shows what they stand for.

    @Override
    public void subscribeSettings(Subscriber<JSONObject> subscriber) {
        throw new UnsupportedOperationException("subscribeSettings");
    }

    @Override
    public boolean isSettingEnabled() {
        throw new UnsupportedOperationException("isSettingEnabled");
    }

    @Override
    public int getSettingValue() {
        throw new UnsupportedOperationException("getSettingValue");
    }

    @Override
    public void setSettingValue(int data) {
        throw new UnsupportedOperationException("setSettingValue");
    }
}
