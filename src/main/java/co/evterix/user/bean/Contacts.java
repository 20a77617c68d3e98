package co.evterix.user.bean;

import android.net.Uri;

/**
 * One phone-book entry (ContactsReader): the number without spaces, dashes or +86, the contact's
 * name, its photo id and, when it has a photo, the contact's uri.
 */
public class Contacts {
    public String phone;
    public String contact;
    public long photoid;
    public Uri uri;

    public Uri getUri() {
        return uri;
    }
}
