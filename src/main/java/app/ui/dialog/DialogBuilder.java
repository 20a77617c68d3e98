package app.ui.dialog;

import android.content.Context;

import androidx.annotation.StringRes;

import app.provider.ProviderManager;
import app.ui.listener.Callback2;
import app.ui.listener.TextCallback;

/**
 * Collects what a payment confirmation dialog shows (title, message) and its callbacks: the
 * commit callback, which receives the entered text, and the listener run when a code is
 * requested. build() has the wallet provider create and show the dialog.
 */
public class DialogBuilder {
    public Context context;
    public CharSequence title;
    public CharSequence message;
    public TextCallback icon;
    public Callback2 listener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CharSequence getTitle() {
        return title;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessageRes(@StringRes int messageRes) {
        this.message = context.getString(messageRes);
        return this;
    }

    public CharSequence getMessage() {
        return message;
    }

    /**
     * The commit callback.
     */
    public DialogBuilder setIcon(TextCallback icon) {
        this.icon = icon;
        return this;
    }

    public TextCallback getIcon() {
        return icon;
    }

    public DialogBuilder setListener(Callback2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A text listener is the commit callback.
     */
    public DialogBuilder setListener(TextCallback listener) {
        return setIcon(listener);
    }

    public Callback2 getListener() {
        return listener;
    }

    public AbstractDialog build() {
        return ProviderManager.walletProvider().requestPayment(this);
    }
}
