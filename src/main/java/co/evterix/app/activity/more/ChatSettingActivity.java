/*
 * Shows the chat notification settings kept in the RongIMSettingInfo singleton and lets the user
 * switch chat push and night push. initView reads the stored values into the fields and switches.
 * After that, each toggle writes its new value straight back to the singleton. The settings are
 * persisted by save() in onDestroy, so all changes made while the screen is open are written
 * together.
 */
package co.evterix.app.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.user.activity.BlacklistActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zcw.togglebutton.ToggleButton;

import io.rong.imlib.RongIMClient;
import io.rong.priradex.RongIMSettingInfo;

public class ChatSettingActivity extends BaseActivity {

    public ToggleButton pushSwitch;
    public ToggleButton nightPushSwitch;

    public boolean chatPushEnabled;
    public boolean nightPushEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        setTitle(R.string.chat_setting);

        initView();
    }

    public final void initView() {
        // The blacklist row opens BlacklistActivity and records the click.
        findViewById(R.id.btn_backlist).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(ChatSettingActivity.this, BlacklistActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        pushSwitch = (ToggleButton) findViewById(R.id.tb_push_switch);
        nightPushSwitch = (ToggleButton) findViewById(R.id.tb_night_push_switch);

        findViewById(R.id.btn_backlist);

        // The stored values seed both the fields and the switches, so the toggles start from the
        // saved state.
        chatPushEnabled = RongIMSettingInfo.shareInstance(this).getChatPush();
        RongIMSettingInfo.shareInstance(this).getChatVoice();
        RongIMSettingInfo.shareInstance(this).getChatShake();
        nightPushEnabled = RongIMSettingInfo.shareInstance(this).getChatNightPush();

        pushSwitch.setChecked(chatPushEnabled);
        nightPushSwitch.setChecked(nightPushEnabled);
        // The layout_chat_push section is visible only while chat push is on. Example: with push
        // stored as off, it starts hidden, and the night-push value is kept unchanged.
        findViewById(R.id.layout_chat_push).setVisibility(chatPushEnabled ? View.VISIBLE : View.GONE);

        pushSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The field is updated before it is written, so the singleton and this activity
                // hold the same value. Turning push off hides the section again without touching
                // the night-push value.
                chatPushEnabled = on;
                RongIMSettingInfo.shareInstance(ChatSettingActivity.this).setChatPush(chatPushEnabled);
                findViewById(R.id.layout_chat_push).setVisibility(on ? View.VISIBLE : View.GONE);
                applyChatSettings();
            }
        });
        nightPushSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                nightPushEnabled = on;
                // Only the field and the singleton change here; section visibility depends on the
                // main push switch alone.
                RongIMSettingInfo.shareInstance(ChatSettingActivity.this).setChatNightPush(nightPushEnabled);
                applyChatSettings();
            }
        });

        RongIMClient.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                String s = startTime + "," + spanMinutes;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public final void applyChatSettings() {
        if (chatPushEnabled) {
            boolean nightPush = this.nightPushEnabled;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        applyChatSettings();
        // save() comes last, so it writes whatever both toggles left in the singleton.
        RongIMSettingInfo.shareInstance(this).save();
    }


}
