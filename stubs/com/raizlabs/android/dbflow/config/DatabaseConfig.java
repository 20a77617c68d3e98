// Stand-in for DBFlow 4's DatabaseConfig (com.raizlabs.android.dbflow.config).
package com.raizlabs.android.dbflow.config;

/**
 * Per-database settings given at init: the database class they apply to and the extension
 * appended to the database name to make its file name (".db" when none is given).
 */
public final class DatabaseConfig {

    private final Class<?> databaseClass;
    private final String databaseName;
    private final String extensionName;

    DatabaseConfig(Builder builder) {
        this.databaseClass = builder.databaseClass;
        this.databaseName = builder.databaseName;
        this.extensionName = builder.extensionName;
    }

    public Class<?> getDatabaseClass() {
        return databaseClass;
    }

    /**
     * The name to use instead of the declared one, or null.
     */
    public String getDatabaseName() {
        return databaseName;
    }

    public String getDatabaseExtensionName() {
        return extensionName;
    }

    public static final class Builder {
        final Class<?> databaseClass;
        String databaseName;
        String extensionName = ".db";

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder databaseName(String name) {
            this.databaseName = name;
            return this;
        }

        public Builder extensionName(String name) {
            this.extensionName = name == null ? "" : name;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
