/*
 * Each value is a separate bit from 1 to 16, so several flags fit together in one byte.
 */
package com.norrono.ncs.constant;

/**
 * Notification flags (ANCS bit values).
 */
public enum EventFlags {
    SILENT(1),
    IMPORTANT(1 << 1),
    PRE_EXISTING(1 << 2),
    POSITIVE_ACTION(1 << 3),
    NEGATIVE_ACTION(1 << 4);

    public final byte mValue;

    EventFlags(int value) {
        mValue = (byte) value;
    }

    public byte value() {
        return mValue;
    }
}
