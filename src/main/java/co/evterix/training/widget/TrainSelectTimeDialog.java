/*
 * A full-screen dialog that shows a NumberPicker of labelled times and returns the chosen time to
 * a listener. The constructor binds the views and styles the picker. It then asks
 * DateLabelPresenter for labels, which arrive in onImagesResult as an array of texts and a list of
 * ids kept side by side. On confirm, the picker index selects both the id and its label, the
 * dialog closes and the listener gets the pair; cancel, or a tap on the blank area, only closes
 * it.
 */
package co.evterix.training.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.training.R;

import app.ui.NumberPickerUtils;
import app.ui.dialog2.FullScreenDialog;
import app.training.mvp.DateLabelPresenter;
import app.training.mvp.DateLabelView;
import app.training.listener.ImageIdsCallback;

import java.util.ArrayList;
import java.util.List;

public class TrainSelectTimeDialog extends FullScreenDialog implements ImageIdsCallback {

    @BindView(R.id.number_picker)
    public NumberPicker picker;

    public OnTimeSelectedListener listener;
    /**
     * Index i of this list pairs with displayed value i of the picker, so onConfirm can look up
     * the id by picker index.
     */
    public List<Long> selectableTimes = new ArrayList<Long>();

    public DateLabelView presenter;

    public TrainSelectTimeDialog(Context context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_train_select_time, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        styleNumberPicker(picker);
        // The presenter is created after binding because its callback, onImagesResult, writes into
        // the bound picker.
        presenter = new DateLabelPresenter(this);
        presenter.showDateLabels(false);
    }

    @Override
    public void onImagesResult(String[] day, List<Long> ids) {
        picker.setDisplayedValues(day);
        picker.setMaxValue(day.length - 1);
        picker.setMinValue(0);
        NumberPickerUtils.disableInput(picker);
        selectableTimes.addAll(ids);
    }

    @OnClick(R.id.iv_cancel)
    public void onCancel() {
        cancel();
    }

    @OnClick(R.id.iv_confirm)
    public void onConfirm() {
        // Before any labels have arrived there is nothing to select, so confirm does nothing and
        // the dialog stays open.
        if (selectableTimes.isEmpty() || picker.getDisplayedValues() == null) {
            return;
        }
        // For example, picker value 2 takes the third id from selectableTimes and the third label,
        // so the two stay matched.
        int index = picker.getValue();
        long time = selectableTimes.get(index);
        String timeText = picker.getDisplayedValues()[index];
        // The dialog is closed before the listener is told, and the listener is told only when one
        // is set.
        cancel();
        if(listener != null) {
            listener.onTimeSelected(time, timeText);
        }
    }

    /**
     * The empty handler makes this layout clickable, so taps on it are consumed and do nothing.
     */
    @OnClick(R.id.layout_select_time)
    public void onLayoutClick() {

    }

    @OnClick(R.id.layout_select_time_blank)
    public void onBlankClick() {
        cancel();
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectedListener{
        void onTimeSelected(long time, String timeText);
    }

    /**
     * Applies a white divider, 50 dp padding on the left and right, and grey text through
     * NumberPickerUtils.
     */
    public final void styleNumberPicker(NumberPicker numberPicker) {
        NumberPickerUtils.setDividerColor(numberPicker, Color.WHITE);
        NumberPickerUtils.setPickerPadding(numberPicker, dpToPx(50), 0, dpToPx(50), 0);
        NumberPickerUtils.setPickerColor(numberPicker, Color.parseColor("#666666"));
    }
}
