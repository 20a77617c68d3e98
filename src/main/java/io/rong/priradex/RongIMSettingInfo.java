/*
 * Process-wide chat settings for push, sound, vibration and night quiet mode. shareInstance loads
 * them once from the "RongIM" shared preferences, and save writes them back. Setters change only
 * the in-memory fields, and nothing is persisted or sent to the notification manager until save.
 * save first applies quiet hours and then commits the four booleans. shareInstance must run before
 * save, because it sets the static editor and the context that save uses.
 */
package io.rong.priradex;

import android.content.Context;
import android.content.SharedPreferences;

import io.rong.imkit.notification.MessageNotificationManager;

import java.io.Serializable;

public class RongIMSettingInfo implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * 单例模式
	 */
	public static RongIMSettingInfo instance;

	/**
	 * 消息推送开关
	 */
	public boolean chatPush = true;

	/**
	 * 接收消息,声音提醒
	 */
	public boolean chatVoice = true;

	/**
	 * 接收时是否有震动
	 */
	public boolean chatShake = true;

	/**
	 * 免打扰开关
	 */
	public boolean chatNightPush = true;

	/**
	 * 保存偏好
	 */
	public static SharedPreferences.Editor edit;

	/**
	 * 保存偏好
	 */
	public static SharedPreferences sp;

	/**
	 * 上下文
	 */
	public Context context;

	/**
	 * 获取当前用户设置的单例
	 */
	public static RongIMSettingInfo shareInstance(Context context) {
		// Locking on the class makes concurrent first calls create exactly one instance and one
		// editor.
		synchronized (RongIMSettingInfo.class) {
			if (instance == null) {
				// 使用偏好存取
				sp = context.getApplicationContext().getSharedPreferences("RongIM", Context.MODE_PRIVATE);
				edit = sp.edit();
				// 实例化单例
				instance = new RongIMSettingInfo();
				// The application context is kept so the singleton does not hold on to an
				// Activity.
				instance.context = context.getApplicationContext();
				// Each flag defaults to true when no key is stored, for example on first launch.
				instance.chatPush = sp.getBoolean("chatPush", true);
				instance.chatVoice = sp.getBoolean("chatVoice", true);
				instance.chatShake = sp.getBoolean("chatShake", true);
				instance.chatNightPush = sp.getBoolean("chatNightPush", true);
			}
		}
		// Later calls ignore their context argument and return the first instance.
		return instance;
	}

	public boolean getChatNightPush() {
		return chatNightPush;
	}

	public boolean isChatNightPush() {
		return chatNightPush;
	}

	/**
	 * This changes memory only, so call save to persist it and apply quiet hours.
	 */
	public void setChatNightPush(boolean chatNightPush) {
		this.chatNightPush = chatNightPush;
	}

	public boolean getChatPush() {
		return chatPush;
	}

	public boolean isChatPush() {
		return chatPush;
	}

	public void setChatPush(boolean chatPush) {
		this.chatPush = chatPush;
	}

	public boolean getChatShake() {
		return chatShake;
	}

	public boolean isChatShake() {
		return chatShake;
	}

	public void setChatShake(boolean chatShake) {
		this.chatShake = chatShake;
	}

	public boolean getChatVoice() {
		return chatVoice;
	}

	public boolean isChatVoice() {
		return chatVoice;
	}

	public void setChatVoice(boolean chatVoice) {
		this.chatVoice = chatVoice;
	}

	/**
	 * 保存当前设置
	 */
	public void save() {
		// 修改融云免打扰设置
		setNotificationQuietHours(context);
		edit.putBoolean("chatPush", this.chatPush);
		edit.putBoolean("chatVoice", this.chatVoice);
		edit.putBoolean("chatShake", this.chatShake);
		edit.putBoolean("chatNightPush", this.chatNightPush);
		// commit writes synchronously on the calling thread.
		edit.commit();
	}

	/**
	 * 设置免打扰设置
	 */
	public void setNotificationQuietHours(Context context) {
		// With push on, night mode gives a 540-minute window starting at 23:00, and "-1" with -1
		// is passed when it is off. With push off, a window covering the whole day is set from midnight.
		if (chatPush) {
			if (chatNightPush) {
				// Example: 9 * 60 = 540 minutes from 23:00:00, so the quiet window ends at 08:00
				// the next day.
				MessageNotificationManager.getInstance().saveNotificationQuietHours(context, "23:00:00", 9 * 60);
			} else {
				MessageNotificationManager.getInstance().saveNotificationQuietHours(context, "-1", -1);
			}
		} else {
			// Example: 24 * 60 - 1 = 1439 minutes from 00:00:00, so the window ends at 23:59.
			MessageNotificationManager.getInstance().saveNotificationQuietHours(context, "00:00:00", 24 * 60 - 1);
		}
	}
}
