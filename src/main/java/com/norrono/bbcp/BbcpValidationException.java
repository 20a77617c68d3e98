/*
 * Checked exception with a message for bad lengths, encodings and unreadable files.
 */
package com.norrono.bbcp;

public class BbcpValidationException extends Exception {
    public static final long serialVersionUID = 4719070810403854522L;

    public BbcpValidationException(String message) {
        super(message);
    }
}
