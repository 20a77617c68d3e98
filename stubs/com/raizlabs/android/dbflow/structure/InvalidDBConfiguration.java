// Stand-in for DBFlow 4's InvalidDBConfiguration (com.raizlabs.android.dbflow.structure).
package com.raizlabs.android.dbflow.structure;

/**
 * Thrown when a database or a table is asked for that no registered holder knows.
 */
public class InvalidDBConfiguration extends RuntimeException {

    public InvalidDBConfiguration(String message) {
        super(message);
    }
}
