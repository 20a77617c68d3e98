package co.evterix.app.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * A MutableLiveData with an error channel: requests post their value here and their failure to
 * errorLiveData. stateChanges emits on either, so one observer can follow every outcome.
 */
public class RxLiveData<T> extends MutableLiveData<T> {

    public final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();

    public final MediatorLiveData<Object> stateChanges = new MediatorLiveData<>();

    public RxLiveData() {
        stateChanges.addSource(this, stateChanges::setValue);
        stateChanges.addSource(errorLiveData, stateChanges::setValue);
    }

    public MutableLiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<Throwable> getErrorData() {
        return errorLiveData;
    }
}
