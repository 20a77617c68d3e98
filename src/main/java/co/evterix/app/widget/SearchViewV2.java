/*
 * A search bar with a back icon, a text field, and delete and cancel controls, whose events go to
 * one OnSearchV2Listener. Enter searches with the current text through notifySearch; every text
 * change is forwarded to onTextChanged and also toggles the delete button, with onDelete when the
 * field becomes empty. The cancel control closes the hosting Activity, while the back icon only
 * restores the default hint and calls onBack. Taps on the text field and on cancel also send
 * analytics track events, and the context must be an Activity for cancel to work.
 */
package co.evterix.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import co.evterix.app.base.R;
import co.evterix.app.util.analytics.AnalyticsManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import co.evterix.app.listener.SimpleTextWatcher;
import app.util.ResourceUtils;
import app.util.KeyboardUtils;

import java.util.Arrays;

public class SearchViewV2 extends LinearLayout implements View.OnClickListener {
    public ImageButton deleteButton;
    public View dividingLine;
    public TextView cancelButton;
    public ImageView classifyImage;
    public ImageView backIcon;
    public LinearLayout llSearch;
    public EditText editText;

    /**
     * Single listener; every callback is skipped while it is null.
     */
    public OnSearchV2Listener searchListener;

    public SearchViewV2(Context context) {
        super(context);
        initViews();
    }

    public SearchViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor; all widget fields are assigned here and stay null until then.
     */
    @SuppressLint("WrongViewCast")
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_view, this);

        backIcon = (ImageView) findViewById(R.id.btn_back);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        dividingLine = findViewById(R.id.view_dividing_line);
        editText = (EditText) findViewById(R.id.edt_search);
        cancelButton = (TextView) findViewById(R.id.btn_search_cancel);
        classifyImage = (ImageView) findViewById(R.id.iv_search_classify);
        // The casts need the layout to supply these view types under these ids, or they fail with
        // ClassCastException here.
        deleteButton = (ImageButton) findViewById(R.id.btn_search_del);

        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        cancelButton.setOnClickListener(this);

        // Enter key hides the keyboard and starts a search with the current text
        editText.setOnKeyListener(new View.OnKeyListener() {
                                      @Override
                                      public boolean onKey(View v, int keyCode, KeyEvent event) {
                                          // Only ACTION_DOWN counts, so one Enter press starts
                                          // only one search; empty text is not searched, but the
                                          // key is still consumed.
                                          if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode()) &&
                                                  (event.getAction() == KeyEvent.ACTION_DOWN)) {
                                              KeyboardUtils.hideKeyboard(editText);
                                              if (editText.getText().length() > 0) {
                                                  notifySearch(editText.getText().toString());
                                              }
                                              return true;
                                          }
                                          return false;
                                      }
                                  }
        );

        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reaches onTextChanged once, and an edit that empties the field gets
                // onTextChanged("") followed by onDelete.
                if (searchListener != null) {
                    searchListener.onTextChanged(editable.toString());
                }
                // Deleting the last character and setting the text to "" both take the empty
                // branch.
                if (editable.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {

                    deleteButton.setVisibility(View.GONE);
                    if (searchListener != null) {
                        searchListener.onDelete();
                    }
                }
            }

        });
        // Sends a track event for each tap on the field and reports the click to the auto-track
        // helper; text and listener are left untouched.
        editText.setOnClickListener(view -> {

            new AnalyticsManager.Builder<>().buildTrack("广场搜索-搜索框");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == cancelButton.getId()) {
            // The cast fails unless the view was created with an Activity context.
            Activity activity = (Activity) getContext();
            new AnalyticsManager.Builder<>().buildTrack("广场搜索-取消");
            // ActivityCompat plays the Activity's exit transition where the platform supports it
            // and otherwise simply finishes.
            ActivityCompat.finishAfterTransition(activity);
        } else if (view.getId() == backIcon.getId()) {
            // Back leaves the typed text as it is and only resets the hint.
            editText.setHint(ResourceUtils.getString(R.string.search));
            if (searchListener != null) {
                searchListener.onBack();
            }
        } else if (view.getId() == deleteButton.getId()) {
            // Setting "" runs the watcher first, which already calls onTextChanged("") and
            // onDelete, so the listener then receives onDelete a second time below.
            editText.setText("");
            if (searchListener != null) {
                searchListener.onDelete();
            }
        }
        // Reported to the auto-track helper for every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public EditText getEditText() {
        return editText;
    }

    public LinearLayout getLlSearch() {
        return llSearch;
    }

    public String getText() {
        return getEditText().getText().toString();
    }

    /**
     * Only calls KeyboardUtils.hideKeyboard on the field; no focus request is made here.
     */
    public void focusEditText(){
        KeyboardUtils.hideKeyboard(editText);
    }



    public void setHint(@StringRes int res) {
        getEditText().setHint(res);
    }

    public void setHint(String text) {
        getEditText().setHint(text);
    }

    public void setHintTextColor(@ColorInt int color) {
        editText.setHintTextColor(color);
    }

    /**
     * Text must be non-null since its length is read; the watcher fires, so onTextChanged, and
     * onDelete for "", reach the listener.
     */
    public void setText(String text) {
        getEditText().setText(text);
        getEditText().setSelection(text.length());
    }

    public void setOnSearchListener(OnSearchV2Listener listener) {
        this.searchListener = listener;
    }



    /**
     * Applies the drawable to the container around the field, not to the EditText.
     */
    public void setEditTextBackground(@DrawableRes int res) {
        getLlSearch().setBackgroundResource(res);
    }

    public void setBackIcon(@Nullable Drawable drawable) {
        backIcon.setImageDrawable(drawable);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setBackVisibility(int visibility) {
        backIcon.setVisibility(visibility);
    }

    public void setClassifyImage(@DrawableRes int res){
        classifyImage.setImageResource(res);
    }

    public void setCancelColor(@ColorInt int color){
        cancelButton.setTextColor(color);
    }

    public void setDividingLineColor(@ColorInt int res) {
        dividingLine.setBackgroundColor(res);
    }

    /**
     * Other input filters keep their order: the first LengthFilter found is replaced in place,
     * otherwise one is appended. Example: filters [F] become [F, LengthFilter(20)] for len 20, and
     * a later call with 10 swaps that last entry, so calls through this method keep a single limit
     * of their own.
     */
    public void setMaxLength(int len){
        InputFilter[] filters = editText.getFilters();
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] instanceof InputFilter.LengthFilter){
                // replace
                filters[i] = new InputFilter.LengthFilter(len);
                editText.setFilters(filters);
                return;
            }
        }
        // Arrays.copyOf leaves the new last slot null until the next line fills it.
        InputFilter[] newFilter = Arrays.copyOf(filters, filters.length + 1);
        newFilter[newFilter.length - 1] = new InputFilter.LengthFilter(len);
        editText.setFilters(newFilter);
    }

    /**
     * Does nothing while no listener is registered.
     */
    public final void notifySearch(String text) {
        if (searchListener != null) {
            searchListener.onSearch(text);
        }
    }

    /**
     * onSearch gets only non-empty text, since the Enter path checks the length first;
     * onTextChanged may get an empty string.
     */
    public interface OnSearchV2Listener {
        void onSearch(String text);



        void onBack();

        void onTextChanged(String text);

        void onDelete();
    }
}
