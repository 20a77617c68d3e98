/*
 * Base for per-run components, holding the Context and RecordManager they share; the lifecycle
 * hooks do nothing unless a subclass overrides them, as StepCounterManager does for onPause.
 */
package app.running.metronome;

import android.content.Context;

import co.evterix.app.jni.RecordManager;

public abstract class RecordSessionBase {

    public Context context;
    public RecordManager recordManager;


    public RecordSessionBase(Context context, RecordManager recordManager) {
        this.context = context;
        this.recordManager = recordManager;
    }

    public Context getContext() {
        return context;
    }

    public RecordManager.Info getRecordInfo() {
        return recordManager.getInfo();
    }

    public RecordManager getRecordManager() {
        return recordManager;
    }


    public void onPrepare() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onFinish() {
    }
}
