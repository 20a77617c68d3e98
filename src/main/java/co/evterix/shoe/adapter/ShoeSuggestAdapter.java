/*
 * Shows search suggestions in a RecyclerView and colors every case-insensitive occurrence of the
 * current keyword in each row. updateSuggestions swaps in a new list and keyword together and
 * redraws everything. Each row's holder then styles its text through highlightMatches. When a row
 * is tapped, the holder hands its plain suggestion string to the registered
 * OnSuggestClickListener.
 */
package co.evterix.shoe.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.shoe.R;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShoeSuggestAdapter extends RecyclerView.Adapter<ShoeSuggestAdapter.ShoeSearchSuggestVh> {
    /**
     * The list starts empty, so no row is bound before updateSuggestions supplies a keyword. bind
     * passes keyword to highlightMatches, which calls toLowerCase on it, so keyword must be
     * non-null whenever the list has items.
     */
    public List<String> suggestions = new ArrayList<>();
    public String keyword;
    public OnSuggestClickListener listener;

    @Override
    public ShoeSearchSuggestVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoeSearchSuggestVh(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_shoe_search_suggest, parent,false
        ));
    }

    @Override
    public void onBindViewHolder(@NonNull ShoeSearchSuggestVh holder, int position) {
        holder.bind(suggestions.get(position));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    public void updateSuggestions(String keyword, List<String> data) {
        // The caller's list is kept by reference, not copied, so later changes to it appear only
        // after another notify.
        suggestions = data;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public class ShoeSearchSuggestVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shoe_search_suggest)
        public TextView tv_shoe_search_suggest;

        public String suggestion;

        public ShoeSearchSuggestVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String s) {
            // The unstyled text is kept so that onItemClick reports exactly the suggestion string,
            // not the colored span.
            suggestion = s;
            SpannableString spannableString = highlightMatches(ResourceUtils.getColor(R.color.TextPrimary), s, keyword);
            tv_shoe_search_suggest.setText(spannableString);
        }

        @OnClick(R.id.itemView)
        public void onItemClick() {
            // Taps with no listener registered are ignored.
            if(listener != null) {
                listener.onSuggestClick(suggestion);
            }
        }
    }

    public void setOnSuggestClickListener(OnSuggestClickListener listener) {
        this.listener = listener;
    }

    public interface OnSuggestClickListener {
        void onSuggestClick(String query);
    }

    public final SpannableString highlightMatches(int color, String original, String query) {
        SpannableString highlightedString = new SpannableString(original);
        SpannableString lowercaseOriginal = new SpannableString(original.toLowerCase());

        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(query.toLowerCase()));
        // Matching runs on a lowercased copy while spans go on the original, so case is ignored
        // but the shown text keeps its case. For example, original "Air Max" with query "max"
        // matches at 4..7, and only "Max" is colored.
        Matcher matcher = pattern.matcher(lowercaseOriginal);

        // find() resumes after the previous match, so matches never overlap. Query "aa" in "aaa"
        // colors only 0..2.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            highlightedString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return highlightedString;
    }
}
