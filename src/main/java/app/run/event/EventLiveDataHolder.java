/*
 * Implements LoadingView by turning each UI request into an event posted to one of four LiveData
 * fields, so callers on any thread can ask for progress, toasts, dialogs or cancellation. observe
 * then connects those LiveData to a real LoadingView under a LifecycleOwner and replays each event
 * as the matching call on it. The overloads that take resource ids resolve their strings through
 * ResourceUtils and pass them into showProgress, showProgressText or showToast. postValue keeps
 * only the latest pending value, so several posts on one field before the main thread delivers
 * them can collapse into the last one.
 */
package app.run.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.loading.LoadingView;
import app.util.ResourceUtils;

public class EventLiveDataHolder implements LoadingView {

    public MutableLiveData<FlagEvent> flagEvents = new MutableLiveData<>();
    public MutableLiveData<CancelEvent> cancelEvents = new MutableLiveData<>();
    public MutableLiveData<MessageEvent> messageEvents = new MutableLiveData<>();
    public MutableLiveData<StringPairEvent> pairEvents = new MutableLiveData<>();

    @Override
    public void showProgress(String public_message) {
        showProgressText(public_message, true);
    }

    @Override
    public void showCancelableProgressById(int res_name_resid) {
        showProgress(ResourceUtils.getString(res_name_resid));
    }

    @Override
    public void cancel() {
        cancelEvents.postValue(new CancelEvent());
    }

    @Override
    public void showFormattedProgress(int format_resid, Object... args) {
        // args fill the placeholders of the format string resolved from the resource id.
        showProgress(ResourceUtils.getString(format_resid, args));
    }

    @Override
    public void showToast(String msg) {
        // Drops null and one exact message text; any other text, including the empty string, is
        // posted.
        if (msg == null || msg.equals("Sequence contains no elements")) {
            return;
        }
        messageEvents.postValue(new MessageEvent(msg));
    }

    @Override
    public void showProgressById(int res_name_resid, boolean cancelable) {
        // Unlike showCancelableProgressById, the caller chooses the cancelable flag here.
        showProgressText(ResourceUtils.getString(res_name_resid), cancelable);
    }

    @Override
    public void showProgressText(String public_message, boolean cancelable) {
        this.flagEvents.postValue(new FlagEvent(public_message, cancelable));
    }

    @Override
    public void showToastById(int msg_id) {
        // Routed through showToast, so the same null and text filtering applies to resolved
        // strings.
        showToast(ResourceUtils.getString(msg_id));
    }

    @Override
    public void showDialog(String title, String message) {
        pairEvents.postValue(new StringPairEvent(title, message));
    }

    /**
     * Does nothing when target is null. The observers this owner registered earlier are removed
     * first, so calling observe again, for example after a view is recreated, does not stack
     * duplicate handlers on the same owner.
     */
    public void observe(LifecycleOwner lifecycleOwner, LoadingView target) {
        if (target == null) return;
        flagEvents.removeObservers(lifecycleOwner);
        messageEvents.removeObservers(lifecycleOwner);
        pairEvents.removeObservers(lifecycleOwner);
        cancelEvents.removeObservers(lifecycleOwner);

        // LiveData delivers only while the owner is at least started, and a new observer gets the
        // latest stored value at once, so an event posted before observe may be replayed on the
        // target.
        flagEvents.observe(lifecycleOwner, it -> {
            target.showProgressText(it.getText(), it.getEnabled());
        });

        messageEvents.observe(lifecycleOwner, it -> {
            target.showToast(it.getMessage());
        });

        pairEvents.observe(lifecycleOwner, it -> {
            target.showDialog(it.getFirst(), it.getSecond());
        });

        // The CancelEvent carries nothing; only its arrival matters.
        cancelEvents.observe(lifecycleOwner, it -> {
            target.cancel();
        });
    }

}
