// Stand-in for DBFlow 4's FlowManager (com.raizlabs.android.dbflow.config).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The registry of databases: {@link #init} loads the generated holders of a {@link FlowConfig};
 * lookups find a database by name, by class or by model class, and a model's adapter.
 */
public final class FlowManager {

    private static final DatabaseHolder GLOBAL = new DatabaseHolder() {
    };
    private static FlowConfig config;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.getDatabaseHolders()) {
            DatabaseHolder holder;
            try {
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Cannot create database holder " + holderClass.getName(), e);
            }
            GLOBAL.add(holder);
        }
        for (DatabaseDefinition definition : GLOBAL.getDatabaseDefinitions()) {
            definition.setDatabaseConfig(flowConfig.getConfigForDatabase(
                    definition.getAssociatedDatabaseClassFile()));
        }
        if (flowConfig.openDatabasesOnInit()) {
            for (DatabaseDefinition definition : GLOBAL.getDatabaseDefinitions()) {
                definition.getWritableDatabase();
            }
        }
    }

    public static synchronized Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return config.getContext();
    }

    /**
     * Closes every open database and forgets the registered ones; init registers them again.
     */
    public static synchronized void close() {
        for (DatabaseDefinition definition : GLOBAL.getDatabaseDefinitions()) {
            definition.close();
        }
        GLOBAL.clear();
    }

    /**
     * Like {@link #close()}, and also drops the config, so nothing is set up until the next init.
     */
    public static synchronized void reset() {
        close();
        config = null;
    }

    public static synchronized DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition definition = GLOBAL.getDatabase(databaseName);
        if (definition == null) {
            throw DatabaseDefinition.notFound("name " + databaseName);
        }
        return definition;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = GLOBAL.getDatabase(databaseClass);
        if (definition == null) {
            throw DatabaseDefinition.notFound("class " + databaseClass.getName());
        }
        return definition;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = GLOBAL.getDatabaseForTable(table);
        if (definition == null) {
            throw DatabaseDefinition.notFound("table " + table.getName());
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return getModelAdapter(modelClass);
    }
}
