/*
 * Shows eight push switches, two from the notification-message group and six from the social group
 * of SettingInfo, each on only when its stored value is 1. One listener is shared by all switches:
 * any toggle reads every switch back, writes all eight values into the shared SettingInfo, saves
 * it and then sends the full set to the server in one request on an IO thread. The server's answer
 * is not used.
 */
package co.evterix.app.activity.more;

import android.os.Bundle;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.bean.SettingInfo;
import co.evterix.app.db.MyInfo;

import com.zcw.togglebutton.ToggleButton;

import app.api.misc.PushAdvertApi;
import app.rx.SafeSubscriber;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * 消息设置：各类推送开关（1 为开），改动后存到本地设置并同步到服务器。
 */
public class MessageSettingActivity extends BaseActivity {

    /**
     * Each switch maps to one stored field; the two invite/accept switches belong to the
     * notification-message setting, the other six to the social setting.
     */
    public ToggleButton tb_msg_invite;
    public ToggleButton tb_msg_accept;
    public ToggleButton tb_msg_praise;
    public ToggleButton tb_msg_review;
    public ToggleButton tb_msg_interactive;
    public ToggleButton tb_msg_notice;
    public ToggleButton tb_msg_new_fans;
    public ToggleButton tb_msg_nearby_hide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        setTitle(R.string.message_setting);

        tb_msg_invite = (ToggleButton) findViewById(R.id.tb_msg_invite);
        tb_msg_accept = (ToggleButton) findViewById(R.id.tb_msg_accept);
        tb_msg_praise = (ToggleButton) findViewById(R.id.tb_msg_praise);
        tb_msg_review = (ToggleButton) findViewById(R.id.tb_msg_review);
        tb_msg_interactive = (ToggleButton) findViewById(R.id.tb_msg_interactive);
        tb_msg_notice = (ToggleButton) findViewById(R.id.tb_msg_notice);
        tb_msg_new_fans = (ToggleButton) findViewById(R.id.tb_msg_new_fans);
        tb_msg_nearby_hide = (ToggleButton) findViewById(R.id.tb_msg_nearby_hide);

        // Any stored value other than 1, such as 0 or 2, shows as off, and after the next save it
        // becomes 0.
        SettingInfo.NotificationMessage message = SettingInfo.shareInstance().getNotificationMessageSetting();
        SettingInfo.Social social = SettingInfo.shareInstance().getSocialSetting();
        tb_msg_invite.setChecked(message.getInvite() == 1);
        tb_msg_accept.setChecked(message.getAccept() == 1);
        tb_msg_praise.setChecked(social.getPraise() == 1);
        tb_msg_review.setChecked(social.getReview() == 1);
        tb_msg_interactive.setChecked(social.getInteractive() == 1);
        tb_msg_notice.setChecked(social.getNotice() == 1);
        tb_msg_new_fans.setChecked(social.getNewFans() == 1);
        tb_msg_nearby_hide.setChecked(social.getNearbyHide() == 1);

        // The toggle's new state is ignored because saveSettings reads every button, so one toggle
        // always writes and sends all eight values.
        ToggleButton.OnToggleChanged listener = on -> saveSettings();
        for (ToggleButton button : new ToggleButton[]{tb_msg_invite, tb_msg_accept, tb_msg_praise, tb_msg_review,
                tb_msg_interactive, tb_msg_notice, tb_msg_new_fans, tb_msg_nearby_hide}) {
            button.setOnToggleChanged(listener);
        }
    }

    /**
     * Writes into the objects returned by SettingInfo.shareInstance, and saves locally before the
     * request is made, so the local choice stays even when the request fails.
     */
    public final void saveSettings() {
        SettingInfo settingInfo = SettingInfo.shareInstance();
        SettingInfo.NotificationMessage message = settingInfo.getNotificationMessageSetting();
        SettingInfo.Social social = settingInfo.getSocialSetting();
        message.setInvite(flag(tb_msg_invite));
        message.setAccept(flag(tb_msg_accept));
        social.setPraise(flag(tb_msg_praise));
        social.setReview(flag(tb_msg_review));
        social.setInteractive(flag(tb_msg_interactive));
        social.setNotice(flag(tb_msg_notice));
        social.setNewFans(flag(tb_msg_new_fans));
        social.setNearbyHide(flag(tb_msg_nearby_hide));
        settingInfo.save();

        // reportRunData 按参数顺序对应服务器字段：invite, accept, praise, review, interactive, notice, newFans, nearbyHide
        new PushAdvertApi(MyInfo.getInstance(), null)
                .reportRunData(message.getInvite(), message.getAccept(), social.getPraise(), social.getReview(),
                        social.getInteractive(), social.getNotice(), social.getNewFans(), social.getNearbyHide())
                .subscribeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<JSONObject>() {
                    // Only onNext is overridden and it does nothing; the subscription just makes
                    // the request run.
                    @Override
                    public void onNext(JSONObject jsonObject) {
                    }
                });
    }

    /**
     * Turns a switch back into the same 1/0 form that onCreate compares against.
     */
    public static int flag(ToggleButton button) {
        return button.isToggleOn() ? 1 : 0;
    }
}
