package com.norrono.ncs.constant;

/**
 * What happened to a notification (ANCS numbering).
 */
public enum EventID {
    NOTIFICATION_ADDED(0),
    NOTIFICATION_MODIFIED(1),
    NOTIFICATION_REMOVED(2);

    public final byte mValue;

    EventID(int value) {
        mValue = (byte) value;
    }

    public byte value() {
        return mValue;
    }
}
