/*
 * Uses a calendar permission tip layout as the dialog's content and binds its two buttons with
 * ButterKnife. In the code shown, the cancel and setting buttons both only close the dialog
 * through cancel().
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

public class MarathonSetPermissionTipsDialog extends BaseDialog {

    public MarathonSetPermissionTipsDialog(@NonNull Context context) {
        super(context);
        View root = getLayoutInflater().inflate(R.layout.dialog_set_canlendar_permission, null);
        setContentView(root);
        ButterKnife.bind(this, root);
    }

    @OnClick(R2.id.btn_cancel)
    public void onCancel() {
        cancel();
    }

    @OnClick(R2.id.btn_setting)
    public void onSetting() {
        cancel();
    }
}
