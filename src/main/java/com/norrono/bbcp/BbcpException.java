package com.norrono.bbcp;

/**
 * A protocol failure on this side, with its error number (see BleManager's ERROR_* codes).
 */
public class BbcpException extends Exception {
    public static final long serialVersionUID = -6124582346019274311L;

    public final int mErrorNumber;

    public BbcpException(String message, int errorNumber) {
        super(message);
        mErrorNumber = errorNumber;
    }

    public int getErrorNumber() {
        return mErrorNumber;
    }
}
