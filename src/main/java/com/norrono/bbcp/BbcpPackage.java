/*
 * Shared one-byte constants and the pack and unpack contract for protocol messages. The constants
 * are grouped into command ids, command types, status codes, fragment types and action codes.
 * Implementors turn themselves into bytes with pack and fill their fields from bytes with unpack.
 */
package com.norrono.bbcp;

public interface BbcpPackage {
    /**
     * 0xFF cast to a byte is stored as -1; the same holds for CMD_TYPE_UNKNOWN.
     */
    static final byte CMD_ID_UNKNOWN = (byte) 0xFF;
    static final byte CMD_ID_RESET = 0x01;
    static final byte CMD_ID_ABORT_COMMAND = 0x02;
    static final byte CMD_ID_WRITE_PROFILE = 0x03;
    static final byte CMD_ID_READ_LOG_DATA = 0x04;
    static final byte CMD_ID_WRITE_ALARM_SETTINGS = 0x05;
    static final byte CMD_ID_READ_DEVICE_INFO = 0x06;
    static final byte CMD_ID_READ_DEVICE_STATUS = 0x07;
    static final byte CMD_ID_WRITE_USER_ADDRESS = 0x08;
    static final byte CMD_ID_WRITE_IMAGE = 0x09;
    static final byte CMD_ID_WRITE_SYNC_TIME = 0x0A;
    static final byte CMD_ID_READ_LOG_FILE_LIST = 0x0B;
    static final byte CMD_ID_READ_LOG_FILE = 0x0C;
    static final byte CMD_ID_READ_PROFILE = 0x0D;
    static final byte CMD_ID_WRITE_SERVEREE = 0x0E;

    static final byte CMD_TYPE_UNKNOWN = (byte) 0xFF;
    static final byte CMD_TYPE_REQUEST = 0x00;
    static final byte CMD_TYPE_RESPONSE = 0x01;
    static final byte CMD_TYPE_ACTION = 0x02;

    static final byte STATUS_CODE_UNKNOWN_ERROR = 0x00;
    static final byte STATUS_CODE_BUSY = 0x01;
    static final byte STATUS_CODE_OK = 0x02;
    static final byte STATUS_CODE_FACTORY_STATE = 0x03;
    static final byte STATUS_CODE_ADDRESS_ERROR = 0x04;
    static final byte STATUS_CODE_NEED_SYNC_TIME = 0x05;
    static final byte STATUS_CODE_NO_DATA = 0x06;

    /**
     * BbcpData keeps one of these as its type: only DATA_FRAGMENT_END changes the packed layout by
     * adding a reserved byte, and BbcpDataStartFragment uses DATA_FRAGMENT_START.
     */
    static final byte DATA_FRAGMENT_START = 0x00;
    static final byte DATA_FRAGMENT_END = 0x01;
    static final byte DATA_FRAGMENT_DATA = 0x02;


    static final byte ACTION_CODE_UNKNOWN_ERROR = 0x00;
    static final byte ACTION_CODE_CRC_ERROR = 0x01;
    static final byte ACTION_CODE_PACKAGE_LOSE = 0x02;
    static final byte ACTION_CODE_SUCCESS = 0x03;

    static final byte ACTION_CODE_ABORT = 0x04;
    static final byte ACTION_CODE_FLOW_CONTROL = 0x05;
    static final byte ACTION_CODE_CONTINUE = 0x06;

    /**
     * Both methods report bad lengths or encodings by throwing BbcpValidationException.
     */
    public byte[] pack() throws BbcpValidationException;
    public void unpack(byte[] data) throws BbcpValidationException;
}
