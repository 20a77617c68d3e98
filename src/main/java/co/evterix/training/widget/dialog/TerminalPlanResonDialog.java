/*
 * Collects the reason a user gives for ending a training plan and hands it, with the plan id, to a
 * listener. Four reason rows act as one radio group: tapping a row's parent layout runs an
 * OnCheckListener that checks that row's button and clears the rest. Choosing the free-text row
 * hides a cover over the text box and enables the box, and touching the cover while that row is
 * unchecked selects it directly. Confirm stays disabled until a row is chosen; onTerminalConfirm
 * then builds the reason string, and both close and confirm only notify the listener.
 */
package co.evterix.training.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import co.evterix.training.R;
import co.evterix.training.R2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.PageTracker;
import app.base.core.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 训练计划的 终止原因dialog
 */
public class TerminalPlanResonDialog extends BaseDialog {
    @BindView(R2.id.edt_terminal_reason)
    public EditText edt_terminal_reason;
    @BindView(R2.id.linear_reson)
    public ViewGroup linear_reson;
    @BindView(R2.id.chk_reason0)
    public CompoundButton chk_reason0;
    @BindView(R2.id.chk_reason1)
    public CompoundButton chk_reason1;
    @BindView(R2.id.chk_reason2)
    public CompoundButton chk_reason2;
    @BindView(R2.id.chk_terminal_reason_other)
    public CompoundButton chk_other_reason;
    @BindView(R2.id.tv_reason0)
    public TextView tv_reason0;
    @BindView(R2.id.tv_reason1)
    public TextView tv_reason1;
    @BindView(R2.id.tv_reason2)
    public TextView tv_reason2;
    @BindView(R2.id.tv_reason3)
    public TextView tv_reason3;
    
    @BindView(R2.id.view_edt_terminal_cover)
    public View view_edt_terminal_cover;
    @BindView(R2.id.btn_terminal_confirm)
    public Button btn_terminal_confirm;
    
    
    /**
     * Plan id passed back unchanged in onConfirm.
     */
    public int planId;
    /**
     * Replaced in onCreate by a fixed-size list of the four buttons; index i pairs with
     * reasonTexts index i, and the free-text button sits at index 3.
     */
    public List<CompoundButton> checkButtons = new ArrayList<>();
    public List<TextView> reasonTexts = new ArrayList<>();
    
    
    /**
     * Receives close and confirm events; when null, both taps do nothing.
     */
    public OnReasonActionListener listener;
    
    public TerminalPlanResonDialog(Context context, int planId) {
        super(context);
        this.planId = planId;
        // Outside taps do not dismiss, so a stray tap cannot drop the dialog; close and confirm go
        // to the listener, which decides what happens next.
        setCanceledOnTouchOutside(false);
    }
    
    public void setListener(OnReasonActionListener listener) {
        this.listener = listener;
    }
    
    
    @OnClick(R2.id.iv_close)
    public void onCloseClick(View view) {
        // Nothing here dismisses the dialog; that is left to the listener.
        if (listener != null) {
            listener.onClose(view);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_terminal_plan_by_reason);
        // Binding must follow setContentView so the bound ids exist in the decor view; a required
        // view that is missing makes the binding throw.
        ButterKnife.bind(this, getWindow().getDecorView());


//      -----------------------------初始化点击回调-----------------------------
        checkButtons = Arrays.asList(chk_reason0, chk_reason1, chk_reason2, chk_other_reason);
        reasonTexts = Arrays.asList(tv_reason0, tv_reason1, tv_reason2, tv_reason3);
        // The click listener goes on each button's parent, so a tap anywhere in the row selects
        // it; each listener keeps its row index.
        for (int i = 0; i < checkButtons.size(); i++) {
            ((ViewGroup) checkButtons.get(i).getParent()).setOnClickListener(
                    new OnCheckListener(checkButtons, i));
        }

//      键盘上的任意动作都触发确认按钮

        edt_terminal_reason.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                {
                    // Any IME action, such as Done, acts as a tap on confirm.
                    btn_terminal_confirm.performClick();
                }
                // Returning false lets the editor also run its own default handling of the action.
                return false;
            }
        });

        // Confirm starts disabled and is enabled by the first row tap or cover touch.
        btn_terminal_confirm.setEnabled(false);
    }

//   触摸或点击edit<其他>时同时勾选其他按钮，并使edit可以编辑

    @OnTouch(R2.id.view_edt_terminal_cover)
    public boolean onEdtTerminalResonTouch(View v, MotionEvent motionEvent) {
        // Acts only on a touch-down while the free-text row is unchecked; any other event, or a
        // touch after it is checked, returns false so the cover does not consume it.
        if (!chk_other_reason.isChecked()
                &&
                (motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
            // Mirrors OnCheckListener for index 3: free-text checked, presets cleared, confirm and
            // the box enabled, but the cover's visibility is left as it is.
            chk_other_reason.setChecked(true);
            chk_reason0.setChecked(false);
            chk_reason1.setChecked(false);
            chk_reason2.setChecked(false);
            btn_terminal_confirm.setEnabled(true);
            edt_terminal_reason.setEnabled(true);
            edt_terminal_reason.performClick();
            return true;
        } else
            return false;
    }

//    confirm
    @OnClick(R2.id.btn_terminal_confirm)
    public void onTerminalConfirm(View view) {
        PageTracker.trackEvent(getContext(), "task_quit_dict", "task_quit_reason", "提交原因");//训练计划-退出字典- 退出原因填写
        
        // Starts from the typed text; if a preset is chosen, it is replaced below by that preset's
        // label.
        String reason = edt_terminal_reason.getText().toString();
        if (!chk_other_reason.isChecked()) {
            // Each checked button overwrites reason with its paired label, e.g. with chk_reason1
            // checked the result is tv_reason1's text; with none checked, the typed text is kept.
            for (int i = 0; i < checkButtons.size(); i++) {
                if (checkButtons.get(i).isChecked()) {
                    reason = reasonTexts.get(i).getText().toString();
                }
            }
        } else if (TextUtils.isEmpty(reason)) {
            // A blank free-text choice falls back to a fixed label, so this path never reaches the
            // empty-reason toast.
            reason = "其他";
        }
        
        // With no row chosen and the box blank, reason is empty here; the dialog stays open and
        // shows a toast.
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(getContext(), "请选择原因", Toast.LENGTH_LONG).show();
            return;
        }

        if (listener != null) {
            listener.onConfirm(view, planId, reason);
        }


    }
    
    /**
     * Callbacks for the dialog's two exits; onConfirm gets the constructor's plan id and a
     * non-empty reason.
     */
    public interface OnReasonActionListener {
        void onClose(View view);
        
        void onConfirm(View view, int mPlanId, String reason);
    }
    
    /**
     * Row click handler that makes the four buttons a single choice; as an inner class, it reaches
     * the dialog's views directly.
     */
    public class OnCheckListener implements View.OnClickListener {
        /**
         * Shadows the dialog's field; the constructor assigns the dialog's own list to it, not a
         * copy.
         */
        public List<CompoundButton> checkButtons = new ArrayList<>();
        public int index;
        
        public OnCheckListener(List<CompoundButton> checkButtons, int index) {
            this.checkButtons = checkButtons;
            this.index = index;
        }
        
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            CompoundButton checkButton = checkButtons.get(index);
            checkButton.setChecked(true);
            
            // Every other button is cleared by identity, so exactly one stays checked after a
            // click.
            for (CompoundButton btn : checkButtons) {
                if (btn == checkButton) {
                    continue;
                }
                btn.setChecked(false);
            }

            // The free-text button's state decides the box: shown and editable when chosen,
            // covered and disabled otherwise.
            if(chk_other_reason.isChecked()){
                view_edt_terminal_cover.setVisibility(View.GONE);
                edt_terminal_reason.setEnabled(true);
            }
            else {
                view_edt_terminal_cover.setVisibility(View.VISIBLE);
                edt_terminal_reason.setEnabled(false);
            }
            // Any row choice yields a reason, so confirm is enabled whichever row was tapped.
            btn_terminal_confirm.setEnabled(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
