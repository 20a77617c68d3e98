/*
 * Start fragment of a transfer, always with sequence number 0 and a 5-byte payload: the fragment
 * count as a big-endian short, the last fragment size, the command id, and the command sequence
 * number shifted left by two bits.
 */
package com.norrono.bbcp;

public class BbcpDataStartFragment extends BbcpData {
    public BbcpDataStartFragment(short dataSize, byte lastFragmentSize, byte cmdId, byte cmdSeqNo) {
        super(DATA_FRAGMENT_START);

        this.mSeqNo = 0;
        this.payload = new byte[5];
        shortToBytes(dataSize, payload, 0);
        this.payload[2] = lastFragmentSize;
        this.payload[3] = cmdId;
        this.payload[4] = (byte) (cmdSeqNo << 2);
    }

    /**
     * Takes every byte after the 2 sequence bytes as the payload; the getters need at least 5
     * payload bytes, and createFragment checks for these.
     */
    public BbcpDataStartFragment(byte[] data) {
        super(DATA_FRAGMENT_START);
        this.mSeqNo = toShort(data, 0);
        this.payload = new byte[data.length - SEQNO_BYTES];
        System.arraycopy(data, SEQNO_BYTES, this.payload, 0, this.payload.length);
    }

    public byte getCmdId() {
        return this.payload[3];
    }

    public byte getCmdSeqNo() {
        // Only bits 2 to 4 are kept, so sequence numbers wrap at 8; for example, 9 packs to 0x24
        // and reads back as 1.
        return (byte) ((this.payload[4] & 0x1C) >> 2);
    }

    public byte[] getExtraData() {
        byte[] extraData = null;
        // Returns null, not an empty array, when no bytes follow the five header bytes.
        if (this.payload.length > 5) {
            extraData = new byte[this.payload.length - 5];
            System.arraycopy(this.payload, 5, extraData, 0, extraData.length);
        }
        return extraData;
    }

    public short getFragmentCount() {
        return toShort(this.payload, 0);
    }

    public byte getLastFragmentSize() {
        return this.payload[2];
    }
}
