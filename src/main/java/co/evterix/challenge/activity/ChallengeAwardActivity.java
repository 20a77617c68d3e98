/*
 * Shows a challenge's award and the users who finished it. onCreate reads the challenge id and
 * mode from the intent, loads the challenge from ChallengeDbStore, builds the views, subscribes to
 * the view model and only then asks it for data. Mode 1 shows a header with the cover image and
 * the viewer's prize and loads both award and users. Other modes show a completion-count line and
 * page through recent finishers. LiveData observers feed results into CompleteUserAdapter, and a
 * scroll listener asks for the next page when the last item comes fully into view after a downward
 * scroll.
 */
package co.evterix.challenge.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.exception.MyException;
import co.evterix.challenge.R;
import co.evterix.challenge.R2;
import co.evterix.challenge.bean.challenge.ChallengeCompleteUsersEntity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.UserAwardEntity;
import co.evterix.challenge.viewmodel.ChallengeViewModel;

import com.facebook.drawee.view.SimpleDraweeView;

import app.loading.BaseLoading;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.util.NumberFormatter;
import app.challenge.store.ChallengeStore;
import app.challenge.store.ChallengeDbStore;

import java.util.List;

public class ChallengeAwardActivity extends AppCompactBaseActivity implements CompleteUserAdapter.UserClickListener {
    @BindView(R2.id.recyclerview_challenge_award)
    public RecyclerView mRecyclerView;

    @BindView(R2.id.tv_challenge_complate_people)
    public TextView mTvPeople;

    @BindView(R2.id.layout_challenge_complate_people)
    public LinearLayout mLayoutPeople;

    public int challengeId;
    public int challengeMode;
    public ChallengeEventEntity challenge;
    public SimpleDraweeView challengePic;
    public TextView awardText;
    public RelativeLayout successCover;
    public CompleteUserAdapter adapter;

    public View headerView;
    public View footerView;
    public RelativeLayout.LayoutParams coverLayoutParams;
    public int screenWidth;
    public int imageHeight;

    public ChallengeViewModel viewModel;
    public ChallengeStore presenter;

    /**
     * Requests more users only when scrolling stops, the last adapter item (the footer that
     * setupRecyclerView always adds) is fully visible, and the latest onScrolled moved down;
     * scrolledDown holds that direction, with dy of zero counting as not down.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public boolean scrolledDown = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //用于监听最后一个item到达底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                    && scrolledDown) {
                String message = "list right=" + layoutManager.findLastCompletelyVisibleItemPosition() + "    recyclerview last item==>";

                // In other modes a page is fetched only while both bounds hold, e.g. 60 loaded of
                // 75 completed fetches again, while 75 of 75 stops.
                if (challengeMode == 1) {
                    viewModel.loadCompleteUsers(challengeId);
                } else {
                    //目前仅最多显示100个已领取用户
                    if (adapter.getUsers().size() < 100 && adapter.getUsers().size() < challenge.getCompleteCount()) {
                        viewModel.loadMoreCompleteUsers(challengeId);
                    }
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (dy > 0) {
                //向下滚动
                scrolledDown = true;
            } else {
                //向上滚动
                scrolledDown = false;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_award_activity);
        ButterKnife.bind(this);
        challengeId = getIntent().getIntExtra("challenge_id", 0);
        challengeMode = getIntent().getIntExtra("challenge_mode", 1);
        challenge = (ChallengeEventEntity) getIntent().getSerializableExtra("challenge");

        viewModel = (ChallengeViewModel) ViewModelProviders.of(this).get(ChallengeViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));
        // The challenge used from here on is the store's copy for challengeId, and it must be set
        // before initView, which reads its cover and counts.
        presenter = new ChallengeDbStore();
        challenge = presenter.loadChallenge(challengeId);
        // initView has to precede observeViewModel and the loads, because the observers write into
        // the adapter and header views it creates.
        initView();
        observeViewModel();

        if (challengeMode == 1) {
            setTitle(R.string.challenge_award_title);

            viewModel.loadAward(challengeId);
            viewModel.loadCompleteUsers(challengeId);
        } else {
            setTitle("最近完成的人");
            viewModel.loadMoreCompleteUsers(challengeId);
        }

    }

    public final void initView() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        // Cover height is 48% of screen width, e.g. 1080 pixels gives (int) 518.4 = 518. One
        // params object sizes both the picture and the success overlay.
        imageHeight = (int) (screenWidth * 0.48f);
        coverLayoutParams = new RelativeLayout.LayoutParams(screenWidth, imageHeight);

        footerView = getLayoutInflater().inflate(R.layout.view_refreshing_footer, null, false);

        // The header is inflated before setupRecyclerView so the adapter receives it. In other
        // modes the count line appears only from 100 completions upward.
        if (challengeMode == 1) {

            inflateHeader();

            mLayoutPeople.setVisibility(View.GONE);
            ImageLoader.getInstance().display(challenge.getImageCover(), challengePic);
        } else {
            NumberFormatter formatter = new NumberFormatter(",###");
            mLayoutPeople.setVisibility(challenge.getCompleteCount() >= 100 ? View.VISIBLE : View.GONE);
            mTvPeople.setText(getString(R.string.challenge_detail_compile_user_precent,
                    "" + formatter.formatWithCommas(challenge.getCompleteCount()),
                    "" + formatter.formatWithCommas(challenge.getJoinCount())));

        }

        setupRecyclerView();
    }

    /**
     * Any error hides the list footer, but only a MyException produces a toast with its message.
     */
    public void showError(Throwable e) {

        hideFooter();

        if (e instanceof MyException) {
            showToast(e.getMessage());
        }
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CompleteUserAdapter(this, this, challengeMode);
        mRecyclerView.setAdapter(adapter);
        if (challengeMode == 1) {
            adapter.setHeaderView(headerView);
        }
        adapter.setFooterView(footerView);
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    public final void observeViewModel() {
        viewModel.awardData.observe(this, this::onAwardLoaded);
        viewModel.completeUsersData.observe(this, list -> {
            // A page shorter than 20 entries counts as the last one, e.g. 12 users marks the list
            // complete, while exactly 20 keeps paging open.
            boolean usersAllLoaded = list.size() < 20;
            onUsersLoaded(list, usersAllLoaded);

            if (usersAllLoaded) {
                onNoMoreData();
            }
        });

        viewModel.completeUsersData.getErrorData().observe(this, this::showError);
    }

    public final void hideFooter() {
        if (adapter != null) {
            adapter.hideFooter();
        }
    }

    /**
     * Null lists are ignored. The cap passed on is completeCount limited to 100, e.g. 40
     * completions caps at 40 and 350 caps at 100.
     */
    public void onUsersLoaded(List<ChallengeCompleteUsersEntity> challengeCompleteUsersEntities, boolean userAllGetReward) {

        if (challengeCompleteUsersEntities == null) {
            return;
        }

        if (adapter == null) {
            setupRecyclerView();
        }
        adapter.updateUsers(challengeCompleteUsersEntities, userAllGetReward,
                challenge.getCompleteCount() < 100 ? challenge.getCompleteCount() : 100);

    }

    public void onAwardLoaded(UserAwardEntity awardEntity) {
        if (challengeMode == 1) {
            showAward(awardEntity);
        }
    }

    public void onNoMoreData() {


    }

    /**
     * The prize text and overlay are shown only for an award winner; otherwise the overlay is
     * hidden and the text is left unchanged.
     */
    public final void showAward(UserAwardEntity awardEntity) {

        String award = awardEntity.getPrize();
        if (awardEntity.isAwardUser()) {
            awardText.setText(award);
            successCover.setVisibility(View.VISIBLE);
        } else {
            successCover.setVisibility(View.GONE);
        }
    }

    /**
     * Both image views take coverLayoutParams, so initView must build those params before calling
     * this.
     */
    public final void inflateHeader() {
        headerView = getLayoutInflater().inflate(R.layout.challenge_award_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT));

        challengePic = headerView.findViewById(R.id.simpledraweeview_challenge_award_pic);
        challengePic.setLayoutParams(coverLayoutParams);
        successCover = headerView.findViewById(R.id.relativelayout_challenge_award_success_cover);
        successCover.setLayoutParams(coverLayoutParams);
        awardText = headerView.findViewById(R.id.tv_challenge_award);

    }

    /**
     * Detaching the listener drops the RecyclerView's reference to it once the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mRecyclerView) {
            mRecyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }
}
