/*
 * Declares a bottom dialog with title, positive and negative buttons.
 * LikeAppleBottomDialog_ViewBinding fills the three button fields from the layout and routes their
 * clicks to the three handlers below.
 */
package co.evterix.app.widget.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import co.evterix.app.base.R;

import app.ui.dialog2.TouchCancelDialog;

public class LikeAppleBottomDialog extends TouchCancelDialog {

    @BindView(R.id.btn_like_apple_dialog_title)
    public Button mBtnTitle;
    @BindView(R.id.btn_like_apple_dialog_positive)
    public Button mBtnPositive;
    @BindView(R.id.btn_like_apple_dialog_negative)
    public Button mBtnNegative;
    /**
     * The constructor is protected, so instances come only from subclasses or this package, and it
     * passes null to TouchCancelDialog.
     */
    protected LikeAppleBottomDialog() {
        super(null);
    }
    @OnClick(R.id.btn_like_apple_dialog_title)
    public void onTiTleClick(View view) {
        throw null;
    }
    @OnClick(R.id.btn_like_apple_dialog_positive)
    public void onPositiveClick(View view) {
        throw null;
    }
    @OnClick(R.id.btn_like_apple_dialog_negative)
    public void onNegativeClick(View view) {
        throw null;
    }
}
