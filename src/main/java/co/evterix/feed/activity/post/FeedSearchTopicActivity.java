/*
 * Searches topics as the user types and returns the chosen topic name as the activity result. Text
 * from the search view is pushed into an Rx emitter, throttled to at most one value per second,
 * and trimmed. A non-empty value goes to the view model, while an empty one clears the list
 * instead. The view model's results go to SearchTopicAdapter, which may put an entry for creating
 * a topic named after the keyword first. Selecting any entry sets the result and finishes. keyword
 * is shared between the subscription and the adapter.
 */
package co.evterix.feed.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.SearchViewV2;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.viewmodel.FeedTopicViewModel;
import co.evterix.topic.bean.SearchedTopic;

import io.reactivex.Emitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.util.ActivityUtils;
import app.util.KeyboardUtils;
import app.feed.view.topic.TopicSearchSubscriber;
import app.loading.BaseLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class FeedSearchTopicActivity extends AppCompactBaseActivity {

    @BindView(R2.id.search_view)
    public SearchViewV2 search_view;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Set through SearchListener.setEmitter; onSearch assumes it is present, and finish completes
     * it.
     */
    public Emitter<String> emitter;
    public SearchTopicAdapter topicAdapter = new SearchTopicAdapter();
    public FeedTopicViewModel viewModel;
    /**
     * The subscription is built in SearchListener's constructor and disposed in onDestroy, so no
     * search result is handled after the activity is gone.
     */
    private Disposable searchDisposable;
    /**
     * Holds the last trimmed query. It starts empty, and SearchTopicAdapter compares topic names
     * against it.
     */
    public String keyword = "";

    @Override
    public void finish() {
        super.finish();
        // Completes the text stream on finish; the null check covers a finish before any emitter
        // was set.
        if (emitter != null)
            emitter.onComplete();
        ActivityUtils.clearTransition(this);
        KeyboardUtils.hideKeyboardFromActivity(this);
    }

    @Override
    public void onDestroy() {
        if (searchDisposable != null)
            searchDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_search_topic);
        ActivityUtils.clearTransition(this);
        ButterKnife.bind(this);

        search_view.setHint("搜索更多话题");
        ViewCompat.setTransitionName(search_view.getLlSearch(), "search");

        // bindLifecycle ties the view model to this activity, with a BaseLoading as its loading
        // display; the cast narrows its return type back to FeedTopicViewModel.
        viewModel = (FeedTopicViewModel) ViewModelProviders.of(this).get(FeedTopicViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));

        initView();
        observeViewModel();
    }

    public final void observeViewModel() {
        viewModel.getSearchResults().observe(this, topics -> topicAdapter.setTopics(topics));

    }

    public final void initView() {
        // Creating SearchListener also starts the throttled subscription, so this must run before
        // the user can type.
        search_view.setOnSearchListener(new SearchListener());
        search_view.setMaxLength(100);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setListener(new TopicSelectListener());

        focusEditText(search_view.getEditText());
    }

    public final void clearTopics() {
        topicAdapter.clearItems();
    }

    public final void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    public class SearchListener implements SearchViewV2.OnSearchV2Listener {

        public SearchListener() {

            // throttleLast keeps only the latest text in each one-second window, so typing r, ru
            // and run within a second sends a single search for run.
            searchDisposable = Observable.create(new TopicSearchSubscriber(this))
                    .throttleLast(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        keyword = s.trim();
                        // Whitespace-only input trims to empty and clears the list instead of
                        // searching.
                        if(TextUtils.isEmpty(keyword)){
                            resetTopics(FeedSearchTopicActivity.this);
                            return;
                        }
                        viewModel.searchTopics(keyword);
                    });
        }

        public void setEmitter(ObservableEmitter it) throws Exception {
            FeedSearchTopicActivity.this.emitter = it;
        }

        @Override
        public void onSearch(String s) {
            // Direct searches and text changes both feed the throttled stream through this path.
            emitter.onNext(s);
        }

        @Override
        public void onDelete() {
            // Clearing the field empties the list at once, without waiting for the throttle.
            resetTopics(FeedSearchTopicActivity.this);
        }

        @Override
        public void onTextChanged(String s) {
            onSearch(s);
        }

        @Override
        public void onBack() {

        }
    }

    /**
     * Static helper used by both the listener and the subscription to clear the adapter.
     */
    public static void resetTopics(FeedSearchTopicActivity act){
        act.clearTopics();
    }

    public class SearchTopicAdapter extends TopicAdapter {
        @Override
        public void setTopics(List<SearchedTopic> topics) {
            boolean hasSet = false;
            // An exact name match hides the custom entry; otherwise a create-your-own entry for
            // the keyword goes first. A copy of the list passed in is modified.
            topics = new ArrayList<>(topics);
            // With an empty result list or an empty keyword the loop is skipped, so the custom
            // entry is added anyway. For keyword run, results [running, run] get no custom entry,
            // [running] becomes [run (custom), running], and [] becomes [run (custom)].
            if(topics.size()>0 && !TextUtils.isEmpty(keyword)){
                for (SearchedTopic topic :
                        topics) {
                    // The comparison is exact and case-sensitive, so Run does not match run.
                    if(topic.getTopicName().equals(keyword)){
                        hasSet = true;
                        break;
                    }
                }
            }
            if(!hasSet)
                topics.add(0, new CustomTopic(keyword));
            super.setTopics(topics);
        }

        /**
         * Calls the superclass directly, so no custom entry is inserted into the cleared list.
         */
        public void clearItems(){
            super.setTopics(new ArrayList<>());
        }

        @Override
        public void onBindViewHolder(VH _holder, int _position) {
            super.onBindViewHolder(_holder, _position);
            SearchedTopic item = getItem(_position);
            // Custom rows reuse the topic layout but show a create hint in the count text.
            if(item instanceof CustomTopic){
                _holder.tv_feed_count.setText("点击创建自定义话题");
            }
        }
    }

    public class TopicSelectListener implements TopicAdapter.OnTopicSelectListener{

        @Override
        public void onTopicSelected(SearchedTopic topic) {
            Intent intent = new Intent();
            // For a custom entry, this is the typed keyword.
            intent.putExtra("topic",  topic.getTopicName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public class CustomTopic extends SearchedTopic{

        /**
         * Holds only a name; the adapter recognises it with instanceof.
         */
        public CustomTopic(String name) {
            setTopicName(name);
        }
    }
}
