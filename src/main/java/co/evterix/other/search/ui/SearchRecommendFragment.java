package co.evterix.other.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;
import co.evterix.app.ui.BaseFragment;
import co.evterix.other.R;
import co.evterix.other.search.bean.HotFeed;

/**
 * What the search screen shows before a search: the recent searches, the suggested words and the
 * topics much discussed now. A word searches it; a topic opens the topic.
 */
public class SearchRecommendFragment extends BaseFragment {
    public LinearLayout layoutRecentTags;
    public LinearLayout layoutKeywordTags;
    public LinearLayout layoutHotTopics;

    public List<String> recentTags = new ArrayList<>();
    public List<String> keywordTags = new ArrayList<>();
    public List<HotFeed> hotTopics = new ArrayList<>();

    public static SearchRecommendFragment newInstance() {
        return new SearchRecommendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_recommend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutRecentTags = view.findViewById(R.id.layout_recent_tags);
        layoutKeywordTags = view.findViewById(R.id.layout_keyword_tags);
        layoutHotTopics = view.findViewById(R.id.layout_hot_topics);
        showWords(layoutRecentTags, recentTags, "历史记录");
        showWords(layoutKeywordTags, keywordTags, "热门搜索");
        showHotTopics();
    }

    public void setRecentTags(List<String> tags) {
        recentTags = tags != null ? tags : new ArrayList<>();
        showWords(layoutRecentTags, recentTags, "历史记录");
    }

    public void setKeywordTags(List<String> tags) {
        keywordTags = tags != null ? tags : new ArrayList<>();
        showWords(layoutKeywordTags, keywordTags, "热门搜索");
    }

    public void setHotTopics(List<HotFeed> topics) {
        hotTopics = topics != null ? topics : new ArrayList<>();
        showHotTopics();
    }

    private TextView newRow(ViewGroup parent, String text) {
        TextView row = new TextView(parent.getContext());
        int padding = ScreenUtils.dp2px(8);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setText(text);
        parent.addView(row);
        return row;
    }

    private void showWords(LinearLayout layout, List<String> words, String searchPosition) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        for (String word : words) {
            newRow(layout, word).setOnClickListener(v -> {
                if (getActivity() != null) {
                    ((SearchActivity) getActivity()).search(word, searchPosition);
                }
            });
        }
    }

    private void showHotTopics() {
        if (layoutHotTopics == null) {
            return;
        }
        layoutHotTopics.removeAllViews();
        for (HotFeed topic : hotTopics) {
            newRow(layoutHotTopics, "#" + topic.getTopicName() + "#").setOnClickListener(v ->
                    TorvaDor.getInstance().startActivity(v.getContext(), "priradex://hot_topic?topicId=" + topic.getTopicId()));
        }
    }
}
