package app.appeal.base;

import android.content.Context;

import app.base.BasePresenter;

/**
 * Base of the appeal presenters: keeps the context and the subscriptions to clear.
 */
public class AppealBasePresenter extends BasePresenter<Context> {

    public AppealBasePresenter(Context context) {
        super(context);
    }
}
