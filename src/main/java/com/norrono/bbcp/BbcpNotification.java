/*
 * Packs a notification as its message id, a two-byte ASCII key, up to 16 bytes of the UTF-8 value,
 * and a terminating 0 byte. unpack leaves the fields unchanged.
 */
package com.norrono.bbcp;

import java.io.UnsupportedEncodingException;

public class BbcpNotification implements BbcpPackage {
    public String mKey;
    public byte mMessageId;
    public String mValue;

    public BbcpNotification(byte messageId, String key, String value) {
        this.mMessageId = messageId;
        this.mKey = key;
        this.mValue = value;
    }

    @Override
    public byte[] pack() throws BbcpValidationException {
        try {
            byte[] packet = null;
            byte[] key = this.mKey.getBytes("US-ASCII");
            byte[] value = null;

            int length = 0;
            if (!this.mValue.isEmpty()) {
                value = this.mValue.getBytes("UTF-8");
                length = value.length > 16 ? 16 : value.length;
            }
            // The size is 1 id byte, 2 key bytes, the value and 1 terminator, so an empty value
            // gives a 4-byte packet.
            packet = new byte[length + 4];
            packet[0] = this.mMessageId;
            // Only the first two key bytes are copied, so the key needs at least two ASCII
            // characters or arraycopy throws.
            System.arraycopy(key, 0, packet, 1, 2);

            if (value != null) {
                System.arraycopy(value, 0, packet, 3, length);
            }

            // null termination
            packet[packet.length - 1] = 0;

            return packet;
        } catch (UnsupportedEncodingException e) {
            throw new BbcpValidationException(e.getMessage());
        }
    }

    @Override
    public void unpack(byte[] data) throws BbcpValidationException {
        // Do nothing

    }

}
