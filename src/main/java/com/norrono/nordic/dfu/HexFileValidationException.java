/*
 * Subclass of IOException that carries only a message, so existing IOException handlers also catch
 * it.
 */
package com.norrono.nordic.dfu;

import java.io.IOException;

public class HexFileValidationException extends IOException {

	public static final long serialVersionUID = -6467104024030837875L;

	public HexFileValidationException(String message) {
		super(message);
	}
}
