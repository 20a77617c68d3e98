/*
 * Holds one shared key-value store named "registerTest" for boolean flags set by key.
 * clearRegisterTest erases every entry in that store.
 */
package app.run.advert;

import app.util.KeyValueStore;

public class RegisterTestHolder {

    public KeyValueStore registerStore;
    public static RegisterTestHolder instance;

    public RegisterTestHolder() {

        registerStore = KeyValueStore.getStore("registerTest");
    }

    /**
     * Double-checked lazy singleton. The store is opened once, in the constructor.
     */
    public static RegisterTestHolder getInstance() {
        if (instance == null) {
            synchronized (RegisterTestHolder.class) {
                if (instance == null) {
                    instance = new RegisterTestHolder();
                }
            }
        }
        return instance;
    }

    public void setRegisterTest(String key, boolean value) {
        registerStore.putBoolean(key, value);
    }

    public void clearRegisterTest() {
        registerStore.clear();
    }

}
