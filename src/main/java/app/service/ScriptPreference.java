/*
 * Reads and writes the script value under one of two storage keys, picked once in the constructor:
 * the state-sync key when the container has state sync enabled, the default key otherwise. Every
 * read and write goes straight to that KeyedValue.
 */
package app.service;

import app.storage.KeyedValue;
import app.storage.RepositoryFactory;
import app.storage.StorageKeys;

public final class ScriptPreference implements KeyedValue {
    public final ServiceContainer container;
    public final KeyedValue value;

    public ScriptPreference(ServiceContainer container) {
        this.container = container;
        RepositoryFactory repositoryFactory = container.requestContextLazy.getValue();
        // Calling isStateSyncEnabled here forces the container's sampling decision, so creating
        // this object can draw and store the sampling number on a first run.
        value = container.isStateSyncEnabled()
                ? StorageKeys.StateSyncScriptKey.INSTANCE.create(repositoryFactory)
                : StorageKeys.DefaultScriptKey.INSTANCE.create(repositoryFactory);
    }

    @Override
    public String asString() {
        return value.asString();
    }

    @Override
    public void setValue(Object newValue) {
        set((String) newValue);
    }

    /**
     * setValue casts its argument to String before storing, so passing any other type throws
     * ClassCastException.
     */
    @Override
    public String get() {
        return (String) value.get();
    }

    public void set(String newValue) {
        value.setValue(newValue);
    }
}
