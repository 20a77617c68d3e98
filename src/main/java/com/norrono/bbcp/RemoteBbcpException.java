package com.norrono.bbcp;

/**
 * The device answered with an error status; the error number is 0x200 | status.
 */
public class RemoteBbcpException extends Exception {
    public static final long serialVersionUID = 3387920141275160871L;

    public final int mErrorNumber;

    public RemoteBbcpException(String message, int errorNumber) {
        super(message);
        mErrorNumber = errorNumber;
    }

    public int getErrorNumber() {
        return mErrorNumber;
    }
}
