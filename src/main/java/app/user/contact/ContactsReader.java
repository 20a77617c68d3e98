/*
 * Reads the device's phone-number rows through the contacts content provider. Each non-empty
 * number becomes a Contacts entry holding the normalized number, the display name and the photo
 * id, plus a contact URI when the row has a photo. A contact with several numbers yields one entry
 * per number. A missing permission shows a short toast, and any other failure ends the scan
 * silently, so the caller always gets a list, which may be empty or partial.
 */
package app.user.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import co.evterix.user.bean.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsReader {
    /**
     * 联系人数据获取
     * @param context
     */
    public static List<Contacts> readContacts(Context context) {
        // The list is created outside the try block, so entries added before a failure are still
        // returned.
        List<Contacts> contactsList = new ArrayList<>();
        try {

            ContentResolver resolver = context.getContentResolver();
            // 获取手机联系人
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                    ContactsContract.CommonDataKinds.Phone.NUMBER,//电话
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            }, null, null, null);

            // The provider can return null instead of a cursor, and that case returns the empty
            // list.
            if (phoneCursor == null) {
                return contactsList;
            }
            while (phoneCursor.moveToNext()) {
                // Each row has its own try block, so one unreadable row is skipped and the scan
                // continues with the next.
                try{
                    //得到手机号码
                    String phoneNumber = phoneCursor.getString(0);
                    //当手机号码为空的或者为空字段 跳过当前循环
                    if (TextUtils.isEmpty(phoneNumber))
                        continue;

                    Contacts contacts = new Contacts();

                    // Removes every space, every "+86" and every dash, not only leading ones; for
                    // example "+86 138-0000-0000" becomes "13800000000".
                    contacts.phone = phoneNumber.replace(" ","").replace("+86","").replace("-","");

                    //得到联系人名称
                    contacts.contact = phoneCursor.getString(1);

                    //得到联系人头像ID
                    contacts.photoid = phoneCursor.getLong(2);
                    //得到联系人头像Uri
                    if (contacts.photoid > 0L) {
                        //得到联系人ID
                        long contactid = phoneCursor.getLong(3);
                        // Built from CONTACT_ID, so it points at the contact rather than at the
                        // photo row; it stays unset when PHOTO_ID is 0 or less.
                        contacts.uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                    }
                    contactsList.add(contacts);
                }catch (Exception e){

                }

            }
            phoneCursor.close();
        } catch (SecurityException e) {
            Toast.makeText(context, "需要获取通讯录权限", Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }

        return contactsList;
    }
}
