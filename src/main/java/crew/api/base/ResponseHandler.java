/*
 * Carries request events to the Android main thread and manages an optional loading dialog and
 * error toasts. BaseRequest2 calls dispatch with one of the state constants. dispatch drops the
 * event once the handler is cancelled, or when finishOnClose is set and the activity is finishing;
 * otherwise it runs handleState on the main thread. handleState calls the overridable onStart,
 * onSuccess, onError2 and onFinish hooks. Subclasses return text from getLoadingMessage to get a
 * progress dialog on START, override isCancelable to control whether the user may cancel it, and
 * override isSuccess to choose the success codes. Once the dialog is cancelled, no further hooks
 * run, including onFinish.
 */
package crew.api.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import co.evterix.app.db.MyInfo;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.Theme;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import rx.Observable;

/**
 * A helper class for dispatching background state to ui.
 */
public class ResponseHandler implements ResponseCallback {

    /**
     * State codes that are matched only in handleState's switch.
     */
    public static final int START = 0x01;
    public static final int SUCCESS = 0x03;
    public static final int ERROR = 0x04;
    public static final int FINISH = 0x07;

    /**
     * Code passed to onError2 when onSuccess throws.
     */
    public static final int UNKNOWN_EXCEPTION = 999;

    /**
     * Weak, so the handler does not keep the context alive; once it is collected, the dialog and
     * toast are skipped.
     */
    public WeakReference<Context> contextRef;
    public Dialog dialog;

    /**
     * Set by the dialog's cancel listener and never reset, so the handler stops handling all later
     * events for good.
     */
    public boolean cancelled;
    public boolean showToast = true;
    /**
     * When true, events are dropped once the context is an Activity that is finishing.
     */
    public boolean finishOnClose = false;

    public ResponseHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void dispatch(final int state, final int ret, final String msg, final JSONObject jsonObject) {

        //not continue after the loading dialog was cancelled.
        if (cancelled) {
            return;
        }

        // The finishing check applies only when the context is still alive and is an Activity.
        Context context = contextRef.get();
        //not continue when context finish closing
        if (finishOnClose && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        // Runs handleState on the main thread so the hooks and the dialog touch views safely.
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<Object>() {
                              @Override
                              public void subscribe(ObservableEmitter<Object> emitter) {
                                  handleState(state, ret, msg, jsonObject);
                                  emitter.onComplete();
                              }
                          }
        ).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure on the main-thread path is reported as an ERROR with the
                        // message UnKnown and no JSON.
                        handleState(ResponseHandler.ERROR, ret, "UnKnown", null);
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });

    }

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                // Exceptions from dismiss are ignored, so closing a dialog whose window is gone
                // does not crash.
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Return whether return ret code is successful status.
     * Default value is {@code ret == 0}.
     */
    public boolean isSuccess(int ret) {
        // Default rule: only ret 0 is a success. BaseRequest2 consults this for every response.
        return ret == 0;
    }

    public void handleState(int state, int ret, String msg, JSONObject jsonObject) {

        //not continue after the loading dialog was cancelled.
        if (cancelled) {
            return;
        }

        switch (state) {
            case SUCCESS:
                // The dialog closes before onSuccess. If onSuccess throws, the handler reports
                // onError2 with code 999 and passes the exception to RxJavaPluginUtils; FINISH
                // still arrives later as a separate dispatch.
                dismissDialog();
                try {
                    onSuccess(ret, msg, jsonObject);
                } catch (Exception e) {
                    onError2(UNKNOWN_EXCEPTION, "Unknown");
                    RxJavaPluginUtils.handleError(e);
                }
                break;
            case ERROR:
                dismissDialog();
                onError2(ret, msg);
                break;
            case START:
                onStart();
                // The dialog is shown only when both a loading message and a live context exist.
                Context context = contextRef.get();
                String loadingMessage = getLoadingMessage();
                if (loadingMessage != null && context != null) {
                    // A WindowManager.BadTokenException from showing the dialog is swallowed, and
                    // the request continues without a dialog.
                    try {
                        // The two builders differ only in the cancelable flag.
                        if (isCancelable()) {
                            dialog = new MyMaterialDialog.SafeBuilder(context)
                                    .content(loadingMessage)
                                    .progress(true, 0).theme(Theme.DARK).cancelable(true).show();
                        } else {
                            dialog = new MyMaterialDialog.SafeBuilder(context)
                                    .content(loadingMessage)
                                    .progress(true, 0).theme(Theme.DARK).cancelable(false).show();
                        }
                        // Cancelling the dialog marks the handler cancelled, which silences every
                        // later dispatch for this handler.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cancelled = true;
                            }
                        });
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
                break;
            case FINISH:
                dismissDialog();
                onFinish();
                break;
        }
    }


    /**
     * get Loading suspend Dialog message.
     *
     * @return may be null;
     */
    public String getLoadingMessage() {
        // Null means no loading dialog is shown on START.
        return null;
    }

    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int ret, String msg, JSONObject result) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError2(int code, String msg) {
        // Shows a toast only when showToast is on, the context is alive, the user is not a
        // visitor, and the code is not -999. For example, a server reply with ret 5 and msg "full"
        // shows "full".
        Context context = contextRef.get();
        if (showToast && context != null && !MyInfo.isVisitor()) {
            if (code != -999) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
