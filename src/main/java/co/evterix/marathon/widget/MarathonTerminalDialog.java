/*
 * Shows a terminal-page calendar dialog with confirm and cancel buttons, bound with ButterKnife
 * after the content view is set. Cancel only closes the dialog. Confirm closes it and then tells
 * an optional TerminalListener that the setting button was pressed.
 */
package co.evterix.marathon.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.marathon.R;
import co.evterix.marathon.R2;

import app.base.core.dialog.BaseDialog;

/**
 * 终端页弹窗
 */
public class MarathonTerminalDialog extends BaseDialog {

    public MarathonTerminalDialog(@NonNull Context context) {
        super(context);
        View root = getLayoutInflater().inflate(R.layout.dialog_marathon_terminal_calendar, null);
        setContentView(root);
        ButterKnife.bind(this, root);
    }

    /**
     * May stay null; onSetting checks it before calling.
     */
    public TerminalListener listener;

    public void setListener(TerminalListener listener) {
        this.listener = listener;
    }

    @OnClick(R2.id.btn_cancel)
    public void onCancel() {
        cancel();
    }

    @OnClick(R2.id.btn_confirm)
    public void onSetting() {
        // cancel() runs before the listener, so the dialog is already closing when
        // onSettingClicked fires; the cancel button never notifies the listener.
        cancel();
        if (listener != null) {
            listener.onSettingClicked();
        }
    }

    public interface TerminalListener {
        void onSettingClicked();
    }
}
