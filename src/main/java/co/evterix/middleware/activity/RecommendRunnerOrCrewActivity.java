/*
 * Lets the user write a reason and publish a recommendation of either a runner or a crew. The
 * choice comes from recommend_type, taken from the router field or else the intent extras.
 * onCreate resolves the subject from a local cache first, then from a Serializable extra, and
 * closes the screen if neither yields it. The "publish" menu item calls submitRecommend, which
 * validates the text and asks the shared FeedViewModel to publish. observeResults closes the
 * screen when the view model reports a publish result.
 */
package co.evterix.middleware.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.UserInfo;
import co.evterix.crew.domain.CrewV2;
import co.evterix.feed.viewmodel.FeedViewModel;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.user.cache.UserInfoCache;
import app.provider.ProviderManager;
import app.loading.BaseLoading;
import app.api.misc2.ImageUrls;
import crew.cache.CrewLocalStore;

/**
 * 推荐圈子
 * 推荐跑者
 */
@RouterActivity("recommend_runner_or_crew")
public class RecommendRunnerOrCrewActivity extends AppCompactBaseActivity {

    /**
     * Fully qualified class names used as the extras keys for the serialized user and crew.
     */
    public static final String USER_CLASS_NAME = (UserInfo.class).getName();
    public static final String CREW_CLASS_NAME = (CrewV2.class).getName();

    @BindView(R2.id.iv_avatar)
    public SimpleDraweeView iv_avatar;

    @BindView(R2.id.edit_recommend_runner)
    public EditText edit_reason;

    @BindView(R2.id.tv_recommend_title)
    public TextView tv_title;

    @RouterField("uid")
    public int uid;
    @RouterField("crew_id")
    public int crewId;
    @RouterField("node_id")
    public int nodeId;
    @RouterField("recommend_type")
    public int recommendType;

    /**
     * Passed unchanged as the source type of both publish calls.
     */
    public int sourceType = 1;
    public FeedViewModel viewModel;
    public UserInfoCache recommendService;
    public CrewLocalStore crewRepository;

    public UserInfo user;
    public CrewV2 crew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_user);
        ButterKnife.bind(this);
        // Fills the @RouterField fields from the intent before they are read below.
        TorvaDor.inject(this);

        recommendService = new UserInfoCache();
        crewRepository = new CrewLocalStore();
        // The view model is tied to this activity's lifecycle and uses a BaseLoading as its
        // progress indicator.
        viewModel = (FeedViewModel) ViewModelProviders.of(this).get(FeedViewModel.class).bindLifecycle(this, new BaseLoading(this));

        ProviderManager.crewProvider();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int recommend = extras.getInt("recommend_type");
            // A positive router value wins. Otherwise the plain extra is used, and 0 then selects
            // the runner branch while any other value selects the crew branch.
            recommendType = recommendType > 0 ? recommendType : recommend;

            if (recommendType == 0) {
                // Tries the local user cache first, then falls back to a Serializable user in the
                // extras. If both are missing, the screen closes before observers are attached.
                if (uid > 0) {
                    user = recommendService.getUserInfo(uid);
                }

                if (user == null) {
                    user = (UserInfo) extras.getSerializable(USER_CLASS_NAME);
                    if (user == null) {
                        finish();
                        return;
                    }
                }
                setTitle(R.string.mid_recommend_friend);
                ImageUrls.loadInto(user.getFaceurl(), iv_avatar,
                        "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                tv_title.setText(R.string.recommend_runners);
            } else {
                if (crewId > 0) {
                    // The crew is looked up locally by crew id and node id together.
                    crew = crewRepository.findCrew(crewId, nodeId);
                }
                if (crew == null) {
                    crew = (CrewV2) extras.getSerializable(CREW_CLASS_NAME);

                    if (crew == null) {
                        // No crew could be found by either route, so a placeholder is built from
                        // crewId and the screen closes.
                        crew = new CrewV2(crewId);
                        finish();
                        return;
                    }
                }

                // A crew without an avatar gets a default image URL so the avatar view is never
                // empty.
                if (TextUtils.isEmpty(crew.getFaceurl())) {
                    crew.setFaceurl("http://images.app.example/linked-runner/default_crew.png");
                }
                setTitle(R.string.mid_recommend_crew);
                ImageUrls.loadInto(crew.faceurl, iv_avatar, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                tv_title.setText(R.string.mid_recommend_crew2all);
            }
        }

        // Also runs when the intent has no extras, in which case neither user nor crew is set.
        observeResults();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.feed_release)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The item is matched by its title string, the same resource text added in
     * onCreateOptionsMenu.
     */
    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals(getString(R.string.feed_release))) {
            submitRecommend();
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    /**
     * Each observer closes the screen on a new value from either publish path, whatever the value
     * is.
     */
    public final void observeResults() {
        viewModel.crewFeedIdLiveData.observe(this, aBoolean -> {
            finish();
        });
        viewModel.topicFeedIdLiveData.observe(this, aBoolean -> {
            finish();
        });
    }

    /**
     * Input that is empty after trimming is rejected with a toast. onCreate sets at most one of
     * crew and user, so at most one publish call runs.
     */
    public final void submitRecommend() {
        String content = edit_reason.getText().toString();

        if (TextUtils.isEmpty(content.trim())) {
            showToast(R.string.write_something);
            return;
        }
        if (crew != null) {
            // 推荐圈子
            int crewId = crew.getCrewid();
            // A zero crew id, such as one from a crew deserialized without an id, is reported
            // instead of published.
            if (crewId == 0) {
                showToast(R.string.crew_info_error);
                return;
            }
            viewModel.publishCrewFeed(crewId, crew.getNodeId(), content, sourceType);
        }

        if (user != null) {
            // 推荐跑者
            int runner_uid = user.getUid();
            // A user whose uid is zero is reported instead of published.
            if (runner_uid == 0) {
                showToast(R.string.mid_runner_info_error);
                return;
            }
            viewModel.publishTopicFeed(content, runner_uid, sourceType);
        }
    }
}
