/*
 * Feeds a RecyclerView screen for one crew. The screen has a header with crew info, a recommended
 * event, count badges and animated weekly statistics, followed by a weekly running ranking and,
 * when enabled, a monthly contribution ranking. The hosting activity pushes data through the
 * setters and then calls refresh, which rebuilds the flat items list from the current fields and
 * notifies the view. Each entry's class picks its view type, and the view type picks both the
 * holder made in onCreateViewHolder and the branch in onBindViewHolder. Ranking entries are turned
 * into RankItem values that one holder class renders. Crew and node ids for every screen opened on
 * click come from the hosting MyCrewActivity, so the context must be that activity.
 */
package co.evterix.crew.ui.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PageTracker;
import app.core.UserManager;
import app.crew.util.CrewFormatter;
import app.crew.util.CrewPrefs;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ImageLoader;
import co.evterix.app.bean.User;
import co.evterix.app.listener.UserAvatarClickListenerV2;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.event.RecomEvent;
import co.evterix.crew.bean.crew.rank.CrewContributionHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewContributionRankMember;
import co.evterix.crew.bean.crew.rank.CrewHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewV25RankJsonBean;
import co.evterix.crew.bean.crew.rank.CrewV25RankMember;
import co.evterix.crew.bean.crew.statistics.CrewHomePageStatistics;
import co.evterix.crew.bean.crew.statistics.DistanceStatistics;
import co.evterix.crew.bean.crew.statistics.RateStatistics;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.ui.crew.contribution.MyContributionDetailActivity;
import co.evterix.crew.ui.detaiInfo.CrewDetailActivity;
import co.evterix.crew.ui.statistics.AvgDistanceActivity;
import co.evterix.crew.ui.statistics.AvgPaceActivity;
import co.evterix.crew.ui.statistics.checkin.CheckinActivity;
import co.evterix.crew.util.RetractRelativeLayout;
import co.evterix.crew.util.animation.roundChart.RoundChart;
import co.evterix.crew.util.animation.roundChart.RunningTextview;
import co.evterix.crew.util.animation.speedChart.DistanceTextview;
import co.evterix.crew.util.animation.speedChart.PaceTextview;
import co.evterix.crew.util.animation.speedChart.SpeedChart;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import crew.cache.CrewStateStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the click listener for every header view registered in onBindViewHolder, so a single
 * onClick tells them apart by view id. The view type constants only need to be distinct from one
 * another; UNKOWNS marks an entry of any class not listed in getItemViewType.
 */
public class CrewV25Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int HEADER = 0;//header
    private static final int RANK_ME = 3;//Current user's weekly running rank
    private static final int RANK_USER = 4;//Member's weekly running rank
    private static final int RANK_MY_CONTRIBUTION = 5;//Current user's contribution rank
    private static final int RANK_CONTRIBUTION = 6;//Member's contribution rank
    private static final int TITLE = 2;//Title for weekly and monthly rankings
    private static final int EMPTY = 7;//no content
    private static final int UNKOWNS = 99;//unknow

    /**
     * Display-ready form of one ranking row, produced by buildRankItem or buildContributionItem
     * and consumed by CheckInHolder.bind, so both rankings share one layout and one binding path.
     */
    public static class RankItem {
        public int rank;
        public String scoreText = "";// Running distance or contribution score
        public String rankLabel = "";// Rank label, only filled for the current user
        /**
         * A uid of 0 counts as no user in CheckInHolder.onClick, so such a row opens no profile.
         */
        public int uid;
        /**
         * Read directly by CheckInHolder; a mine row gets the highlighted style, no medal and no
         * rank number.
         */
        public boolean mine;
        /**
         * Zero means no medal; bind shows the medal icon only when this is positive.
         */
        public int medalRes;// Medal icon for the top three

        public String getRankLabel() {
            return rankLabel;
        }

        public void setRankLabel(String rankLabel) {
            this.rankLabel = rankLabel;
        }

        public void setMine(boolean mine) {
            this.mine = mine;
        }

        public void setMedalRes(int medalRes) {
            this.medalRes = medalRes;
        }

        public int getMedalRes() {
            return medalRes;
        }

        public void setScoreText(String scoreText) {
            this.scoreText = scoreText;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getRank() {
            return rank;
        }

        public String getScoreText() {
            return scoreText;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /************ Ranking section title ************/
    public class TitleItem {
        /**
         * Heading text of a ranking section; type decides which full ranking screen TitleHolder
         * opens from its view-more link.
         */
        public String title;
        public int type;// 1: weekly running ranking; 2: monthly contribution ranking

        public TitleItem(String title, int type) {
            this.title = title;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }

    /************ Ranking text displayed when no one exists ************/
    public class EmptyItem2 {
        /**
         * Placeholder row shown in place of a ranking that has no members; both instances are made
         * once in the constructor and reused on every rebuild.
         */
        public int iconRes;
        public String text;

        public EmptyItem2(String text, @DrawableRes int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Must be a MyCrewActivity: getCrewId, getNodeId, the offset calls and the tier refresh all
     * cast it to that class.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Flat list of row entries of mixed classes, rebuilt by buildItems; an index here is the
     * adapter position, and each entry's class sets its view type.
     */
    public List<? super Object> items = new ArrayList<>();
    public UserProvider2 userProvider;

    /**
     * Badge views taken from the last bound header. They are null until the header is first bound;
     * before then setApplyCount and setEventCount only store the count, and onBindViewHolder shows
     * it later.
     */
    public TextView applyIcon;
    public TextView eventIcon;
    /**
     * Starts as an empty CrewDetail so the header row always exists; setCrewDetail replaces it
     * only with a detail whose crew id is positive.
     */
    public CrewDetail crewDetail = new CrewDetail();
    public CrewHomePageStatistics statistics;
    public RecomEvent recomEvent;
    /************ Overall weekly running quantity ************/
    public List<CrewV25RankMember> rankMembers;
    /**
     * The current user's own weekly row, placed above the members; setMyRank turns null into a
     * placeholder carrying the current uid.
     */
    public CrewHomePageRankList.CrewV25MyRankMember myRank;
    /**
     * The header holder bound most recently; onClick hands it to dismissRecom, so the
     * recommendation buttons act on the header shown last.
     */
    public CrewHeaderHolder headerHolder;
    /************ Contribution Ranking ************/
    public List<CrewContributionRankMember> contributionMembers;
    /**
     * The current user's own contribution row, placed above the contribution members;
     * setMyContribution fills in a placeholder for null.
     */
    public CrewContributionHomePageRankList.MyContributionRank myContribution;

    public int applyCount;
    public int eventCount;
    /**
     * When true, the header bind skips the whole statistics block and leaves the charts as they
     * were.
     */
    public boolean statsHidden = false;
    public TitleItem weekRankItem;// Title of weekly ranking display
    public TitleItem monthRankItem;// Title of the monthly contribution ranking
    /**
     * The recommendation card needs both this flag and a non-null recomEvent before it is shown.
     */
    public boolean recomEnabled;
    /**
     * When false, buildItems leaves out the whole contribution section, title included.
     */
    public boolean contributionEnabled;
    public EmptyItem2 noRunItem;
    public EmptyItem2 noContributionItem;
    /**
     * Sets whether the tier change icon is visible on the next header bind.
     */
    public boolean showTierChange;

    /**
     * Keeps at most the first three members: a list of 8 becomes its first 3, and a list of 2 is
     * kept whole. The shorter list is a subList view of the argument, so later changes to the
     * caller's list show through. Null is not accepted, because size is called on it.
     */
    public void setRankMembers(List<CrewV25RankMember> rankMembers) {
        if (rankMembers.size() > 3) {
            this.rankMembers = rankMembers.subList(0, 3);
        } else {
            this.rankMembers = rankMembers;
        }
    }

    public void setRecomEnabled(boolean recomEnabled) {
        this.recomEnabled = recomEnabled;
    }

    public void setContributionEnabled(boolean contributionEnabled) {
        this.contributionEnabled = contributionEnabled;
    }

    /**
     * Builds the two section titles and the two empty placeholders once from string resources. The
     * type numbers 1 and 2 given here are the values TitleHolder.onClick checks.
     */
    public CrewV25Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        userProvider = ProviderManager.userProvider();
        weekRankItem = new TitleItem(context.getString(R.string.week_run_rank), 1);//WEEKLY RUNNING AMOUNT RANKING
        monthRankItem = new TitleItem(context.getString(R.string.month_contribution_rank), 2);//MONTHLY CONTRIBUTION RANKING
        noRunItem = new EmptyItem2(context.getString(R.string.no_one_to_run), R.drawable.icon_none_run_data);
        noContributionItem = new EmptyItem2(context.getString(R.string.none_contribution_record), R.drawable.icon_none_contribution_data);
        new CrewStateStore().getState();
    }

    /**
     * A null detail, or one whose crew id is zero or less, is ignored, so a failed load keeps the
     * previous crew in place instead of clearing it.
     */
    public void setCrewDetail(CrewDetail crewDetail) {
        if (crewDetail != null && crewDetail.getCrewid() > 0) {
            this.crewDetail = crewDetail;
        }
    }

    public void setStatistics(CrewHomePageStatistics statistics) {
        this.statistics = statistics;
    }

    public void setRecomEvent(RecomEvent recomEvent) {
        this.recomEvent = recomEvent;
    }

    /**
     * Stores the count and updates the badge at once if a header has been bound; otherwise the
     * stored value appears on the next header bind.
     */
    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
        showCount(this.applyCount, applyIcon);
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
        showCount(eventCount, eventIcon);
    }

    /**
     * Shared by the cancel action and the join action on the recommendation. It lowers the
     * activity's top offsets, records recomEvent through CrewPrefs.addCancelRecord and hides the
     * card, so it relies on recomEvent having been set.
     */
    public final void dismissRecom(CrewHeaderHolder headerHolder) {
        ((MyCrewActivity) context).setSmallTopOffsets();
        ObjectAnimator.ofFloat(headerHolder.recomLayout, "Alpha", 1, 0).setDuration(500);
        CrewPrefs.getInstance().addCancelRecord(recomEvent);
        hideEventIcon(headerHolder);
    }

    public void setStatsHidden(boolean statsHidden) {
        this.statsHidden = statsHidden;
    }

    /**
     * A null rank is replaced by an empty member that carries only the current uid, so the user's
     * own row still appears whenever ranking members exist. buildRankItem shows the no-record text
     * for it unless its distance is positive.
     */
    public void setMyRank(CrewHomePageRankList.CrewV25MyRankMember myRank) {
        if (myRank == null) {
            myRank = new CrewHomePageRankList.CrewV25MyRankMember();
            myRank.setUid(UserManager.getUserInfo().getUid());
        }
        this.myRank = myRank;
    }

    /**
     * Same rule as setMyRank: a null value becomes a placeholder holding only the logged-in user's
     * uid.
     */
    public void setMyContribution(CrewContributionHomePageRankList.MyContributionRank myContribution) {
        if (myContribution == null) {
            myContribution = new CrewContributionHomePageRankList.MyContributionRank();
            myContribution.setUid(UserManager.getUserInfo().getUid());
        }
        this.myContribution = myContribution;
    }

    public void setContributionMembers(List<CrewContributionRankMember> contributionMembers) {
        this.contributionMembers = contributionMembers;
    }

    /**
     * The only path that rebuilds the rows. The setters change fields but not items, so call this
     * after setting data.
     */
    public void refresh() {
        buildItems();
        notifyDataSetChanged();
    }

    /**
     * The order is fixed: header, weekly title, then either the own row plus up to three members
     * or the no-run placeholder. Then, only if contributions are enabled, come the monthly title
     * and either the own row plus the members or the no-contribution placeholder. Example: 3
     * runners and 2 contributors with contributions on give 1+1+1+3+1+1+2 = 10 rows; no runners
     * with contributions off give 3 rows.
     */
    public final void buildItems() {
        items.clear();
        addItem(crewDetail);
        addItem(weekRankItem);
        if (rankMembers != null && rankMembers.size() > 0) {
            // addItem drops this if setMyRank was never called, because the field is then still
            // null.
            addItem(myRank);
            addItem(rankMembers);
        } else {
            addItem(noRunItem);
        }
        if (contributionEnabled) {
            addItem(monthRankItem);
            if (contributionMembers != null && contributionMembers.size() > 0) {
                addItem(myContribution);
                addItem(contributionMembers);
            } else {
                addItem(noContributionItem);
            }
        }
    }

    /**
     * Null is dropped, a Collection is flattened so that each of its elements becomes its own row,
     * and any other object becomes one row.
     */
    public final void addItem(Object item) {
        if (item != null) {
            if (item instanceof Collection) {
                items.addAll((Collection) item);
            } else {
                items.add(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Matches on the entry's simple class name rather than instanceof. A class from any package
     * with the same simple name maps to the same type, and a subclass with its own name does not.
     * Entries of any other class get UNKOWNS.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item.getClass().getSimpleName().equals(CrewDetail.class.getSimpleName())) {
            return HEADER;
        } else if (item.getClass().getSimpleName().equals(TitleItem.class.getSimpleName())) {
            return TITLE;
        } else if (item.getClass().getSimpleName().equals(CrewHomePageRankList.CrewV25MyRankMember.class.getSimpleName())) {
            return RANK_ME;
        } else if (item.getClass().getSimpleName().equals(CrewV25RankMember.class.getSimpleName())) {
            return RANK_USER;
        } else if (item.getClass().getSimpleName().equals(CrewContributionHomePageRankList.MyContributionRank.class.getSimpleName())) {
            return RANK_MY_CONTRIBUTION;
        } else if (item.getClass().getSimpleName().equals(CrewContributionRankMember.class.getSimpleName())) {
            return RANK_CONTRIBUTION;
        } else if (item.getClass().getSimpleName().equals(EmptyItem2.class.getSimpleName())) {
            return EMPTY;
        }
        return UNKOWNS;
    }

    /**
     * Branches on the same view type that onCreateViewHolder used, so each cast to an entry class
     * and a holder class matches what was created. Ranking entries are converted to RankItem on
     * every bind rather than stored.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        int viewType = getItemViewType(position);
        if (viewType == HEADER) {
            CrewV2 crew = (CrewDetail) item;
            // A placeholder CrewDetail without a positive id binds nothing, leaving the header
            // views untouched.
            if (crew.getCrewid() > 0) {
                // Kept for onClick and dismissRecom. Every header listener is this adapter, so the
                // view id decides the action.
                headerHolder = (CrewHeaderHolder) holder;
                headerHolder.crewLogo.setOnClickListener(this);//Crew logo
                headerHolder.qrCode.setOnClickListener(this);//qrcode
                headerHolder.tierChangeIcon.setOnClickListener(this);//Crew tier change
                headerHolder.noticeLayout.setOnClickListener(this);//Crew notice
                headerHolder.actLayout.setOnClickListener(this);//Crew activity
                headerHolder.memberLayout.setOnClickListener(this);
                headerHolder.cancelButton.setOnClickListener(this);
                headerHolder.joinButton.setOnClickListener(this);
                headerHolder.recomLayout.setOnClickListener(this);
                headerHolder.speedLayout.setOnClickListener(this);
                headerHolder.distanceLayout.setOnClickListener(this);
                headerHolder.checkinLayout.setOnClickListener(this);
                headerHolder.coverLayout.setOnClickListener(this);
                if (crew != null) {
                    // A fixed suffix is appended to the face URL before the image is loaded into
                    // the logo.
                    ImageLoader.getInstance().display(crew.getFaceurl() + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90", headerHolder.crewLogo);
                    headerHolder.crewName.setText(crew.getCrewname());
                    // The certification strip and its text are shown only when the cert list has
                    // at least one entry. Only the first entry's content is used, and empty
                    // content becomes an empty string.
                    headerHolder.coverLayout.setVisibility((crew.getCertList() != null && crew.getCertList().size() > 0) ? View.VISIBLE : View.GONE);
                    if (crew.getCertList() != null && crew.getCertList().size() > 0) {
                        headerHolder.certificateText.setVisibility(View.VISIBLE);
                        headerHolder.certificateText.setText(TextUtils.isEmpty(crew.getCertList().get(0).getContent()) ? "" : crew.getCertList().get(0).getContent());
                    } else {
                        headerHolder.certificateText.setVisibility(View.GONE);
                    }
                    if (showTierChange) {
                        headerHolder.tierChangeIcon.setVisibility(View.VISIBLE);
                    } else {
                        headerHolder.tierChangeIcon.setVisibility(View.GONE);
                    }
                }
                // Captures the badge views so that later setApplyCount and setEventCount calls can
                // update them without a rebind.
                applyIcon = headerHolder.applyIcon;
                eventIcon = headerHolder.eventIcon;
                showCount(applyCount, headerHolder.applyIcon);
                showCount(eventCount, headerHolder.eventIcon);
                // Showing the card raises the activity's top offsets and hiding it lowers them, so
                // each header bind keeps the offsets in step with the card. The display event is
                // tracked on every bind that shows the card, so a rebind counts again.
                if (recomEnabled && recomEvent != null) {
                    PageTracker.trackEvent(context, "crew_event_new_display");
                    ImageLoader.getInstance().display(recomEvent.getCoverImg() + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90", headerHolder.recomCover);
                    headerHolder.recomName.setText(recomEvent.getTitle());
                    headerHolder.recomTime.setText(CrewFormatter.formatDateMinute(recomEvent.getStartTime()));
                    showEventIcon(headerHolder);
                } else {
                    hideEventIcon(headerHolder);
                }

                // Distance goes through computeRankLevel in mode 1 and rate in mode 2; the two
                // resulting levels drive the distance and speed bar charts.
                if (statistics != null && !statsHidden) {
                    DistanceStatistics distanceStatistics = statistics.getWeekAvgRunDistance();
                    int distanceLevel = computeRankLevel(distanceStatistics.getDistance(), distanceStatistics.getThreshold(), 1);
                    RateStatistics rateStatistics = statistics.getWeekAvgRate();
                    int rateLevel = computeRankLevel(rateStatistics.getRate(), rateStatistics.getThreshold(), 2);
                    int animTo = 1;
                    // A share above zero but below 0.01 would truncate to 0, so animTo stays 1 and
                    // a < tag is shown. Otherwise the share is truncated to a whole percent: 0.256
                    // gives 25, and 0 gives 0.
                    if (statistics.getDayCheckinPercent() > 0 && statistics.getDayCheckinPercent() < 0.01f) {
                        headerHolder.lessThanTag.setText("<");
                        headerHolder.lessThanTag.setVisibility(View.VISIBLE);
                    } else {
                        animTo = (int) (statistics.getDayCheckinPercent() * 100);
                        headerHolder.lessThanTag.setVisibility(View.GONE);
                    }
                    // The round chart and the counter animate to the same whole number; the chart
                    // also receives 100 as its second argument.
                    headerHolder.roundChart.animateTo(animTo, 100);
                    headerHolder.checkCount.animateTo(animTo);
                    headerHolder.distanceTotal.animateTo(distanceStatistics.getDistance());
                    headerHolder.distanceChart.animateLevel(distanceLevel);
                    // A rate at or above this cutoff shows the no-statistics string instead of an
                    // animated pace, while the speed chart still gets the rate's level.
                    if (rateStatistics.getRate() >= 99999999) {
                        headerHolder.paceText.setText(R.string.nono_statics);
                    } else {
                        headerHolder.paceText.animateTo(rateStatistics.getRate());
                    }
                    headerHolder.speedChart.animateLevel(rateLevel);
                }
            }
        } else if (viewType == TITLE) {
            TitleItem item1 = (TitleItem) item;
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.bind(item1);
        } else if (viewType == RANK_ME) {
            // The own weekly row and the member rows share the RankItem path. Only the isMine flag
            // differs, and it controls the label, medal, uid source and styling.
            CrewHomePageRankList.CrewV25MyRankMember myCrewV25RankMember = (CrewHomePageRankList.CrewV25MyRankMember) item;
            MyCheckInHolder myCheckInHolder = (MyCheckInHolder) holder;
            RankItem rankItem = buildRankItem(myCrewV25RankMember, true);
            myCheckInHolder.bind(rankItem);
        } else if (viewType == RANK_USER) {
            CrewV25RankMember otherCrewV25RankMember = (CrewV25RankMember) item;
            CheckInHolder checkInHolder = (CheckInHolder) holder;
            RankItem rankItem = buildRankItem(otherCrewV25RankMember, false);
            checkInHolder.bind(rankItem);
        } else if (viewType == RANK_MY_CONTRIBUTION) {
            // The contribution rows mirror the weekly ones through buildContributionItem, with the
            // own entry passed as a CrewContributionRankMember.
            CrewContributionHomePageRankList.MyContributionRank myContributionRank = (CrewContributionHomePageRankList.MyContributionRank) item;
            MyCheckInHolder myCheckInHolder = (MyCheckInHolder) holder;
            RankItem rankItem = buildContributionItem(myContributionRank, true);
            myCheckInHolder.bind(rankItem);
        } else if (viewType == RANK_CONTRIBUTION) {
            CrewContributionRankMember contributionRankMember = (CrewContributionRankMember) item;
            CheckInHolder checkInHolder = (CheckInHolder) holder;
            RankItem rankItem = buildContributionItem(contributionRankMember, false);
            checkInHolder.bind(rankItem);
        } else if (viewType == EMPTY) {
            EmptyItem2 emptyItem = (EmptyItem2) item;
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.bind(emptyItem);
        }

    }

    /**
     * Card visibility and the activity's offsets change together here and in hideEventIcon; keep
     * the two paired.
     */
    public final void showEventIcon(CrewHeaderHolder headerHolder) {
        headerHolder.recomLayout.setVisibility(View.VISIBLE);
        ((MyCrewActivity) context).setLargeTopOffsets();
    }

    public final void hideEventIcon(CrewHeaderHolder headerHolder) {
        headerHolder.recomLayout.setVisibility(View.GONE);
        ((MyCrewActivity) context).setSmallTopOffsets();
    }

    /**
     * Handles every header view registered in onBindViewHolder. Crew screens get crewid and nodeid
     * from the hosting activity at click time, not from crewDetail. The tracking helper call at
     * the end runs for every click, whether or not an id matched.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The logo and the QR code both open the crew details screen; they differ only in the
        // analytics event id.
        if (id == R.id.iv_crew_logo || id == R.id.iv_crew_qrcode) {//The team avatar and qrcode jump to the team details page
            Intent intent = new Intent(context, CrewDetailActivity.class);
            intent.putExtra("crewid", getCrewId());
            intent.putExtra("nodeid", getNodeId());
            context.startActivity(intent);
            String eventId = "";
            if (id == R.id.iv_crew_qrcode) {
                eventId = "\u6211\u7684\u8dd1\u56e2-二维码";
            } else {
                eventId = "\u6211\u7684\u8dd1\u56e2-跑团头像";
            }
            AnalyticsManager.appClick(eventId, "", "", 0, "");
        } else if (id == R.id.iv_crew_tier_change) {
            AnalyticsManager.appClick("\u6211\u7684\u8dd1\u56e2-切换跑团", "", "", 0, "");
            ((MyCrewActivity) context).refreshCrewData();
        } else if (id == R.id.ll_crew_notice) {//Crew notice
            AnalyticsManager.appClick("\u6211\u7684\u8dd1\u56e2-通知", "", "", 0, "");
            TorvaDor.getInstance().startActivity(context, "priradex://crew_announce_list?crew_id=" + getCrewId() + "&node_id=" + getNodeId());
        } else if (id == R.id.ll_crew_act) {//Crew Activities
            AnalyticsManager.appClick("\u6211\u7684\u8dd1\u56e2-活动", "", "", 0, "");
            TorvaDor.getInstance().startActivity(context, "priradex://crew_event_list?crew_id=" + getCrewId() + "&node_id=" + getNodeId());
        } else if (id == R.id.ll_member_container) {//Click and jump to the unified management page of members
            AnalyticsManager.appClick("\u6211\u7684\u8dd1\u56e2-成员", "", "", 0, "");
            // Crews with multiple tiers go to the tier manager link and others to the single
            // manager link; both links carry the crew and node ids.
            if (crewDetail.isMuilt()) {
                TorvaDor.getInstance().startActivity(context, "priradex://crew_tier_manager?crew_id=" + getCrewId() + "&node_id=" + getNodeId());
            }else {
                TorvaDor.getInstance().startActivity(context, "priradex://crew_single_manager?crew_id=" + getCrewId() + "&node_id=" + getNodeId());

            }
        } else if (id == R.id.tv_act_recom_cancle) {//cancel recomment event
            PageTracker.trackEvent(context, "crew_event_cancel");
            dismissRecom(headerHolder);
        } else if (id == R.id.tv_act_recom_join || id == R.id.rl_act_recom) {//Participate in recommend events or jump to recommend events
            PageTracker.trackEvent(context, "crew_event_enter");
            // Uses the recommended event's own crew id together with its event id, not getCrewId.
            TorvaDor.getInstance().startActivity(context, "priradex://crew_event_detail?crew_id=" + recomEvent.getCrewid() + "&event_id=" + recomEvent.getEventId());
            dismissRecom(headerHolder);
        } else if (id == R.id.rl_speed) {//Weekly average pace
            AnalyticsManager.appClick("\u6211\u7684\u8dd1\u56e2-周跑团配速", "", "", 0, "");
            Intent intent = new Intent(context, AvgPaceActivity.class);
            intent.putExtra("crewid", getCrewId());
            intent.putExtra("nodeid", getNodeId());
            context.startActivity(intent);
        } else if (id == R.id.rl_distance) {//Weekly average distance per member
            AnalyticsManager.appClick("\u6211\u7684\u8dd1\u56e2-周人均跑量", "", "", 0, "");
            Intent intent = new Intent(context, AvgDistanceActivity.class);
            intent.putExtra("crewid", getCrewId());
            intent.putExtra("nodeid", getNodeId());
            context.startActivity(intent);
        } else if (id == R.id.rl_checkin) {//Daily check-in rate
            AnalyticsManager.appClick("\u6211\u7684\u8dd1\u56e2-日打卡率", "", "", 0, "");
            Intent intent = new Intent(context, CheckinActivity.class);
            intent.putExtra("crewid", getCrewId());
            intent.putExtra("nodeid", getNodeId());
            context.startActivity(intent);
        } else if (id == R.id.rl_cover) {//Crew certification web page
            // Opens a fixed web page in the in-app web view, started from the clicked view's
            // context.
            GActivityCenter.WebViewActivity().url("https://short.example/btadyhp").openSource("\u8dd1\u56e2-认证").start(v.getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Both own-row types share MyCheckInHolder with the myrank layout, and both member types share
     * CheckInHolder with the member layout. The item's mine flag, not the holder class, decides
     * the styling.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == HEADER) {
            return new CrewHeaderHolder(inflater.inflate(R.layout.crew_item_header, viewGroup, false));
        } else if (viewType == RANK_ME) {
            return new MyCheckInHolder(inflater.inflate(R.layout.check_in_myrank_item, viewGroup, false));
        } else if (viewType == RANK_USER) {
            return new CheckInHolder(inflater.inflate(R.layout.check_in_item, viewGroup, false));
        } else if (viewType == RANK_MY_CONTRIBUTION) {
            return new MyCheckInHolder(inflater.inflate(R.layout.check_in_myrank_item, viewGroup, false));
        } else if (viewType == RANK_CONTRIBUTION) {
            return new CheckInHolder(inflater.inflate(R.layout.check_in_item, viewGroup, false));
        } else if (viewType == TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.crew_item_title, viewGroup, false));
        } else if (viewType == EMPTY) {
            return new EmptyHolder(inflater.inflate(R.layout.crew_item_nono_list, viewGroup, false));
        }
        return null;
    }


    /**
     * A positive count shows its number. Zero or a negative count hides the badge with INVISIBLE,
     * which keeps its space. A null view is ignored, which is the case before the header is bound.
     */
    public final void showCount(int count, TextView tipsIcon) {
        if (tipsIcon != null) {
            if (count > 0) {
                tipsIcon.setVisibility(View.VISIBLE);
                tipsIcon.setText(count + "");
            } else
                tipsIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the id from the hosting activity on every call; a context that is not a MyCrewActivity
     * throws ClassCastException here.
     */
    public final int getNodeId() {
        return ((MyCrewActivity) context).getNodeId();
    }

    public final int getCrewId() {
        return ((MyCrewActivity) context).getCrewId();
    }


    // Mode 1: level is the first threshold the value is below; mode 2: the first threshold it is above.
    // Returns thresholds.size() + 1 when none matches, 0 for an unknown mode.
    public final int computeRankLevel(int count, List<Integer> thresholds, int failAction) {
        int rtLevel = 0;
        // Thresholds are scanned in list order and the first match wins, so their order matters.
        // An empty list gives level 1 in both modes, because the loop never sets rtLevel and size
        // plus one is 1.
        switch (failAction) {
            case 1:
                // Example with thresholds 5, 10, 20: count 12 is not below 5 or 10 but is below
                // 20, giving level 3, while count 25 is below none and gets level 4.
                for (int i = 0; i < thresholds.size(); i++) {
                    if (count < thresholds.get(i)) {
                        rtLevel = i + 1;
                        break;
                    }
                }
                if (rtLevel == 0) {
                    rtLevel = thresholds.size() + 1;
                }
                break;
            case 2:
                // Example with thresholds 600, 480, 360: count 500 is not above 600 but is above
                // 480, giving level 2, while count 300 is above none and gets level 4.
                for (int i = 0; i < thresholds.size(); i++) {
                    if (count > thresholds.get(i)) {
                        rtLevel = i + 1;
                        break;
                    }
                }
                if (rtLevel == 0) {
                    rtLevel = thresholds.size() + 1;
                }
                break;
            default:
                break;
        }
        return rtLevel;
    }

    public void setShowTierChange(boolean showTierChange) {
        this.showTierChange = showTierChange;
    }

    /**
     * A positive score gives the score as plain text, and for the own row also a rank label. Zero
     * or negative gives the no-record string and no label. Members ranked 1 to 3 get the gold,
     * silver or bronze contribution medal. The own row never gets a medal and takes its uid from
     * the logged-in user rather than from the entry.
     */
    public final RankItem buildContributionItem(CrewContributionRankMember rankMember, boolean isMine) {
        RankItem rankItem = new RankItem();
        String rankLabel = "";
        String scoreText = "";
        if (rankMember.getScore() > 0) {
            // Only the own row gets a label, built by wrapping the rank number in fixed text.
            rankLabel = isMine ? "第" + rankMember.getRank() + "名" : "";
            scoreText = rankMember.getScore() + "";
        } else {
            scoreText = context.getString(R.string.no_record);
        }
        rankItem.setScoreText(scoreText);//Contribution score
        rankItem.setRankLabel(rankLabel);//Rank label
        int resId = 0;
        int uid = 0;
        if (!isMine) {
            switch (rankMember.getRank()) {
                case 1:
                    resId = R.drawable.icon_crew_contribution_rank_gold;
                    break;
                case 2:
                    resId = R.drawable.icon_crew_contribution_rank_silver;
                    break;
                case 3:
                    resId = R.drawable.icon_crew_contribution_rank_bronze;
                    break;
                default:
                    break;
            }
            uid = rankMember.getUid();
        } else {
            uid = UserManager.getUserInfo().getUid();
        }
        rankItem.setUid(uid);
        rankItem.setRank(rankMember.getRank());
        rankItem.setMedalRes(resId);//Medal icon for the top three
        rankItem.setMine(isMine);

        return rankItem;
    }

    /**
     * Same rules as buildContributionItem, keyed on getRankMeter instead of the score. A positive
     * value is formatted by CrewFormatter.formatKm and suffixed with " km". That suffix is what
     * CheckInHolder checks to tell running rows from contribution rows.
     */
    public final RankItem buildRankItem(CrewV25RankMember rankMember, boolean isMine) {
        RankItem rankItem = new RankItem();
        String rankLabel = "";
        String scoreText = "";
        if (rankMember.getRankMeter() > 0) {
            rankLabel = isMine ? "第" + rankMember.getRank() + "名" : "";
            scoreText = CrewFormatter.formatKm(rankMember.getRankMeter()) + " km";
        } else {
            scoreText = context.getString(R.string.no_record);
        }
        rankItem.setRankLabel(rankLabel);//Rank label
        rankItem.setScoreText(scoreText);//Running distance
        int resId = 0;
        int uid = 0;
        if (!isMine) {
            switch (rankMember.getRank()) {
                case 1:
                    resId = R.drawable.icon_crew_rank_gold;
                    break;
                case 2:
                    resId = R.drawable.icon_crew_rank_silver;
                    break;
                case 3:
                    resId = R.drawable.icon_crew_rank_bronze;
                    break;
                default:
                    break;
            }
            uid = rankMember.getUid();
        } else {
            uid = UserManager.getUserInfo().getUid();
        }
        rankItem.setUid(uid);
        rankItem.setRank(rankMember.getRank());
        rankItem.setMedalRes(resId);//Medal icon for the top three
        rankItem.setMine(isMine);
        return rankItem;
    }


    /**
     * Looks up every header view once. The click listeners are attached in onBindViewHolder, not
     * here.
     */
    public class CrewHeaderHolder extends RecyclerView.ViewHolder {
        public RetractRelativeLayout recomLayout;
        public SimpleDraweeView recomCover;//Recommended event cover
        public TextView recomName;//Recommended event name
        public TextView recomTime;//Recommended event start time
        public TextView cancelButton;
        public TextView joinButton;

        public SimpleDraweeView crewLogo;// Crew Avatar
        public ImageView qrCode;// Crew QR code
        public TextView crewName;// Crew name
        public TextView certificateText;// Crew accreditation
        public ImageView tierChangeIcon;// Switch crew tier
        public RelativeLayout coverLayout;

        public SpeedChart distanceChart;
        public DistanceTextview distanceTotal;
        public RunningTextview checkCount;
        public RoundChart roundChart;
        public SpeedChart speedChart;
        public PaceTextview paceText;
        public TextView lessThanTag;
        public RelativeLayout speedLayout;
        public RelativeLayout distanceLayout;
        public RelativeLayout checkinLayout;

        public RelativeLayout noticeLayout;
        public RelativeLayout actLayout;
        public TextView applyIcon;// Apply count badge
        public TextView eventIcon;// Event count badge
        public RelativeLayout memberLayout;

        public CrewHeaderHolder(View itemView) {
            super(itemView);
            recomLayout = itemView.findViewById(R.id.rl_act_recom);
            recomCover = itemView.findViewById(R.id.iv_crew_recom);
            coverLayout = itemView.findViewById(R.id.rl_cover);
            certificateText = itemView.findViewById(R.id.iv_crew_certificate_content);
            recomName = itemView.findViewById(R.id.tv_crew_recom_name);
            ImageView iv_clock = itemView.findViewById(R.id.iv_clock);
            cancelButton = itemView.findViewById(R.id.tv_act_recom_cancle);
            joinButton = itemView.findViewById(R.id.tv_act_recom_join);
            recomTime = itemView.findViewById(R.id.tv_crew_recom_time);

            crewLogo = itemView.findViewById(R.id.iv_crew_logo);
            qrCode = itemView.findViewById(R.id.iv_crew_qrcode);
            crewName = itemView.findViewById(R.id.tv_crew_name);

            distanceChart = (SpeedChart) itemView.findViewById(R.id.distance_total);
            distanceTotal = (DistanceTextview) itemView.findViewById(R.id.tv_distance_total);
            roundChart = (RoundChart) itemView.findViewById(R.id.round_chart);
            checkCount = (RunningTextview) itemView.findViewById(R.id.tv_check_count);
            speedChart = (SpeedChart) itemView.findViewById(R.id.avg_speed);

            speedLayout = (RelativeLayout) itemView.findViewById(R.id.rl_speed);
            distanceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_distance);
            checkinLayout = (RelativeLayout) itemView.findViewById(R.id.rl_checkin);
            paceText = (PaceTextview) itemView.findViewById(R.id.tv_speed);
            lessThanTag = itemView.findViewById(R.id.tv_less_than_tag);

            actLayout = (RelativeLayout) itemView.findViewById(R.id.ll_crew_act);
            noticeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_crew_notice);
            tierChangeIcon = itemView.findViewById(R.id.iv_crew_tier_change);

            memberLayout = itemView.findViewById(R.id.ll_member_container);
            eventIcon = itemView.findViewById(R.id.tv_notice_crew_event_icon);
            applyIcon = itemView.findViewById(R.id.tv_notice_crew_apply_icon);
        }

    }

    /**
     * Binds a section title and opens the full ranking screen from its view-more link. item stays
     * null until bind, and a click before then only reaches the tracking call.
     */
    public class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView viewMoreText;
        public TextView titleText;
        public TitleItem item;

        public TitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_crew_title_name);
            viewMoreText = itemView.findViewById(R.id.tv_crew_title_view_more);
            viewMoreText.setOnClickListener(this);
        }

        public void bind(TitleItem item1) {
            item = item1;
            titleText.setText(item1.getTitle());
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (item != null) {
                // Type 1 opens the ranking screen with rank type 2 and two tabs, weekly and
                // monthly, each with a current and a previous range. Type 2 uses rank type 3 and
                // three tabs: month, season and total. Each LinkedHashMap maps a display label to
                // a range key and keeps insertion order.
                int type = item.getType();
                if (type == 1) {//Weekly running rankings
                    AnalyticsManager.appClick("\u6211\u7684\u8dd1\u56e2-周跑量排行榜", "", "", 0, "");
                    CrewV25RankJsonBean jsonBean = new CrewV25RankJsonBean();
                    jsonBean.setRankType(2);
                    LinkedHashMap<String, String> range1 = new LinkedHashMap<>();
                    range1.put(context.getString(R.string.this_week), "thisWeek");
                    range1.put(context.getString(R.string.last_week), "lastWeek");
                    jsonBean.addCrewV25RankRangeBean(context.getString(R.string.weekly_ranking), range1);

                    LinkedHashMap<String, String> range2 = new LinkedHashMap<>();
                    range2.put(context.getString(R.string.this_month), "thisMonth");
                    range2.put(context.getString(R.string.last_month), "lastMonth");
                    jsonBean.addCrewV25RankRangeBean(context.getString(R.string.monthly_ranking), range2);

                    // The range setup reaches the ranking screen as a JSON string, alongside the
                    // crew and node ids.
                    GActivityCenter.MyCrewRankActvity().crewId(getCrewId()).nodeId(getNodeId()).rankRangeJsonStr(jsonBean.toJsonString()).start(context);

                } else if (type == 2) {//Monthly Overall Contribution Rankings
                    AnalyticsManager.appClick("\u6211\u7684\u8dd1\u56e2-月贡献排行榜", "", "", 0, "");
                    CrewV25RankJsonBean jsonBean = new CrewV25RankJsonBean();
                    jsonBean.setRankType(3);

                    LinkedHashMap<String, String> range1 = new LinkedHashMap<>();
                    range1.put(context.getString(R.string.this_month), "thisMonth");
                    range1.put(context.getString(R.string.last_month), "lastMonth");
                    jsonBean.addCrewV25RankRangeBean(context.getString(R.string.contribution_month_ranking), range1);

                    LinkedHashMap<String, String> range2 = new LinkedHashMap<>();
                    range2.put(context.getString(R.string.this_season), "thisSeason");
                    range2.put(context.getString(R.string.last_season), "lastSeason");
                    jsonBean.addCrewV25RankRangeBean(context.getString(R.string.contribution_season_ranking), range2);

                    LinkedHashMap<String, String> range3 = new LinkedHashMap<>();
                    range3.put(context.getString(R.string.contribution_total_ranking), "total");
                    // The total tab has a single range, and its label is reused as the tab title.
                    jsonBean.addCrewV25RankRangeBean(context.getString(R.string.contribution_total_ranking), range3);
                    GActivityCenter.MyCrewRankActvity().crewId(getCrewId()).nodeId(getNodeId()).rankRangeJsonStr(jsonBean.toJsonString()).start(context);

                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Renders one RankItem for either ranking. userId is copied from the item in bind and decides
     * which profile a tap opens.
     */
    public class CheckInHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout itemLayout;
        public ImageView medalIcon;
        public TextView rankText;
        public TextView frontRankText;
        public SimpleDraweeView avatar;
        public TextView nameText;
        public TextView distanceText;//Running distance or contribution score
        public TextView myRankText;// My ranking
        public View divider;

        public RankItem item;
        public int userId;


        public CheckInHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_checkin_item);
            medalIcon = (ImageView) itemView.findViewById(R.id.iv_medal);
            rankText = (TextView) itemView.findViewById(R.id.tv_user_rank);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_user_photo);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
            divider = itemView.findViewById(R.id.v_devider);
            frontRankText = itemView.findViewById(R.id.tv_user_rank_front);
            myRankText = itemView.findViewById(R.id.tv_my_rank_num);

        }

        /**
         * Each visibility is set in both branches, so a holder recycled from another row keeps no
         * stale state. The medal, label and score parts depend only on the item; the styling part
         * depends on mine.
         */
        public void bind(RankItem item) {
            this.item = item;
            this.userId = item.getUid();
            if (item.getMedalRes() > 0) {
                medalIcon.setVisibility(View.VISIBLE);
                medalIcon.setImageResource(item.getMedalRes());
            } else {
                medalIcon.setVisibility(View.INVISIBLE);
            }
            // Only an own row can carry a label, because the builders set one only when isMine is
            // true and the value is positive.
            if (TextUtils.isEmpty(item.getRankLabel())) {
                myRankText.setVisibility(View.GONE);
            } else {
                myRankText.setVisibility(View.VISIBLE);
                myRankText.setText(item.getRankLabel());
            }

            if (TextUtils.isEmpty(item.getScoreText())) {
                distanceText.setVisibility(View.INVISIBLE);
            } else {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(item.getScoreText());
            }

            // Own rows hide the divider and rank columns and use the selected background. They are
            // clickable only when the score text has no "km": buildRankItem appends " km" for a
            // positive distance, while buildContributionItem never does.
            if (item.mine) {
                divider.setVisibility(View.INVISIBLE);
                rankText.setVisibility(View.INVISIBLE);
                frontRankText.setVisibility(View.INVISIBLE);
                itemLayout.setBackgroundResource(R.color.PrimarySelected);
                nameText.setTextColor(distanceText.getContext().getResources().getColor(R.color.white));
                itemLayout.setClickable(!item.scoreText.contains("km"));
                itemLayout.setOnClickListener(item.scoreText.contains("km") ? null : this);
            } else {
                // For member rows the rank 1 row has no divider. Ranks above 3 show their number,
                // since ranks 1 to 3 show a medal instead.
                int rank = item.getRank();
                int uid = item.getUid();
                if (rank == 1) {
                    divider.setVisibility(View.INVISIBLE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                showRank(rank, uid);
                itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.crew_index_selector));
                itemLayout.setOnClickListener(this);
                nameText.setTextColor(distanceText.getContext().getResources().getColor(R.color.crew_text_gray_2));
            }
            // The user comes from userProvider; when it returns null, the name shows the loading
            // string and the avatar gets an empty URL.
            User user = getUser(item.getUid());
            String name = "";
            String url = "";
            if (user != null) {
                name = user.getNick();
                url = user.getFaceurl();
            } else {
                name = context.getString(R.string.loading);
            }
            nameText.setText(name);
            ImageLoader.getInstance().display(url, avatar);
            ViewGroup.LayoutParams params = avatar.getLayoutParams();

            if (getAdapterPosition() == items.size()) {
                divider.setVisibility(View.GONE);
            }

        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The own row without "km" opens the contribution detail screen. Every other row opens
            // the user's profile through UserAvatarClickListenerV2, but only when userId is
            // nonzero and not the logged-in user, so the own running row does nothing. Ranks 1 to
            // 3 also send an extra tracking event.
            if (item.mine && !item.scoreText.contains("km")) {
                Intent intent = new Intent(context, MyContributionDetailActivity.class);
                intent.putExtra("crewId", getCrewId());
                intent.putExtra("nodeId", getNodeId());
                context.startActivity(intent);
                AnalyticsManager.appClick("我的跑团-我的贡献”", "", "", "");
            } else {
                if (userId != 0 && userId != UserManager.getUserInfo().getUid()) {
                    if (item != null && item.getRank() <= 3) {
                        if (item.mine) {
                            AnalyticsManager.Builder<AnalyticsManager.Builder> builder = new AnalyticsManager.Builder();
                            builder.buildTrack("\u6211\u7684\u8dd1\u56e2-周跑量排行榜列表-" + item.getRank());
                        } else {
                            AnalyticsManager.Builder<AnalyticsManager.Builder> builder = new AnalyticsManager.Builder();
                            builder.buildTrack("\u6211\u7684\u8dd1\u56e2-月贡献排行榜列表-" + item.getRank());
                        }
                    }
                    new UserAvatarClickListenerV2(userId).onClick(v);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * A rank above 3 shows its number, plus a marker beside it when the row's uid is the
         * logged-in user (for example the user at rank 5). Ranks 1 to 3 hide the number.
         */
        public void showRank(int rank, int uid) {
            if (rank > 3) {
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(rank + "");
                if (uid == UserManager.getUserInfo().getUid()) {
                    frontRankText.setVisibility(View.VISIBLE);
                } else {
                    frontRankText.setVisibility(View.INVISIBLE);
                }
            } else {
                rankText.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * Adds nothing to CheckInHolder; it differs only by the layout that onCreateViewHolder
     * inflates for it.
     */
    public class MyCheckInHolder extends CheckInHolder {
        public MyCheckInHolder(View itemView) {
            super(itemView);
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;

        public EmptyHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_crew_none_list);
            text = view.findViewById(R.id.tv_crew_none_list);
        }

        /**
         * Shows the placeholder's icon resource and text; the same two EmptyItem2 instances are
         * rebound on every rebuild.
         */
        public void bind(EmptyItem2 emptyItem) {
            icon.setImageResource(emptyItem.getIconRes());
            text.setText(emptyItem.getText());
        }
    }

    /**
     * Delegates to the user provider fetched in the constructor; CheckInHolder.bind handles a null
     * result.
     */
    public final User getUser(int id) {
        return userProvider.getUser(id);
    }

}
