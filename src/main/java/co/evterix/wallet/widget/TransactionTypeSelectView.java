/*
 * Shows a set of buttons for filtering transactions by type and keeps exactly one of them
 * selected, starting with the all-types button. Each button's click listener carries its type
 * code. A click marks that button through setTranTypeSeleted and then passes the same code to the
 * registered TypeSelectListener. typeButtons is the one map that both the constructor and the
 * selection method rely on.
 */
package co.evterix.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.wallet.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class TransactionTypeSelectView extends RelativeLayout {

    @BindView(2131427707)
    public LinearLayout ll_line0;
    @BindView(2131427708)
    public LinearLayout ll_line1;


    /**
     * Optional: when it is null, clicks still update the selection.
     */
    public TypeSelectListener listener;

    // Transaction type code -> its button; -1 stands for all types
    public Map<Integer, Button> typeButtons = new HashMap<>();

    public interface TypeSelectListener {
        void onTypeSelected(int type);
    }

    public TransactionTypeSelectView(Context context) {
        this(context, null);
    }

    public TransactionTypeSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransactionTypeSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_trans_type_select, this);
        ButterKnife.bind(this);

        // The keys are the codes reported to the listener. For example, a tap on the withdraw
        // button reports 3.
        typeButtons.put(-1, (Button) findViewById(R.id.btn_trans_type_all));
        typeButtons.put(4, (Button) findViewById(R.id.btn_trans_type_consume));
        typeButtons.put(3, (Button) findViewById(R.id.btn_trans_type_withdraw));
        typeButtons.put(1, (Button) findViewById(R.id.btn_trans_type_charge));
        typeButtons.put(6, (Button) findViewById(R.id.btn_trans_type_deposit));
        typeButtons.put(2, (Button) findViewById(R.id.btn_trans_type_income));
        typeButtons.put(7, (Button) findViewById(R.id.btn_trans_type_poundage));
        for (int type : typeButtons.keySet()) {
            typeButtons.get(type).setOnClickListener(new TransTypeOnClickListener(type));
        }

        // Starts with -1 (all types) selected, so one button is marked before any tap.
        typeButtons.get(-1).setSelected(true);

        // On Android, setting even a null listener makes these rows clickable. Taps in the gaps
        // between buttons are then consumed here instead of reaching views underneath.
        ll_line0.setOnClickListener(null);
        ll_line1.setOnClickListener(null);
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every button and then selects one, without notifying the listener. type must be one
     * of the seven registered keys; any other value makes get return null, and setSelected then
     * throws a NullPointerException.
     */
    public void setTranTypeSeleted(int type) {
        for (Button button : typeButtons.values()) {
            button.setSelected(false);
        }
        typeButtons.get(type).setSelected(true);
    }

    public class TransTypeOnClickListener implements OnClickListener {
        public int type;

        public TransTypeOnClickListener(int type) {
            this.type = type;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            setTranTypeSeleted(type);
            if (listener != null) {
                listener.onTypeSelected(type);
            }
            // Reports the click to the analytics SDK after the selection and the callback have
            // run.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
