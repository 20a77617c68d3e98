package com.norrono.bbcp;

import java.util.TreeMap;

/**
 * Alarm settings as two-letter keys and values, sent as an ASCII payload.
 */
public class AlarmSettings {
    public final TreeMap<String, String> mSettings = new TreeMap<String, String>();

    public AlarmSettings set(String key, String value) {
        mSettings.put(key, value);
        return this;
    }

    public byte[] getBbcpData() throws BbcpValidationException {
        return BbcpData.packAsciiPayload(mSettings);
    }
}
