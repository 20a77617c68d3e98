/*
 * Declares settings access: opening settings in a given WebView or as a page that reports through
 * SettingsCallback, both returning PickerCallbacks. It also offers a JSONObject subscription, an
 * enabled flag, and one int value to get and set.
 */
package app.provider;

import android.app.Activity;
import android.webkit.WebView;

import app.widget.dialog.picker.PickerCallbacks;

import org.json.JSONObject;

import rx.Subscriber;

public interface SettingProvider {

    interface SettingsCallback {
        void onSettingChanged();
    }

    /**
     * 使用web打开设置
     */
    PickerCallbacks openSettingWeb(Activity activity, WebView targetView);

    /**
     * 打开设置
     */
    PickerCallbacks openSettingPage(Activity activity, SettingsCallback callback);

    /**
     * 订阅的设置
     */
    void subscribeSettings(Subscriber<JSONObject> subscriber);

    /**
     * 是否设置使能
     */
    boolean isSettingEnabled();

    /**
     * 获取设置值
     */
    int getSettingValue();

    /**
     * 设置设置值
     */
    void setSettingValue(int data);
}
