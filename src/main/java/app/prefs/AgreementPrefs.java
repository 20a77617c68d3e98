/*
 * Persists whether the user has agreed as one boolean under the key "agree" in the store named
 * "agreement". Until a value has been saved, isAgreed reads false.
 */
package app.prefs;

import app.util.KeyValueStore;

public class AgreementPrefs {
    public static class SingletonHolder{
        public static final AgreementPrefs INSTANCE = new AgreementPrefs();

        public static AgreementPrefs getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to the nested holder, so the shared instance is created when the holder class is
     * first loaded, which the JVM does lazily and once.
     */
    public static AgreementPrefs getInstance(){
        return SingletonHolder.getInstance();
    }

    public KeyValueStore store;

    public AgreementPrefs(){
        store = KeyValueStore.commonNamed("agreement");
    }

    public boolean isAgreed(){
        return store.getBoolean("agree",false);
    }

    public void setAgreed(boolean agree) {
        store.putBoolean("agree", agree);
    }


}
