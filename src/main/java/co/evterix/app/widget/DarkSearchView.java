/*
 * SearchView styled for a dark background: each constructor styles the inner text field, and each
 * attach to a window tints the close, search and hint icons through SearchViewTinter.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

import co.evterix.app.base.R;

import app.util.SearchViewTinter;

public class DarkSearchView extends SearchView {

    public SearchView.SearchAutoComplete searchTextView;

    public DarkSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSearchText();
    }

    public DarkSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSearchText();
    }

    public DarkSearchView(Context context) {
        super(context);
        setupSearchText();
    }

    public void applyTheme() {
        SearchViewTinter.tintCloseButton(this, getResources().getColor(R.color.white_tran_04));
        SearchViewTinter.tintSearchButton(this, Color.WHITE);
        SearchViewTinter.tintSearchHintIcon(this, getResources().getColor(R.color.white_tran_02));
    }

    public void setupSearchText() {
        if (searchTextView == null) {
            // Runs after the SearchView constructor has inflated its layout. If the lookup finds
            // nothing, the field stays null, nothing is styled and getEditText returns null; once
            // found, later calls do nothing.
            searchTextView = findViewById(R.id.search_src_text);
            if (searchTextView != null) {
                // Given in sp, the default unit of TextView.setTextSize.
                searchTextView.setTextSize(14);
                searchTextView.setHintTextColor(Color.parseColor("#bebebe"));
                searchTextView.setTextColor(getResources().getColor(R.color.white_tran_08));
            }
        }
    }

    public SearchAutoComplete getEditText() {
        return searchTextView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        applyTheme();
    }
}
