/*
 * Defines integer codes 0 to 9 for conversation kinds and turns a name into one of those codes. An
 * instance only pairs a code with a display name and does not check that the code is one of the
 * constants.
 */
package co.evterix.app.bean.rong;

import android.text.TextUtils;

public class ConversationType {
    public static final int NONE = 0;
    public static final int PRIVATE = 1;
    public static final int DISCUSSION = 2;
    public static final int GROUP = 3;
    public static final int CHATROOM = 4;
    public static final int CUSTOMER_SERVICE = 5;
    public static final int SYSTEM = 6;
    public static final int APP_PUBLIC_SERVICE = 7;
    public static final int PUBLIC_SERVICE = 8;
    public static final int PUSH_SERVICE = 9;
    /**
     * Both fields are public and replaced by the constructor, so these defaults are seen only if
     * the fields are never assigned.
     */
    public int value = 1;
    public String name = "";

    public ConversationType(int type, String value) {
        this.value = type;
        this.name = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Lower-cases the input and compares it with each known name. Null, empty and unknown names
     * all give PRIVATE, so NONE (0) comes back only for "none": "Group" gives 3, but "groups"
     * gives 1.
     */
    public static int parseType(String type) {
        if (TextUtils.isEmpty(type)) {
            return PRIVATE;
        }
        String temp = type.toLowerCase();
        if (temp.equals("none")) {
            return NONE;
        } else if (temp.equals("private")) {
            return PRIVATE;
        } else if (temp.equals("discussion")) {
            return DISCUSSION;
        } else if (temp.equals("group")) {
            return GROUP;
        } else if (temp.equals("chatroom")) {
            return CHATROOM;
        } else if (temp.equals("customer_service")) {
            return CUSTOMER_SERVICE;
        } else if (temp.equals("system")) {
            return SYSTEM;
        } else if (temp.equals("app_public_service")) {
            return APP_PUBLIC_SERVICE;
        } else if (temp.equals("public_service")) {
            return PUBLIC_SERVICE;
        } else if (temp.equals("push_service")) {
            return PUSH_SERVICE;
        } else {
            return PRIVATE;
        }

    }
}
