/*
 * Inflates a three-slot data layout into itself and reports a tap on a slot by its index through
 * an optional listener; the three click methods differ only in the index they send.
 */
package co.evterix.app.ui.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import co.evterix.app.R;

/**
 * 跑步记录的三项数据（值和单位）；点击一项交给 OnDataClickListener（0、1、2）。
 */
public class RunRecordShowDataView extends FrameLayout {
    public View layout_run_record_show_data_first;
    public View layout_run_record_show_data_second;
    public View layout_run_record_show_data_third;
    public TextView tv_first_value;
    public TextView tv_first_unit;
    public TextView tv_second_value;
    public TextView tv_second_unit;
    public TextView tv_third_value;
    public TextView tv_third_unit;

    public OnDataClickListener listener;

    public RunRecordShowDataView(Context context) {
        this(context, null);
    }

    public RunRecordShowDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this as its parent, then ButterKnife.bind fills the view
        // fields from it, so the fields are set once the constructor returns.
        FrameLayout.inflate(context, R.layout.view_run_record_show_data, this);
        ButterKnife.bind(this);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null makes the clicks do nothing.
     */
    public void setOnDataClickListener(OnDataClickListener listener) {
        this.listener = listener;
    }

    public void onRunRecordDataFirstClick() {
        if (listener != null) {
            listener.onDataClick(0);
        }
    }

    public void onRunRecordDataSecondClick() {
        if (listener != null) {
            listener.onDataClick(1);
        }
    }

    public void onRunRecordDataThirdClick() {
        if (listener != null) {
            listener.onDataClick(2);
        }
    }

    public interface OnDataClickListener {
        void onDataClick(int index);
    }
}
