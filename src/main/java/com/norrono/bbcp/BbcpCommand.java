package com.norrono.bbcp;

import java.util.Date;

/**
 * A command packet on the control point: byte 0 the command id, byte 1 the sequence number
 * (bits 2-4) and the packet type (bits 0-1), then the payload. In responses and actions the first
 * payload byte is the status or action code.
 */
public class BbcpCommand implements BbcpPackage {
    public static final int HEADER_BYTES = 2;

    public byte mType = CMD_TYPE_UNKNOWN;
    public byte mId = CMD_ID_UNKNOWN;
    public byte mSeqNo;
    public byte[] mPayload = new byte[0];

    public BbcpCommand() {
    }

    public BbcpCommand(byte type, byte id, byte seqNo) {
        this(type, id, seqNo, null);
    }

    public BbcpCommand(byte type, byte id, byte seqNo, byte[] payload) {
        mType = type;
        mId = id;
        mSeqNo = seqNo;
        mPayload = payload == null ? new byte[0] : payload;
    }

    /**
     * An action answering command id/seqNo, e.g. ACTION_CODE_CONTINUE or ACTION_CODE_ABORT.
     */
    public static BbcpCommand createAckCommand(byte id, byte seqNo, byte actionCode) {
        return new BbcpCommand(CMD_TYPE_ACTION, id, seqNo, new byte[]{actionCode});
    }

    /**
     * A flow-control action: the device sends numPackets data packets between acknowledgments.
     */
    public static BbcpCommand createAckCommand(byte id, byte seqNo, short numPackets) {
        byte[] payload = new byte[3];
        payload[0] = ACTION_CODE_FLOW_CONTROL;
        BbcpData.shortToBytes(numPackets, payload, 1);
        return new BbcpCommand(CMD_TYPE_ACTION, id, seqNo, payload);
    }

    /**
     * The user address "AA:BB:CC:DD:EE:FF" as six bytes.
     */
    public static BbcpCommand createUserAddressCommand(byte seqNo, String address) throws BbcpValidationException {
        String[] parts = address == null ? new String[0] : address.split(":");
        if (parts.length != 6) {
            throw new BbcpValidationException("invalid address");
        }
        byte[] payload = new byte[6];
        try {
            for (int i = 0; i < 6; i++) {
                payload[i] = (byte) Integer.parseInt(parts[i], 16);
            }
        } catch (NumberFormatException e) {
            throw new BbcpValidationException("invalid address");
        }
        return new BbcpCommand(CMD_TYPE_REQUEST, CMD_ID_WRITE_USER_ADDRESS, seqNo, payload);
    }

    /**
     * Log data recorded since the given time, sent as seconds since 1970.
     */
    public static BbcpCommand createReadLogDataCommand(byte seqNo, Date sinceTime) throws BbcpValidationException {
        if (sinceTime == null) {
            throw new BbcpValidationException("no time");
        }
        return new BbcpCommand(CMD_TYPE_REQUEST, CMD_ID_READ_LOG_DATA, seqNo,
                BbcpData.intToBytes((int) (sinceTime.getTime() / 1000)));
    }

    public static BbcpCommand createReadLogFileCommand(byte seqNo, int fileId, byte fileType) {
        byte[] payload = new byte[5];
        System.arraycopy(BbcpData.intToBytes(fileId), 0, payload, 0, 4);
        payload[4] = fileType;
        return new BbcpCommand(CMD_TYPE_REQUEST, CMD_ID_READ_LOG_FILE, seqNo, payload);
    }

    public static BbcpCommand createWriteAlarmSettingsCommand(byte seqNo) {
        return new BbcpCommand(CMD_TYPE_REQUEST, CMD_ID_WRITE_ALARM_SETTINGS, seqNo);
    }

    public static BbcpCommand createWriteProfileCommand(byte seqNo) {
        return new BbcpCommand(CMD_TYPE_REQUEST, CMD_ID_WRITE_PROFILE, seqNo);
    }

    public byte getId() {
        return mId;
    }

    public byte getSeqNo() {
        return mSeqNo;
    }

    public byte getType() {
        return mType;
    }

    public byte[] getPayload() {
        return mPayload;
    }

    /**
     * The first payload byte of a response or action; STATUS_CODE_UNKNOWN_ERROR when there is none.
     */
    public byte getStatusCode() {
        return mPayload.length > 0 ? mPayload[0] : STATUS_CODE_UNKNOWN_ERROR;
    }

    @Override
    public byte[] pack() throws BbcpValidationException {
        if (mPayload.length > BbcpData.MAX_DATA_PAYLOAD) {
            throw new BbcpValidationException("payload is more than " + BbcpData.MAX_DATA_PAYLOAD + " bytes");
        }
        byte[] packet = new byte[HEADER_BYTES + mPayload.length];
        packet[0] = mId;
        packet[1] = (byte) (((mSeqNo & 0x07) << 2) | (mType & 0x03));
        System.arraycopy(mPayload, 0, packet, HEADER_BYTES, mPayload.length);
        return packet;
    }

    @Override
    public void unpack(byte[] data) throws BbcpValidationException {
        if (data == null || data.length < HEADER_BYTES) {
            throw new BbcpValidationException("invalid length");
        }
        mId = data[0];
        mSeqNo = (byte) ((data[1] & 0x1C) >> 2);
        mType = (byte) (data[1] & 0x03);
        mPayload = new byte[data.length - HEADER_BYTES];
        System.arraycopy(data, HEADER_BYTES, mPayload, 0, mPayload.length);
    }
}
