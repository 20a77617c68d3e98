package co.evterix.user.bean;

import android.text.TextUtils;

/**
 * A phone-book number the server matched (ContactsApi): a uid above 0 is a user of the app, with
 * nick, face and follow status; otherwise only the cell and the name from the phone book are set.
 */
public class ContactsUser {
    public int uid;
    public String nick = "";
    public String name = "";
    public String cell = "";
    public String faceurl = "";
    public int gender;
    /** -1 not followed, 0 followed, 1 followed both ways. */
    public int followStatus = -1;

    public boolean isPriradexUser() {
        return uid > 0;
    }

    public int getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    /** The nick for a user of the app, the phone-book name for the others. */
    public String getName() {
        return isPriradexUser() && !TextUtils.isEmpty(nick) ? nick : name;
    }

    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? nick : name;
    }

    public String getCell() {
        return cell;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public int getGender() {
        return gender;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
