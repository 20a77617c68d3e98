/*
 * Shows the detail screen for one race. It asks MatchDetailViewModel for the race detail,
 * categories, certification logos, follow and "ran it" state, one latest and one hottest comment
 * and a registration status, and draws each result as it arrives through the LiveData observers
 * registered in onCreate. onResume reloads the detail, the joined state and the comments every
 * time the screen comes back. The comments list is shared state: the latest and hottest observers
 * insert and remove entries tagged by signing 1 or 2, and the like observer edits the entry at
 * selectedPosition, which the praise listener sets. Before they run, the follow and comment
 * actions can send the user to a phone-binding dialog or to the mini-program link screen, gated by
 * per-user flags in KeyValueStore.
 */
package co.evterix.app.ui.marathon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.IBindInfo;
import co.evterix.app.db.MyInfo;
import co.evterix.app.model.BandingViewModel;
import co.evterix.app.model.MatchDetailViewModel;
import co.evterix.app.ui.marathon.adapter.MatchCommentAdapter;
import co.evterix.app.ui.marathon.adapter.MatchProjectAdapter;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.FlowLayout;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.base.viewmodel.WechatViewModel;
import co.evterix.base.widget.dialog.BasicDialog;
import co.evterix.middleware.bean.race.CertificationEntity;
import co.evterix.middleware.bean.race.MatchCommentEntity;
import co.evterix.middleware.bean.race.TripEventRegModel;
import co.evterix.talk.bean.GlobalEventEntity;

import com.afollestad.materialdialogs.DialogAction;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.loading.BaseLoading;
import app.marathon.adapter.CertificationAdapter;
import app.api.misc2.ImageUrls;
import app.util.ClipboardUtils;
import app.util.ImageLoader;
import app.util.KeyValueStore;
import app.util.QueryParams;
import app.user.cache2.BindCache;
import app.livedata.Result2;
import app.run.model.MarathonAddCommentEvent;
import app.run.model.ValueHolder;
import app.core.score.util.ScoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 马拉松- 赛事日历- 赛事详情
 */
@RouterActivity("event_detail")
public class MarathonRaceDetailActivity extends AppCompactBaseActivity {

    /**
     * Cover image, loaded in showEventDetail only when the event has a non-empty cover.
     */
    @BindView(R.id.iv_match_live) public SimpleDraweeView iv;
    @BindView(R.id.tv_cnName) public TextView mTvCnName;
    @BindView(R.id.tv_cnName_en) public TextView mTvEnName;
    @BindView(R.id.tv_countryName) public TextView mTvCountryName;
    @BindView(R.id.rc_score) public RatingBar mRcScore;
    @BindView(R.id.tv_match_introduce) public TextView mTvMatchIntroduce;
    @BindView(R.id.tv_match_network) public TextView mTvMatchNetwork;
    @BindView(R.id.tv_score) public TextView mTvScore;
    @BindView(R.id.tv_number) public TextView mTvNumber;
    @BindView(R.id.tv_comment_number) public TextView mTvCommentNumber;
    @BindView(R.id.rv_comment) public RecyclerView mRvComment;
    @BindView(R.id.ll_comment) public LinearLayout mLlComment;
    @BindView(R.id.scrollview) public NestedScrollView mScrollView;
    @BindView(R.id.rv_project) public RecyclerView mRvProject;
    @BindView(R.id.tv_comment) public TextView mTvComment;
    @BindView(R.id.tv_follow) public TextView mTvFollow;
    @BindView(R.id.tv_match_network_tip) public TextView mTvMatchNetworkTip;
    @BindView(R.id.flow_layout_certification) public FlowLayout certificationLayout;
    @BindView(R.id.btn_apply) public Button btn_apply;

    /**
     * Source of every race request and LiveData on this screen; created in onCreate before any
     * observer is attached to it.
     */
    public MatchDetailViewModel viewModel;

    public MatchCommentAdapter commentAdapter;
    public MatchProjectAdapter projectAdapter;

    /**
     * Holds only entries taken from one-element latest or hottest results, tagged signing 1 and 2;
     * requestComments empties it on each resume.
     */
    public List<MatchCommentEntity> comments = new ArrayList<>();
    /**
     * Index into comments of the comment last praised or unpraised; written by the praise listener
     * and read by the liked-state observer.
     */
    public int selectedPosition = 0;
    /**
     * Stays null until the first detail result arrives; share, comment, commentList and follow
     * return early while it is null.
     */
    public GlobalEventEntity event;
    public CertificationAdapter certificationAdapter;
    /**
     * Rebuilt from scratch on every certifications result, one logo per certification in list
     * order.
     */
    public List<String> tripLogos;
    /**
     * Mirrors the last joined-state result and drives the "ran it" label.
     */
    public boolean passed = false;


    /**
     * Injected from the route by TorvaDor.inject; either EventBus handler may later overwrite it,
     * and it is sent as eventId to the comment screen.
     */
    @RouterField("runEventId") public int runEventId;
    /**
     * Race id used for every detail, comment, certification and joined-state load, and embedded in
     * the mini-program path.
     */
    @RouterField("raceId") public int raceId;

    public int runs = 0;
    public int commentCount = 0;
    /**
     * Replaced only by a non-empty categories result; an empty or null result keeps the previous
     * list.
     */
    public List<GlobalEventEntity.EventCategoriesBean> categories = new ArrayList<>();
    public WechatViewModel wechatViewModel;
    public BandingViewModel bandingViewModel;
    public IBindInfo bindInfo;
    /**
     * Set by the bind-judge observer; it stays false until the first result arrives, so the
     * binding guide checks in comment and follow still run before then.
     */
    public boolean phoneBound = false;
    /**
     * Local copies of per-user KeyValueStore flags; comment and follow read them again at their
     * start rather than trusting these values.
     */
    public boolean phoneBandingGuideShown=false;
    public boolean routineGuideShown = false;

    /**
     * Does nothing until the event is loaded; otherwise it records an analytics track and shows a
     * cancelable indeterminate progress dialog.
     */
    public void share() {
        if (event == null) {
            return;
        }
        new AnalyticsManager.Builder<>().buildTrack("赛事日历列表-详情-分享");

        String title = String.format("%s向你推荐%s", UserManager.getUserInfo().getNick(), event.getCnName());
        String url = event.getJumpH5Url();

        new MyMaterialDialog.SafeBuilder(this).content("").progress(true, 0).cancelable(true).show();

    }

    /**
     * Opens the write-comment screen, though the user may first be sent to the binding guide or
     * the link screen; the flags are keyed by uid, so each account goes through its own guides.
     */
    public void comment(View view){
        phoneBandingGuideShown = KeyValueStore.getInstance().getBoolean("phoneBandingGuide"+MyInfo.getInstance().uid, false);
        routineGuideShown = KeyValueStore.getInstance().getBoolean("SmallRoutineGuide"+ MyInfo.getInstance().uid,false);
        // The guide gate runs only while the bind judge has not reported a bound phone and the
        // link screen has not yet been shown for this user.
        if (!phoneBound && !routineGuideShown){
            bindInfo = new BindCache().getBindInfo();
            // If the guide has not been shown, no cell number is cached and checkLogin returns
            // false, the guide flag is set and the tap ends. The next tap skips this branch.
            if (!phoneBandingGuideShown&& TextUtils.isEmpty(bindInfo.getCell())&&
                    !ProviderManager.userProvider().checkLogin(this)){
                KeyValueStore.getInstance().putBoolean("phoneBandingGuide"+MyInfo.getInstance().uid,true);
                return;
            }
            // The bind cache is read again here, so a number bound in the meantime is picked up.
            bindInfo = new BindCache().getBindInfo();
            if (!TextUtils.isEmpty(bindInfo.getCell())){//每次验证绑定手机号码，如果存在，则直接跳转到小程序授权页面
                // The flag is set before launching, so the link screen opens once per user and
                // later taps reach the comment screen.
                KeyValueStore.getInstance().putBoolean("SmallRoutineGuide"+ MyInfo.getInstance().uid,true);

                Intent intent = new Intent(this, AssociatSmallRoutineActivity.class);
                intent.putExtra("tipContent","如果您同时在使用微信小程序「跑步赛事日历」，可以在小程序绑定手机号以关联悦跑圈账户，关联后可同步赛事评论和关注赛事列表");
                startActivity(intent);
                return;
            }
        }

        if (event == null) {
            return;
        }

        // The route query carries the race name and id, runEventId as eventId and the H5 url.
        QueryParams qp = new QueryParams();
        qp.put("cnName", event.getCnName());
        qp.put("raceId", event.getId());
        qp.put("eventId", runEventId);
        qp.put("jumpH5Url", event.getJumpH5Url());
        TorvaDor.getInstance().startActivity(this, "priradex://marathon_comment?" + qp.toQueryString());
    }

    /**
     * Opens the full comment list, passing the comment count from the loaded event along with its
     * name, id and H5 url.
     */
    public void commentList(View view){
        if (event == null) {
            return;
        }

        QueryParams qp = new QueryParams();
        qp.put("cnName", event.getCnName());
        qp.put("raceId", event.getId());
        qp.put("comments", event.getComments());
        qp.put("jumpH5Url", event.getJumpH5Url());
        TorvaDor.getInstance().startActivity(this, "priradex://marathon_comment_list?" + qp.toQueryString());
    }

    /**
     * Toggles the follow state, behind the same per-user binding and link gates as comment. When
     * the binding dialog is shown, the method does not return: it falls through to the cell check
     * below.
     */
    public void follow(View view){
        if (event == null) {
            return;
        }
        phoneBandingGuideShown = KeyValueStore.getInstance().getBoolean("phoneBandingGuide"+MyInfo.getInstance().uid, false);
        routineGuideShown = KeyValueStore.getInstance().getBoolean("SmallRoutineGuide"+ MyInfo.getInstance().uid,false);
        if (!phoneBound && !routineGuideShown){
            bindInfo = new BindCache().getBindInfo();
            // Unlike comment, this check does not consult login state. It only shows a dialog
            // whose positive button opens the account-binding route.
            if (!phoneBandingGuideShown&& TextUtils.isEmpty(bindInfo.getCell())){
                KeyValueStore.getInstance().putBoolean("phoneBandingGuide"+MyInfo.getInstance().uid,true);
                BasicDialog.Builder2 dialog2 = new BasicDialog.Builder2(this);
                dialog2.setContent("请先绑定手机号，以便我们为您发送报名或参赛提醒");
                dialog2.setNegativeTextRes(R.string.cancel);
                dialog2.setPositiveText("去绑定");
                dialog2.setPositiveListener(new BasicDialog.ButtonClickListener() {
                    @Override
                    public void onClick(@NonNull BasicDialog dialog, @NonNull DialogAction which) {
                        TorvaDor.getInstance().startActivity(MarathonRaceDetailActivity.this, "priradex://account_bind");
                    }
                });
                dialog2.showDialog();
            }

            // Example: on a first tap with no cell cached, the dialog appears and the guide flag
            // is set; this reread still finds no cell, so the follow toggle below runs while the
            // dialog is open.
            bindInfo = new BindCache().getBindInfo();
            if (!TextUtils.isEmpty(bindInfo.getCell())){//每次验证绑定手机号码，如果存在，则直接跳转到小程序授权页面
                KeyValueStore.getInstance().putBoolean("SmallRoutineGuide"+ MyInfo.getInstance().uid,true);

                Intent intent = new Intent(this, AssociatSmallRoutineActivity.class);
                intent.putExtra("tipContent","如果您同时在使用微信小程序「跑步赛事日历」，可以在小程序绑定手机号以关联悦跑圈账户，关联后可同步赛事评论和关注赛事列表");
                startActivity(intent);
                return;
            }
        }

        // mTvFollow's selected state mirrors the last follow-state result, so a selected view
        // means the tap unfollows.
        if (mTvFollow.isSelected()) {
            viewModel.unfollowEvent(event.getId());
        } else {
            viewModel.followEvent(event.getId());
        }

    }


    /**
     * Sets up both lists and starts the certification load and the phone-binding check; it must
     * run before setCommentActionListener, which uses commentAdapter.
     */
    public final void initAdapters() {
        projectAdapter = new MatchProjectAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvProject.setLayoutManager(layoutManager);
        mRvProject.setAdapter(projectAdapter);
        // Nested scrolling is off so both lists scroll with the outer NestedScrollView instead of
        // on their own.
        mRvProject.setNestedScrollingEnabled(false);
        mRvProject.setHasFixedSize(true);
        mRvProject.setFocusable(false);

        commentAdapter = new MatchCommentAdapter(this, false, true, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvComment.setLayoutManager(linearLayoutManager);
        mRvComment.setAdapter(commentAdapter);
        mRvComment.setNestedScrollingEnabled(false);
        mRvComment.setHasFixedSize(true);
        mRvComment.setFocusable(false);

        // Certifications load once per activity creation here, unlike the detail, which reloads on
        // every resume.
        viewModel.loadCertifications(raceId);
        bandingViewModel.getBindJudge().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(@Nullable Result2<Boolean> booleanResult2) {
                if (booleanResult2 == null || booleanResult2.data == null) return;
                // Only a non-null result updates phoneBound; null results leave the earlier value.
                phoneBound = booleanResult2.data;
            }
        });
        phoneBandingGuideShown = KeyValueStore.getInstance().getBoolean("phoneBandingGuide"+MyInfo.getInstance().uid, false);
        // Starts the bind check whose result the observer above receives.
        bandingViewModel.checkJudge();
    }

    public final void initView() {
        // This cast relies on RecyclerView's default DefaultItemAnimator, a SimpleItemAnimator
        // subclass. Turning off change animations keeps the ranged updates from likes from
        // cross-fading the row.
        RecyclerView.ItemAnimator itemAnimator = mRvComment.getItemAnimator();
        ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);

        // The comment block and the scroll content stay hidden until a comment or a successful
        // detail result makes them visible.
        mLlComment.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);

        // The apply button stays hidden until a registration status of 4 arrives.
        btn_apply.setVisibility(View.GONE);
        mTvFollow.setSelected(false);
        mTvComment.setSelected(false);
        mTvMatchNetwork.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press copies the site text to the clipboard and confirms with a toast.
                ClipboardUtils.copyText(mTvMatchNetwork.getText());
                showToast(R.string.copied_to_clipboard);
                return true;
            }
        });
    }

    public final void requestComments() {
        // Cleared before both loads, so each resume rebuilds the latest and hottest entries
        // instead of appending to old ones.
        comments.clear();
        viewModel.loadLatestComments(raceId, 1, 1);
        viewModel.loadHottestComments(raceId, 1, 1);
    }

    public final void observeComments() {
        viewModel.getLatestComments().observe(this, new Observer<Result2<List<MatchCommentEntity>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<MatchCommentEntity>> listResult2) {
                if (listResult2 == null || listResult2.data == null) return;

                // An empty latest result removes the signing-1 entries and keeps any hottest
                // entry.
                if (listResult2.data.size() == 0){
                    for (int i = comments.size() - 1; i >= 0; i--) {
                        if (comments.get(i).getSigning() == 1){
                            comments.remove(i);
                        }
                    }
                }else if (listResult2.data.size() == 1) {
                    MatchCommentEntity tag = listResult2.data.get(0);
                    tag.setSigning(1);
                    mLlComment.setVisibility(View.VISIBLE);
                    // Keeps the latest comment first in either arrival order. If hottest came
                    // first, comments is [hot], so the list becomes [latest, hot]; if latest came
                    // first, hot is appended after it.
                    if (comments.size() == 1) {
                        MatchCommentEntity hotComment = comments.get(0);
                        comments.clear();
                        comments.add(tag);
                        comments.add(hotComment);
                    } else {
                        comments.add(tag);
                    }
                }
                // The adapter gets the whole list again after every change, including removals.
                commentAdapter.updateComments(comments, 0);
            }
        });

        viewModel.getFollowState().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(@Nullable Result2<Boolean> booleanResult2) {
                if (booleanResult2 == null || booleanResult2.data == null) return;
                // Sets both the selected flag and the label, since follow reads the flag to choose
                // unfollow or follow.
                if (booleanResult2.data) {
                    mTvFollow.setSelected(true);
                    mTvFollow.setText("已关注");
                } else {
                    mTvFollow.setSelected(false);
                    mTvFollow.setText("关注");
                }
            }
        });

        viewModel.getJoinedState().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(@Nullable Result2<Boolean> booleanResult2) {
                if (booleanResult2 == null || booleanResult2.data == null) return;
                passed = booleanResult2.data;
                if (passed) {
                    mTvComment.setSelected(true);
                    mTvComment.setText("已跑过");
                } else {
                    mTvComment.setSelected(false);
                    mTvComment.setText("跑过");
                }
            }
        });


        viewModel.getLikedState().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(@Nullable Result2<Boolean> booleanResult2) {
                if (booleanResult2 == null || booleanResult2.data == null) return;

                synchronized (this) {
                    if (booleanResult2.data) {
                        MatchCommentEntity.CommentLikeBean likeBean = new MatchCommentEntity.CommentLikeBean();
                        // The like result applies to the entry at selectedPosition, which the
                        // praise listener set before sending the request. The use count goes up by
                        // one on a like and down by one on an unlike.
                        likeBean.setCommentId(comments.get(selectedPosition).getId());
                        comments.get(selectedPosition).setCommentLike(likeBean);
                        comments.get(selectedPosition).setUseCount(comments.get(selectedPosition).getUseCount() + 1);
                    } else {
                        comments.get(selectedPosition).setCommentLike(null);
                        comments.get(selectedPosition).setUseCount(comments.get(selectedPosition).getUseCount() - 1);
                    }
                    // Only the range through selectedPosition is refreshed, not the whole list.
                    commentAdapter.updateCommentsRange(comments, 0, selectedPosition);
                }
            }
        });

        viewModel.getEventDetail().observe(this, new Observer<Result2<GlobalEventEntity>>() {
            @Override
            public void onChanged(@Nullable Result2<GlobalEventEntity> eventEntityResult2) {
                if (eventEntityResult2 != null && eventEntityResult2.data != null) {
                    // The content becomes visible and the registration status is requested with
                    // the event's max event id, which also keys categories.
                    mScrollView.setVisibility(View.VISIBLE);
                    event = eventEntityResult2.data;
                    showEventDetail(event);
                    //报名
                    viewModel.loadTripRegistration(event.getMaxEventId());
                }
                // This check runs even when the first branch was skipped, so it tests the result
                // for null itself.
                if (eventEntityResult2 != null && eventEntityResult2.isError()){
                    // An error result hides the content again, even after an earlier success.
                    mScrollView.setVisibility(View.GONE);
                }
            }


        });

        viewModel.getCategories().observe(this, new Observer<Result2<List<GlobalEventEntity.EventCategoriesBean>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<GlobalEventEntity.EventCategoriesBean>> listResult2) {
                if (listResult2 == null) return;
                if (listResult2.data != null && listResult2.data.size() > 0) {
                    categories = listResult2.data;
                    // May replace the categories that showEventDetail set from the event itself,
                    // since this result comes from a separate load.
                    projectAdapter.setCategories(categories);
                }
            }
        });

        viewModel.getHottestComments().observe(this, new Observer<Result2<List<MatchCommentEntity>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<MatchCommentEntity>> listResult2) {
                if (listResult2 == null || listResult2.data == null) return;
                // A one-element hottest result is tagged signing 2 and appended, which places it
                // after a latest entry already present.
                if (listResult2.data.size() == 1) {
                    MatchCommentEntity tag = listResult2.data.get(0);
                    tag.setSigning(2);
                    mLlComment.setVisibility(View.VISIBLE);
                    comments.add(tag);
                }else if (listResult2.data.size() == 0){
                    // Walks backwards so removing an entry does not shift the indexes still to be
                    // visited.
                    for (int i = comments.size() - 1; i >= 0; i--) {
                        if (comments.get(i).getSigning() == 2){
                            comments.remove(i);
                        }
                    }
                }

                commentAdapter.updateComments(comments, 0);
            }
        });

        viewModel.getCertifications().observe(this, new Observer<Result2<List<CertificationEntity>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<CertificationEntity>> certificationEntityResult2) {
                if (certificationEntityResult2 == null || certificationEntityResult2.data == null) {
                    return;
                }

                // Each result resets the flow layout's display mode and gets a fresh adapter
                // instead of updating the old one.
                certificationLayout.setDefaultDisplayMode(-1);
                tripLogos = new ArrayList<>();
                for (int i = 0; i < certificationEntityResult2.data.size(); i++) {
                    tripLogos.add(certificationEntityResult2.data.get(i).getRaceCertificationTripLogo());
                }
                certificationAdapter = new CertificationAdapter(MarathonRaceDetailActivity.this, tripLogos);
                certificationLayout.setAdapter(certificationAdapter);

            }
        });

        viewModel.getTripRegistration().observe(this, new Observer<TripEventRegModel>() {
            @Override
            public void onChanged(@Nullable TripEventRegModel tripEventRegModel) {
                // Only status 4 shows the apply button; any other status hides it.
                if (tripEventRegModel.getEventRegStatus() == 4) {
                    btn_apply.setVisibility(View.VISIBLE);
                } else {
                    btn_apply.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * Links comment praise taps to like and unlike requests; requires initAdapters to have created
     * commentAdapter.
     */
    public final void setCommentActionListener() {
        commentAdapter.setPraiseListener(new MatchCommentAdapter.PraiseListener() {
            @Override
            public void onPraise(View view, int position, boolean isPraise, int totalCount, int sort, String cnName) {
                synchronized (this) {
                    // The position is stored before the request so the liked-state observer
                    // updates the same entry. sort and cnName go only into the like request.
                    selectedPosition = position;
                    int commentId = comments.get(position).getId();
                    if (isPraise) {
                        viewModel.likeComment(event.getId(), commentId, event.getCnName(), sort, cnName);
                    } else {
                        viewModel.unlikeComment(event.getId(), commentId);
                    }
                }
            }


        });
    }

    /**
     * 赛事详情
     */
    public final void showEventDetail(GlobalEventEntity event) {
        // Fills the header, score, counts and site from the event and starts the category load and
        // the follow-state check.
        if (event == null) return;
        setTitle(event.getCnName());

        viewModel.loadCategories(event.getMaxEventId());


        if (!TextUtils.isEmpty(event.getCover())) {
            ImageLoader.init();
            // The cover goes through the image thumbnail builder with a fixed processing suffix.
            ImageLoader.load(ImageUrls.buildThumbUrl(event.getCover(), "!/compress/true/rotate/auto/format/webp/quality/90"), iv);
        }


        mTvCnName.setText(event.getCnName());
        // The English name is made visible only when present; otherwise its visibility is left as
        // before.
        if (!TextUtils.isEmpty(event.getEnName())) {
            mTvEnName.setText(event.getEnName());
            mTvEnName.setVisibility(View.VISIBLE);
        }
        // Location shows as country, a dot, then city.
        mTvCountryName.setText(event.getCountryName()+"." +event.getCityName());

        // ScoreUtils turns the average score into the bar's rating, while mTvScore shows the raw
        // score.
        mRcScore.setRating(ScoreUtils.toRating(event.getAvgScore()));
        runs = event.getRuns();
        mTvNumber.setText("(" + runs + "人跑过)");
        mTvMatchIntroduce.setText(event.getDescr());
        mTvMatchNetwork.setText(event.getSite());
        // With no site, the tip is hidden; it is never made visible again here.
        if (TextUtils.isEmpty(event.getSite())){
            mTvMatchNetworkTip.setVisibility(View.GONE);
        }
        commentCount = event.getComments();
        mTvCommentNumber.setText("全部" + commentCount + "条评论");
        mTvScore.setText(String.valueOf(event.getAvgScore()));

        if (event.getEventCategories() != null && event.getEventCategories().size() > 0) {
            projectAdapter.setCategories(event.getEventCategories());
        }

        // The result arrives through the follow-state observer, which sets the follow button.
        viewModel.checkFollowState(event.getId());
    }


    /**
     * Asks for confirmation before leaving the app; only the positive button continues to
     * onMiniProgram.
     */
    @OnClick({R.id.btn_apply})
    public void onApply(View view){
        BasicDialog.Builder2 builder2 = new BasicDialog.Builder2(this);
        builder2.setTitle("即将打开微信小程序");
        builder2.setContent("成功报名后，请在该小程序查询赛事状态");
        builder2.setNegativeTextRes(R.string.cancel);
        builder2.setPositiveTextRes(R.string.ok);
        builder2.setPositiveListener(new BasicDialog.ButtonClickListener() {
        @Override
        public void onClick(@NonNull BasicDialog dialog, @NonNull DialogAction which) {
            onMiniProgram(view);

        }
    });
        builder2.showDialog();
    }

    /**
     * Also bound to taps on the network tip. It launches the mini program with a percent-encoded
     * return path that ends in raceId.
     */
    @OnClick({R.id.tv_match_network_tip})
    public void onMiniProgram(View view) {
        wechatViewModel.launchMiniProgram(this, "YOUR_MINI_PROGRAM_ID",
                "/pages/race/discovery?fromPath=%2fpages%2frace%2fracedetail%3frid%3d" + raceId);
    }

    /**
     * Order matters: views are bound before initView uses them, routing fields are injected before
     * any load reads raceId, and adapters exist before the listener is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marathon_race_detail);
        setTitle("赛事");
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        viewModel = ViewModelProviders.of(this).get(MatchDetailViewModel.class).bindLifecycle(this, new BaseLoading(this));
        bandingViewModel = ViewModelProviders.of(this).get(BandingViewModel.class).bindLifecycle(this, new BaseLoading(this));
        wechatViewModel = new WechatViewModel(this, "YOUR_WECHAT_APP_ID", null);

        initView();
        observeComments();
        initAdapters();
        setCommentActionListener();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is identified only by its title, which onOptionsItemSelected compares against.
        menu.add("share")
                .setIcon(R.drawable.ico_base_share)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Uses the base class's title-based overload, so the title must match the one added in
     * onCreateOptionsMenu.
     */
    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals("share")) {
            share();
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so the detail, joined state and comments stay fresh
        // after the comment screens close.
        super.onResume();
        viewModel.loadEventDetail(raceId);
        viewModel.checkJoined(raceId);
        requestComments();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on an EventBus background thread when the event is posted from the main thread. It
     * changes runEventId only when the posted value equals the loaded event's max event id.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMarathonAddCommentEvent(MarathonAddCommentEvent value) {
        if (event != null && event.getMaxEventId() == value.getValue()) {
            runEventId = value.getValue();
        }
    }

    /**
     * Same rule as the add-comment handler, for ValueHolder events.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMarathonCommentSuccessEvent(ValueHolder value) {
        if (event != null && event.getMaxEventId() == value.getValue()) {
            runEventId = value.getValue();
        }
    }
}
