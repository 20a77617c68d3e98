package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import co.evterix.app.base.R;

/**
 * The one-time guide bubble shown under the record statistics view; a touch outside closes it.
 */
public class RecordGuidePopup extends PopupWindow {

    public RecordGuidePopup(Context context) {
        super(context);
    }

    public void setUp(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_record_guide, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        view.setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the guide under the anchor, or closes it when it is showing.
     */
    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}
