package com.norrono.ncs.constant;

/**
 * Notification categories (ANCS numbering); the value is the message id sent to the device.
 */
public enum CategoryID {
    OTHER(0),
    INCOMING_CALL(1),
    MISSED_CALL(2),
    VOICEMAIL(3),
    SOCIAL(4),
    SCHEDULE(5),
    EMAIL(6),
    NEWS(7),
    HEALTH_AND_FITNESS(8),
    BUSINESS_AND_FINANCE(9),
    LOCATION(10),
    ENTERTAINMENT(11);

    public final byte mValue;

    CategoryID(int value) {
        mValue = (byte) value;
    }

    public byte value() {
        return mValue;
    }
}
