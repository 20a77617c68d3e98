/*
 * Turns phone call-state changes into notification events published through the
 * NotificationExtension base class. A fresh initialization registers the instance with the
 * MessageManager singleton, which is where IncomingCallReceiver finds it. A ringing call builds a
 * message from the contact name, the number and the current time, then publishes an added event.
 * Any other state publishes a removed event that reuses the last message.
 */
package com.norrono.ncs.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.norrono.ncs.ExtensionData;
import com.norrono.ncs.NotificationExtension;
import com.norrono.ncs.constant.CategoryID;
import com.norrono.ncs.constant.EventFlags;
import com.norrono.ncs.constant.EventID;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IncomingCallExtension extends NotificationExtension {
	public static final String TAG = "IncomingCallExtension";
	/**
	 * Kept between calls so a removal event carries the same message as the last added one; it is
	 * still null if no ringing event has arrived yet.
	 */
	public String mBody;

	@Override
	public void onInitialize(boolean isRestore) {
		logi("onInitialize");
		super.onInitialize(isRestore);
		
		// A restore does not re-register, so the manager keeps whatever extension it already
		// holds.
		if (isRestore == false) {
			logi("setExtension to MessageManager");
			MessageManager.getInstance().setExtension(this);
		}
	}
	
	@Override
	public void onUpdateData(int failedTimes) {
	}
	
	public void addNotification(String number, boolean is_call_comming) {
		ExtensionData extensionData = new ExtensionData();
		String title = "incoming call";
		
		if(is_call_comming) {
	        // An unknown number yields an empty name, so the body starts with a space, e.g. "
	        // 5551234".
	        String name = qureyContactName(this, number);
	        mBody = name + " " + number;
	        // Formats the time with the default locale's date-time style.
	        mBody += "\n" + SimpleDateFormat.getDateTimeInstance().format(new Date());

			extensionData.setTitle(title)
				.setEventId(EventID.NOTIFICATION_ADDED)
				.setMessage(mBody)
				.setAttribute("E0", name)
				.setAttribute("E1", number)
				.setCategoryID(CategoryID.INCOMING_CALL)
				.setEventFlag(EventFlags.IMPORTANT);

		}
		else {
			// The removal event sends an empty E2 attribute instead of E0/E1.
			extensionData.setTitle(title)
				.setEventId(EventID.NOTIFICATION_REMOVED)
				.setMessage(mBody)
				.setAttribute("E2", "")
				.setCategoryID(CategoryID.INCOMING_CALL)
				.setEventFlag(EventFlags.IMPORTANT);
		}
		
		publishUpdate(extensionData);
	}
	
	private void loge(String msg) {
	}
	
	private void logi(String msg) {
	}
	
	/**
	 * Looks the number up through the PhoneLookup filter URI and returns the first display name,
	 * or "" when nothing matches. The number is URI-encoded so characters like '+' stay in the
	 * path, and the cursor is closed in finally on both paths.
	 */
	public String qureyContactName(Context context, String msgIn) {
        Uri phoneUriResolver = Uri.withAppendedPath(android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(msgIn));
        ContentResolver cr = context.getContentResolver();
        Cursor phonesCursor = cr.query(phoneUriResolver, new String[] { android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
        
        try {
            if (phonesCursor.moveToFirst()) {
                return phonesCursor.getString(0); 	//第0项为联系人名称
                
            } 
            else {
                return "";
            }
        } finally {
            phonesCursor.close();
        }
	}
}
