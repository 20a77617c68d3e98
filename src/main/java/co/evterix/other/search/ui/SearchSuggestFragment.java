/*
 * Shows search suggestions in a list while the user types and starts a search when one is tapped.
 * updateSuggestions gives the adapter a new list along with the typed key. The adapter draws each
 * suggestion as a plain text row and colours the first occurrence of the key. A tap reads the
 * row's text and passes it to the host SearchActivity's search, labelled as coming from the
 * suggestion list.
 */
package co.evterix.other.search.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.ui.BaseFragment;
import co.evterix.other.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 搜索页-下拉自动补全
 * </p>
 */
public class SearchSuggestFragment extends BaseFragment {
    public SuggestAdapter adapter;

    public static SearchSuggestFragment newInstance() {
        Bundle args = new Bundle();
        SearchSuggestFragment fragment = new SearchSuggestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until onViewCreated has built the adapter, so any suggestions pushed before
     * then are dropped.
     */
    public void updateSuggestions(List<String> suggestions, String key) {
        if (adapter != null) {
            adapter.updateData(suggestions, key);
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_search_suggest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        adapter = new SuggestAdapter(new ArrayList<>());
        // Each row's TextView is itself the click target, which is why the clicked view is cast to
        // TextView.
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v != null) {
                    TextView tv = (TextView) v;
                    if (tv.getText() != null && getActivity() != null) {
                        ((SearchActivity) getActivity()).search(tv.getText().toString(), "推荐词列表");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The list is looked up through the activity rather than this fragment's view, so the
        // activity's hierarchy must hold a view with that id when onViewCreated runs.
        RecyclerView recyclerView = getActivity().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public static class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.SuggestViewHolder> {
        public View.OnClickListener itemClickListener;
        /**
         * Holds the list it was given; updateData replaces it as a whole, and null is read as
         * empty.
         */
        public List<String> items;
        public String keyword;

        public SuggestAdapter(List<String> items) {
            this.items = items;
        }

        public void setOnItemClickListener(View.OnClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * A null list becomes an empty one, so the next layout shows no rows; the key is kept for
         * highlighting in onBindViewHolder.
         */
        public void updateData(List<String> suggestions, String key) {
            if (suggestions == null) {
                suggestions = new ArrayList<>();
            }
            keyword = key;
            this.items = suggestions;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SuggestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the platform single-line layout, whose text1 view the holder looks up.
            View root = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new SuggestViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull SuggestViewHolder holder, int position) {
            // Guards against a position past the end of a list that updateData swapped in.
            if (items == null || position >= items.size()) {
                return;
            }
            if (this.itemClickListener != null) {
                TextView tv = holder.getTextView(holder);
                tv.setOnClickListener(this.itemClickListener);
            }
            SpannableString spannableString = new SpannableString(items.get(position));
            // 高亮显示与关键字匹配的部分
            if (!TextUtils.isEmpty(items.get(position)) && !TextUtils.isEmpty(keyword)) {
                // Only the first match is coloured: for "running shoes" and key "shoe", start is 8
                // and end is 12, so characters 8 to 11 turn TextSecondary; when the key is absent,
                // start is -1 and nothing is coloured.
                int start = items.get(position).indexOf(keyword);
                int end = start + keyword.length();
                if (start >= 0 && start < end && end <= items.get(position).length()) {
                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.TextSecondary)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            holder.getTextView(holder).setText(spannableString);
        }

        public class SuggestViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;
            public SuggestViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(android.R.id.text1);
            }

            /**
             * Returns the text view of the holder passed in, not of this one; callers pass the
             * holder itself.
             */
            public TextView getTextView(SuggestViewHolder holder) {
                return holder.textView;
            }
        }
    }
}
