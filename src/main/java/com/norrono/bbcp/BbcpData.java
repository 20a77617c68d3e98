/*
 * Packs and parses the fragments of a data transfer: a start fragment with sequence number 0,
 * numbered data fragments, and an end fragment carrying a 4-byte checksum of the whole data.
 * createFragment chooses the start subclass or the data or end layout from the sequence number and
 * the caller's end flag, and pack and unpack then map the fields to and from bytes. Static helpers
 * convert ints and shorts to and from big-endian bytes and encode key-value maps as
 * zero-terminated ASCII entries.
 */
package com.norrono.bbcp;

import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class BbcpData implements BbcpPackage {
    public static final int SEQNO_BYTES = 2;
    /**
     * Two sequence bytes plus the five start-fragment payload bytes that BbcpDataStartFragment's
     * getters read.
     */
    public static final int START_FRAGMENT_LENGTH = 7;
    /**
     * Largest number of data bytes in one data fragment; BbcpDataInputStream splits its data by
     * this size.
     */
    public static final int MAX_DATA_PAYLOAD = 18;

    public short mSeqNo;
    /**
     * Selects the wire layout: only DATA_FRAGMENT_END adds a reserved byte after the sequence
     * number.
     */
    public byte type;
    public byte[] payload;

    public BbcpData(byte type) {
        this.type = type;
    }

    public BbcpData(byte type, short seqNo, byte[] payload) {
        this.type = type;
        this.mSeqNo = seqNo;
        this.payload = payload;
    }

    public static BbcpData createDataFragment(short seqNo, byte payload[]) {
        return new BbcpData(DATA_FRAGMENT_DATA, seqNo, payload);
    }

    public static BbcpData createEndFragment(short seqNo, byte payload[]) {
        // The end fragment does not carry the data itself, only the 4-byte checksum of the data
        // passed in.
        byte[] checksum = getChecksum(payload);
        return new BbcpData(DATA_FRAGMENT_END, seqNo, checksum);
    }

    public static BbcpData createFragment(byte[] data, boolean isEndFragment) throws BbcpValidationException {
        if (data.length < BbcpData.SEQNO_BYTES) {
            throw new BbcpValidationException("invalid length");
        }

        BbcpData ret = null;
        // check the SEQ NO to know the type of fragment
        if (BbcpData.toShort(data, 0) == 0) {
            if (data.length < START_FRAGMENT_LENGTH) {
                throw new BbcpValidationException("invalid length");
            }

            ret = new BbcpDataStartFragment(data);
        } else {
            // A non-zero sequence number cannot tell a data fragment from an end fragment, so the
            // caller's flag decides which layout unpack applies.
            if (isEndFragment) {
                ret = new BbcpData(DATA_FRAGMENT_END);
                ret.unpack(data);
            } else {
                ret = new BbcpData(DATA_FRAGMENT_DATA);
                ret.unpack(data);
            }
        }

        return ret;
    }

    public static BbcpData createStartFragment(short dataSize, byte lastFragmentSize, byte cmdId, byte cmdSeqNo) {
        return new BbcpDataStartFragment(dataSize, lastFragmentSize, cmdId, cmdSeqNo);
    }

    /**
     * Sums every byte as an unsigned value and returns the low 32 bits big-endian; for example,
     * bytes 0xFF and 0x01 sum to 256 and give {0,0,1,0}.
     */
    public static byte[] getChecksum(byte[] data) {
        long checksum = 0;

        for (byte b : data) {
            checksum += (b & 0xFF);
        }

        return intToBytes((int) (checksum & 0xFFFFFFFF));
    }

    /**
     * Writes each entry as key then value in US-ASCII, followed by a 0 byte, in the TreeMap's
     * sorted key order; for example, {"ab"="1"} gives 'a','b','1',0.
     */
    public static byte[] packAsciiPayload(TreeMap<String, String> queries) throws BbcpValidationException {
        byte[] packet = null;
        ByteBuffer packetBuf = ByteBuffer.allocate(512);

        Iterator<Map.Entry<String, String>> iter = queries.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, String> pair = iter.next();
            // Checked before each entry is written; an entry that would run past 512 is rejected
            // when it is put below.
            if (packetBuf.position() >= 512) {
                throw new BbcpValidationException("ascii payload is more than 512 bytes");
            }
            String entry = pair.getKey() + pair.getValue();
            try {
                packetBuf.put(entry.getBytes("US-ASCII"));
                packetBuf.put((byte) 0);
            } catch (UnsupportedEncodingException e) {
                throw new BbcpValidationException(e.getMessage());
            } catch (BufferOverflowException e) {
                throw new BbcpValidationException("ascii payload is more than 512 bytes");
            }
        }

        int size = packetBuf.position();
        // flip sets the limit to the bytes written, so the returned array has exactly that length
        // and excludes the unused rest of the 512-byte buffer.
        packetBuf.flip();
        packet = new byte[packetBuf.limit()];
        packetBuf.get(packet);

        return packet;
    }

    /**
     * Big-endian: 0x01020304 becomes {1,2,3,4}.
     */
    public static byte[] intToBytes(int value) {
        byte[] result = new byte[4];

        result[3] = (byte) (value & 0xFF);
        result[2] = (byte) ((value >>= 8) & 0xFF);
        result[1] = (byte) ((value >>= 8) & 0xFF);
        result[0] = (byte) (value >>= 8);

        return result;
    }

    /**
     * Big-endian: the high byte goes to offset and the low byte to offset + 1.
     */
    public static void shortToBytes(short value, byte[] output, int offset) {
        output[offset + 1] = (byte) (value & 0xFF);
        value >>= 8;
        output[offset] = (byte) value;
    }

    public static int toInt(byte[] data, int offset) {
        int ret = 0;

        // Each byte is masked with 0xFF so a negative byte does not sign-extend into the higher
        // bits.
        ret = (data[offset] & 0xFF) << 24;
        ret |= (data[offset + 1] & 0xFF) << 16;
        ret |= (data[offset + 2] & 0xFF) << 8;
        ret |= data[offset + 3] & 0xFF;

        return ret;
    }

    public static short toShort(byte[] data, int offset) {
        short ret = 0;

        // Big-endian; {0x80,0x01} reads as the short 0x8001, which is negative.
        ret = (short) ((data[offset] & 0xFF) << 8);
        ret |= data[offset + 1] & 0xFF;

        return ret;
    }

    /**
     * Reverses packAsciiPayload by splitting on 0 bytes and taking the first two characters as the
     * key and the rest as the value. Parsing stops at the first entry shorter than 3 bytes, so a
     * key with an empty value ends the map there, and bytes after the last 0 are ignored.
     */
    public static TreeMap<String, String> unpackAsciiPayload(byte[] payload) {
        TreeMap<String, String> entries = new TreeMap<String, String>();
        int last = 0;

        for (int i = 0; i < payload.length; ++i) {
            if (payload[i] == 0) {
                int count = i - last;
                if (count < 3)
                    break;

                byte[] tmp = new byte[count];
                System.arraycopy(payload, last, tmp, 0, tmp.length);
                String pair = new String(tmp);
                entries.put(pair.substring(0, 2), pair.substring(2));
                last = i + 1;
            }
        }

        return entries;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public short getSeqNo() {
        return this.mSeqNo;
    }

    public byte getType() {
        return this.type;
    }

    @Override
    public byte[] pack() throws BbcpValidationException {
        int offset = 0;
        // Layout is 2 sequence bytes, then a reserved 0 byte for end fragments only, then the
        // payload; an end fragment with a 4-byte checksum packs to 7 bytes.
        int packetBufLength = this.type == DATA_FRAGMENT_END ? this.payload.length + 2 + 1
                : this.payload.length + 2;
        byte[] packetBuf = new byte[packetBufLength];
        shortToBytes(this.mSeqNo, packetBuf, offset);
        offset += 2;

        if (this.type == DATA_FRAGMENT_END) {
            packetBuf[offset++] = 0; // reserved
        }

        System.arraycopy(this.payload, 0, packetBuf, offset, this.payload.length);

        return packetBuf;
    }

    @Override
    public void unpack(byte[] data) throws BbcpValidationException {
        // At least one byte beyond the sequence number is required; an end fragment of exactly 3
        // bytes yields an empty payload.
        if (data.length <= SEQNO_BYTES) {
            throw new BbcpValidationException("invalid length");
        }

        int offset = 0;
        this.mSeqNo = toShort(data, offset);
        offset += BbcpData.SEQNO_BYTES;

        if (this.type == DATA_FRAGMENT_END) {
            offset++; // reserved
        }
        this.payload = new byte[data.length - offset];
        // This recomputes the same offset, so the payload is every byte after the sequence bytes
        // and any reserved byte.
        offset = data.length - this.payload.length;
        System.arraycopy(data, offset, this.payload, 0, this.payload.length);
    }
}
