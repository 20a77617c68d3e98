/*
 * Checked exception with no message or cause; callers must declare it or catch it.
 */
package com.norrono.nordic.dfu;

public class AbortedException extends Exception {

	public static final long serialVersionUID = -6901728550661937942L;

	public AbortedException() {
        super();
    }
}
