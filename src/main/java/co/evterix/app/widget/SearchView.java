/*
 * A search bar that inflates a top-bar layout with back, cancel and search controls around a text
 * field, and reports searches and cancels to one OnSearchListener. Searches come from the search
 * button, from the Enter key, and, when autoSearchLength is positive, from each edit that leaves
 * the text at least that long; all three paths end in notifySearch. Cancels come from the cancel
 * button and, when autoSearchCancel is set, from edits that do not start an auto-search. The back
 * button finishes the hosting Activity, so the view's context must be an Activity.
 */
package co.evterix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import co.evterix.app.base.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.KeyboardUtils;

public class SearchView extends LinearLayout implements View.OnClickListener {

    public View backButton;
    public EditText editText;
    public View cancelButton;
    public View searchButton;

    public OnSearchListener searchListener;

    /**
     * When true, every edit that does not start an auto-search calls onCancel, including every
     * edit while autoSearchLength is zero.
     */
    public boolean autoSearchCancel;
    /**
     * Minimum text length that starts a search on each edit; zero or less turns auto-search off.
     * Set it through setAutoSearchLength so the search button's visibility follows.
     */
    public int autoSearchLength;

    public SearchView(Context context) {
        super(context);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor; the view fields stay null until the layout is inflated and
     * looked up here, so the listeners are attached only after that.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_top_bar_search, this);

        backButton = findViewById(R.id.btn_top_left);
        editText = (EditText) findViewById(R.id.edt_search);
        cancelButton = findViewById(R.id.btn_search_cancel);
        searchButton = findViewById(R.id.btn_search);

        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Example with autoSearchLength 3: typing "ab" starts no search (and calls
                // onCancel if autoSearchCancel is set), "abc" searches "abc", and "abcd" searches
                // again, so each edit at or above the threshold repeats the search.
                if (getAutoSearchLength() > 0 && editable.length() >= getAutoSearchLength()) {
                    notifySearch(editable.toString());
                } else if (autoSearchCancel) {
                    if (searchListener != null) {
                        searchListener.onCancel();
                    }
                }
            }
        });

        // Enter key hides the keyboard and starts a search with the current text
        editText.setOnKeyListener(new View.OnKeyListener() {
                                      @Override
                                      public boolean onKey(View v, int keyCode, KeyEvent event) {
                                          // Only ACTION_DOWN counts, so the search runs once per
                                          // key press rather than again on the key release.
                                          if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode()) &&
                                                  (event.getAction() == KeyEvent.ACTION_DOWN)) {
                                              KeyboardUtils.hideKeyboard(editText);
                                              // Empty text is not searched, but the key is still
                                              // consumed by returning true.
                                              if (editText.getText().length() > 0) {
                                                  notifySearch(editText.getText().toString());
                                              }
                                              return true;
                                          }
                                          // Other keys and the Enter release fall through to
                                          // default handling.
                                          return false;
                                      }
                                  }
        );
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Views are told apart by id, so the three buttons need distinct ids in the layout.
        if (view.getId() == backButton.getId()) {
            ((Activity) getContext()).finish();
        } else if (view.getId() == cancelButton.getId()) {
            // Clearing the text also runs the text watcher, which itself calls onCancel when
            // autoSearchCancel is set, so the listener can get onCancel twice.
            editText.setText("");
            if (searchListener != null) {
                searchListener.onCancel();
            }
        } else if (view.getId() == searchButton.getId()) {
            if (editText.getText().length() > 0) {
                notifySearch(editText.getText().toString());
            }
        }
        // Reported to the auto-track helper for every click, including ids no branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public int getAutoSearchLength() {
        return autoSearchLength;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return getEditText().getText().toString();
    }



    /**
     * Hides the search button while edits already trigger searches; zero or less shows it again.
     */
    public void setAutoSearchLength(int autoSearchLength) {
        this.autoSearchLength = autoSearchLength;
        this.searchButton.setVisibility(autoSearchLength > 0 ? View.GONE : View.VISIBLE);
    }

    public void setAutoSearchCancel(boolean canceler) {
        this.autoSearchCancel = canceler;
    }

    public void setCancelBtnVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void setHint(String text) {
        getEditText().setHint(text);
    }

    public void setHint(@StringRes int res) {
        getEditText().setHint(res);
    }

    /**
     * Text must be non-null since its length is read; the cursor lands at the end. The text
     * watcher fires too, so this may start an auto-search or a cancel.
     */
    public void setText(String text) {
        getEditText().setText(text);
        getEditText().setSelection(text.length());
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Does nothing while no listener is registered.
     */
    public final void notifySearch(String text) {
        if (searchListener != null) {
            searchListener.onSearch(text);
        }
    }

    public interface OnSearchListener {
        void onSearch(String text);

        void onCancel();
    }


    public void setEditTextBackground(@DrawableRes int res) {
        getEditText().setBackgroundResource(res);
    }
}
