/*
 * Shows one crew event's details and lets the user join, edit or share it. onCreate fills the
 * screen from locally cached event and crew data, then asks presenters for fresh copies. The
 * presenters answer through the listener callbacks (onEventDetailLoaded, onEventJoin,
 * showCrewDetail, onUserInfosLoaded), which replace the shared eventDetail and crewDetail fields
 * and redraw. updateEventViews reads both fields, so each must be set before it runs. Avatar
 * clicks open CrewEventUserListActivity, and the edit button starts the editor with request code
 * 1, which onActivityResult watches for.
 */
package co.evterix.app.activity.crew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.misc2.ImageUrls;
import app.rx.SafeSubscriber;
import app.loading.BaseLoading;
import app.ui.user.UserListListener;
import app.user.cache.UserInfoCache;
import app.user.detail.UserListPresenter;
import app.user.detail.UserListView;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.ListUtils;
import app.util.PackageInfoUtils;
import app.util.ScreenUtils;
import app.util.UnitConverter;
import app.widget.dialog.picker.PickerCallbacks.PickerItem;
import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.BasicUser;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.ui.crew.crew.CrewActivity;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.ShareDialog;
import co.evterix.app.widget.TopBar;
import co.evterix.app.widget.UserReportMaterialDialog;
import co.evterix.crew.activity.CrewEventVH;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewEventDetail;
import co.evterix.crew.bean.crew.CrewState;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.CrewTierInfo;
import co.evterix.crew.bean.crew.event.RecomEvent;
import co.evterix.crew.bean.crew.rank.CrewContributionHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewHomePageRankList;
import co.evterix.crew.bean.crew.statistics.CrewHomePageStatistics;
import co.evterix.crew.db.CheckInList;
import co.evterix.crew.domain.CrewV2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.event.cache.EventRepository;
import crew.event.presenter.EventDetailContract;
import crew.event.presenter.EventDetailLoaderPresenter;
import crew.event.presenter.EventJoinContract;
import crew.event.presenter.EventJoinPresenter;
import app.crew.presenter.CrewDetailView;
import app.crew.presenter.CrewHomePresenter;
import app.crew.ui.detail.CrewHomeCallback;
import app.crew.ui.event.EventDetailListener;
import app.crew.ui.event.EventJoinListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 团队活动详情
 */
@RouterActivity("crew_event")
public class CrewEventDetailActivity extends AppCompactBaseActivity implements View.OnClickListener, UserListListener, EventDetailListener, EventJoinListener, CrewHomeCallback {
    /**
     * Shared cache of user profiles, used to fill avatar images for event participants.
     */
    public UserInfoCache userCache;

    /**
     * Loads user profiles for participant uids; its results arrive in onUserInfosLoaded.
     */
    public UserListView avatarLoader;

    public CrewLocalStore crewLoader;

    public EventRepository eventLoader;

    /**
     * Crew shown alongside the event; first read from the local store, later replaced by
     * showCrewDetail.
     */
    public CrewV2 crewDetail;

    /**
     * Event being displayed; replaced by each load, join or edit result, and read by nearly every
     * other method.
     */
    public CrewEventDetail eventDetail;

    /**
     * Injected from the router parameter "crewid" by TorvaDor.inject in onCreate; unset before
     * that call.
     */
    @RouterField("crewid")
    public int crewid;

    /**
     * Injected from the router parameter "event_id"; used as the key for both the local lookup and
     * the remote request.
     */
    @RouterField("event_id")
    public String event_id;

    public CrewDetailView crewPresenter;

    public EventJoinContract joinPresenter;

    public EventDetailContract eventDetailPresenter;

    /**
     * Without a share URL there is nothing to share, so the method stops before downloading the
     * cover image.
     */
    public final void shareEvent() {
        if (TextUtils.isEmpty(eventDetail.getShare_url())) {
            showToast(R.string.error_not_full);
            return;
        }
        // Downloads a 200x200 webp thumbnail of the cover for the share card; the dialog is built
        // only after the download emits.
        ImageLoader.download(ImageUrls.buildThumbUrl(eventDetail.cover_img, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"))
                .subscribe(new SafeSubscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        String coverImg;
                        // If the download yields no usable file, the app logo drawable is encoded
                        // and used as the share image instead.
                        if (file == null || !file.exists()) {
                            coverImg = ShareDialog.encodeDrawable(CrewEventDetailActivity.this.getContext(), R.drawable.logo_non_corner);
                        } else {
                            coverImg = cacheShareImage(file);
                        }

                        ShareDialog sharedialog = new ShareDialog(CrewEventDetailActivity.this.getContext()) {
                            @Override
                            public void dispatchShare(int id, PickerItem datum) {
                                // Share option id 65 opens a user report dialog for the event
                                // creator, passing 40 and the event id, instead of sharing; other
                                // ids use the default share handling.
                                if (id == 65) {
                                    new UserReportMaterialDialog(new MyMaterialDialog.SafeBuilder(CrewEventDetailActivity.this))
                                            .show3(CrewEventDetailActivity.this.eventDetail.getCreator_uid(),
                                                    40,
                                                    String.valueOf(CrewEventDetailActivity.this.eventDetail.getEvent_id()));
                                    return;
                                }
                                super.dispatchShare(id, datum);
                            }
                        };
                        // Long share text combining crew name, event title and share URL, used as
                        // the item finally set on the dialog.
                        String text = CrewEventDetailActivity.this.getString(R.string.has_release_event_in_rallaria,
                                crewDetail.getCrewname(),
                                eventDetail.getTitle(),
                                eventDetail.getShare_url());
                        // Title in the form 「crew name」event title, e.g. 「Morning Runners」City
                        // 10K.
                        String title = String.format("「%s」%s", crewDetail.getCrewname(), eventDetail.getTitle());
                        String url = eventDetail.getContent();
                        // The first item carries the event content; after onIndexChosen(65),
                        // setItem replaces it with one carrying the longer share text. Both use
                        // the same title, image and URL.
                        sharedialog.addItem(new PickerItem(title, url, coverImg, eventDetail.getShare_url()));
                        sharedialog.onIndexChosen(65);
                        sharedialog.setItem(new PickerItem(title, text, coverImg, eventDetail.getShare_url()));
                    }
                });
    }

    /**
     * Returns the path of the downloaded file. The temp file name is "tmp_" plus the file's
     * digest, so a given image is checked under one fixed name.
     */
    public final String cacheShareImage(File file) {
        String imageCache = file.getAbsolutePath();
        String outImage = "tmp_" + PackageInfoUtils.fileDigest(file);
        File tmp = new File(FileUtils.getTempPath(), outImage);
        // Only when that temp file is absent is the image decoded and re-saved at quality 95,
        // written to the downloaded file's own path.
        if (!tmp.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageCache);
            ImageUtilsV2.saveBitmap(bitmap, imageCache, 95);
        }
        return imageCache;
    }

    /**
     * Called once profiles for the participant uids have loaded; redrawing the avatars lets them
     * pick up the now-cached face URLs.
     */
    @Override
    public void onUserInfosLoaded(List<UserInfo> infos) {
        showMemberAvatars(eventDetail.getUsers(), eventDetail.getCreator_uid());
    }

    /**
     * Rebuilds every event widget from eventDetail and crewDetail: distance, place, apply button
     * state, edit button visibility, times, capacity, avatars and the status header. Safe to call
     * repeatedly because each call sets every view's state again.
     */
    public final void updateEventViews() {

        TextView tv_meter = (TextView) findViewById(R.id.tv_meter);
        TextView tv_place = (TextView) findViewById(R.id.tv_place);
        TextView tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        TextView tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        TextView tv_dealtime = (TextView) findViewById(R.id.tv_dealtime);
        TextView tv_description = (TextView) findViewById(R.id.tv_description);
        TextView tv_people_max = (TextView) findViewById(R.id.tv_people_max);

        if (eventDetail.getUsers() != null) {
            showMemberAvatars(eventDetail.getUsers(), eventDetail.getCreator_uid());
        }

        Button applyBtn = (Button) findViewById(R.id.btn_apply_status);
        // Exact race distances get a named label: 21097 m shows the half-marathon label with
        // (21.097km), 42195 m the full-marathon label with (42.195km); other values are formatted
        // as kilometres.
        if (eventDetail.getMeter() == 21097) {
            tv_meter.setText(this.getString(R.string.half_marathon_short) + "(21.097km)");
        } else if (eventDetail.getMeter() == 42195) {
            tv_meter.setText(this.getString(R.string.full_marathon_short) + "(42.195km)");
        } else {
            tv_meter.setText(UnitConverter.formatKilometers(eventDetail.getMeter()) + "km");
        }
        String place = eventDetail.getLocation();
        // Prefixes province and city to the location. When province equals city, the city is left
        // out, e.g. "Shanghai  Bund" rather than "Shanghai Shanghai Bund".
        if (!TextUtils.isEmpty(eventDetail.getProvince())) {
            boolean isCitySame = eventDetail.getProvince()
                    .equals(eventDetail.getCity());

            place = eventDetail.getProvince() + " "
                    + (isCitySame ? "" : eventDetail.getCity()) + " "
                    + place;
        }
        tv_place.setText(place);

        final int uid = MyInfo.getInstance().getUid();

        // Default is the apply label with the button disabled; only the open, not-yet-joined,
        // not-full branch enables it.
        int btnTextID = R.string.crew_need2apply;
        boolean applyBtnEnabled = false;

        // Status is checked in priority order: 5 (canceled) and 4 (ended) override everything, and
        // status 2 shows the closed label only to non-creators. The creator falls through to the
        // join checks.
        if (eventDetail.getEventStatus() == 5) {
            btnTextID = R.string.canceled_;
        } else if (eventDetail.getEventStatus() == 4) {
            btnTextID = R.string.has_end_;
        } else if (eventDetail.getEventStatus() == 2
                && eventDetail.getCreator_uid() != MyInfo.getMyUid()) {
            btnTextID = R.string.has_closed;
        } else if (eventDetail.isJoined(uid)) {
            btnTextID = R.string.i_have_joined;
        } else {
            if (eventDetail.isJoined(uid)) {
                applyBtnEnabled = true;
            } else {
                // A max_cnt of 0 means no limit, so the button can show full only when a positive
                // limit is reached, e.g. max 20 with 20 joined.
                if (eventDetail.max_cnt > 0
                        && eventDetail.join_cnt >= eventDetail.max_cnt) {
                    btnTextID = R.string.people_full;
                    applyBtnEnabled = false;
                } else {
                    btnTextID = R.string.crew_need2apply;
                    applyBtnEnabled = true;
                }

                // Click behaviour depends on membership. A user whose current crew matches this
                // event's crew gets a confirmation dialog; anyone else gets a not-a-member toast.
                if (crewDetail.crewid == CrewState.getMyCrewId()) {
                    applyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The creator tapping the button gets no dialog, so a creator cannot
                            // join their own event from here.
                            if (eventDetail.getCreator_uid() != uid) {
                                new MyMaterialDialog.SafeBuilder(v.getContext())
                                        .title(R.string.caution)
                                        .content(R.string.is_sure_apply)
                                        .positiveText(R.string.confirm_apply)
                                        .negativeText(R.string.do_it_next_time)
                                        .callback(new MyMaterialDialog.SafeButtonCallback() {
                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                // Joins with the crew id, event id and current uid;
                                                // the result comes back in onEventJoin.
                                                joinPresenter.joinEvent(
                                                        crewDetail.crewid,
                                                        eventDetail.getEvent_id(),
                                                        uid);
                                            }
                                        }).show();
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    });
                } else {
                    applyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(v.getContext(), R.string.not_crew_member, Toast.LENGTH_SHORT).show();
                            // Users who belong to no crew are also sent to this crew's page so
                            // they can join it; users already in another crew only see the toast.
                            if (!CrewState.hasCrew()) {
                                Bundle args = new Bundle();
                                args.putInt("crewid", crewDetail.crewid);
                                startActivity(new Intent(CrewEventDetailActivity.this.getContext(), CrewActivity.class).putExtras(args));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
        // Background, enabled state and text are applied after all branches, so every path leaves
        // the button consistent.
        applyBtn.setBackgroundResource(R.drawable.btn_blue_selector);
        applyBtn.setEnabled(applyBtnEnabled);
        applyBtn.setText(btnTextID);

        View changeBtn = findViewById(R.id.btn_change_event);
        CrewStateV2 state = new CrewStateStore().getState();
        // Editing is offered only to the leader or assistant of the event's own crew, and only for
        // status 1 or 2; ended or canceled events cannot be edited.
        if (eventDetail.crewid == state.crewid && state.isLeaderOrAsst() &&
                (eventDetail.getEventStatus() == 1 || eventDetail.getEventStatus() == 2)) {
            // The activity itself handles the click, and onClick routes btn_change_event to the
            // editor.
            changeBtn.setOnClickListener(this);
            changeBtn.setVisibility(View.VISIBLE);
        } else {
            changeBtn.setVisibility(View.GONE);
        }

        // Deadline, start and end are multiplied by 1000L, treating them as seconds for a
        // formatter that takes milliseconds. The long literal keeps the product in long
        // arithmetic, so a value like 1,700,000,000 does not overflow.
        tv_dealtime.setText(DateUtils.formatDateMinute(eventDetail
                .getDeadline() * 1000L));
        tv_description.setText(eventDetail.getContent());
        tv_starttime.setText(DateUtils.formatDateMinute(eventDetail.start_time * 1000L));
        tv_endtime.setText(DateUtils.formatDateMinute(eventDetail.end_time * 1000L));
        // Shows joined/limit, e.g. "12/30", or the joined count followed by the no-limit text when
        // max_cnt is 0.
        tv_people_max.setText(eventDetail.join_cnt + "/" + (eventDetail.max_cnt == 0 ? getString(R.string.no_limit_people) : eventDetail.max_cnt));

        if (eventDetail.getUsers() != null) {
            showMemberAvatars(eventDetail.getUsers(), eventDetail.getCreator_uid());
        }

        // Reuses the event list row layout as a header card; its entry arrow is hidden because the
        // user is already on the detail page.
        CrewEventVH vh = new CrewEventVH(findViewById(R.id.include));
        vh.bindEvent(eventDetail);
        vh.setCrewName(crewDetail.crewname);
        vh.entryView.setVisibility(View.GONE);

        // Status icon follows the status code; a canceled event (5) also hides both info lines.
        // Other codes leave the icon as bindEvent set it.
        switch (eventDetail.getEventStatus()) {
            case 2:
                vh.statusIcon.setImageResource(R.drawable.ico_deadline);
                break;
            case 1:
                vh.statusIcon.setImageResource(R.drawable.ico_applying);
                break;
            case 5:
                vh.statusIcon.setImageResource(R.drawable.ico_cancel);
                vh.firstInfoView.setVisibility(View.GONE);
                vh.secondInfoView.setVisibility(View.GONE);
                break;
            case 4:
                vh.statusIcon.setImageResource(R.drawable.ico_end);
                break;
        }
        vh.statusIcon.setPadding(ScreenUtils.dp2px(this, 20), 0, 0, 0);
    }

    /**
     * The result is delivered asynchronously to onEventDetailLoaded, not returned.
     */
    public final void requestEventDetail(int crewid, String eventid) {
        eventDetailPresenter.loadEventDetail(crewid, eventid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the edit launch in onClick. After a successful edit, the locally
        // stored copy is shown at once, then a fresh copy is requested from the server.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            eventDetail = eventLoader.getEventDetail(eventDetail.getEvent_id());
            updateEventViews();
            requestEventDetail(crewDetail.getCrewid(), eventDetail.getEvent_id());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_change_event) {
            GActivityCenter.CrewEventEditActivity()
                    .crewid(crewDetail.getCrewid())
                    .event_id(eventDetail.getEvent_id())
                    .startForResult(this, 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_event_detail);
        // Field injection must come before anything reads crewid or event_id below.
        TorvaDor.inject(this);
        setTitle(R.string.crew_event);

        userCache = UserInfoCache.getInstance();
        crewLoader = new CrewLocalStore();
        eventLoader = new EventRepository();
        avatarLoader = new UserListPresenter(this);
        // All presenters report back to this activity, so they are created before any load is
        // started.
        eventDetailPresenter = new EventDetailLoaderPresenter(this, new BaseLoading(this));
        joinPresenter = new EventJoinPresenter(this, new BaseLoading(this));
        crewPresenter = new CrewHomePresenter(this, new BaseLoading(this));

        // Cached copies are shown immediately; the remote request at the end of onCreate refreshes
        // them.
        eventDetail = eventLoader.getEventDetail(event_id);
        crewDetail = crewLoader.findCrewByCrewId(crewid);

        // The crew request returns through showCrewDetail, which replaces crewDetail.
        loadCrewDetail(crewid);

        // An empty participant list gets the creator added, so the avatar row always shows at
        // least one person.
        if (eventDetail.getUsers().size() == 0) {
            eventDetail.getUsers().add(new CrewEventDetail.EventUser(eventDetail.getCreator_uid()));
        }
        updateEventViews();
        requestEventDetail(crewid, event_id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu item is identified by its title "share", which onOptionsItemSelected compares
        // against.
        menu.add("share").setIcon(TopBar.topRightMoreIcon)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onEventDetailLoaded(CrewEventDetail eventDetail) {
        // The field is assigned before the null check, so a null result clears the current event;
        // views are updated only for a non-null one.
        this.eventDetail = eventDetail;
        if (this.eventDetail != null) {
            // The crew id comes from the current crew, since later checks compare
            // eventDetail.crewid with the user's crew.
            this.eventDetail.setCrewid(crewDetail.getCrewid());
            updateEventViews();
            if (eventDetail.getUsers() != null && eventDetail.getUsers().size() > 0) {
                // Collects participant uids by field name so their profiles can be fetched;
                // avatars refresh through onUserInfosLoaded.
                List<Integer> uids = ListUtils.pluckFieldValues(eventDetail.getUsers(), "uid");
                if (uids != null && uids.size() > 0)
                    avatarLoader.loadUserInfos(uids);
            }
        }
    }

    @Override
    public void onEventJoin(CrewEventDetail eventDetail) {
        // The joined event replaces the current one, so the button switches to the joined label on
        // redraw.
        this.eventDetail = eventDetail;
        updateEventViews();
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence item) {
        // Matches the title given to the menu item in onCreateOptionsMenu.
        if (item.equals("share")) {
            shareEvent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError() {

    }

    /**
     * Passes 0 as the second argument; the crew detail comes back through showCrewDetail.
     */
    public final void loadCrewDetail(int crewid) {
        /**load new crew detail*/
        crewPresenter.showMemberChange(crewid, 0);
    }

    @Override
    public void showCrewDetail(CrewDetail crewDetail) {
        // Only this callback of CrewHomeCallback is used; the empty ones after it ignore the other
        // crew home data.
        this.crewDetail = crewDetail;
    }

    @Override
    public void showTiers(List<CrewTierInfo> tiers) {

    }

    @Override
    public void onPageLoaded(List<UserDetail> users, int requestPage) {

    }

    @Override
    public void onUsersRefreshed(List<UserDetail> users) {

    }

    @Override
    public void showCheckIns(CheckInList users, int totalCount) {

    }

    @Override
    public void showCrewRank(CrewHomePageRankList data) {

    }

    @Override
    public void showContributionRank(CrewContributionHomePageRankList data) {

    }

    @Override
    public void showStatistics(CrewHomePageStatistics data) {

    }

    @Override
    public void showRecommendEvent(RecomEvent data) {

    }

    @Override
    public void onSectionLoaded() {

    }

    /**
     * Fills the fixed avatar slots in layout_crew_user from participants sorted creator-first. A
     * slot is either an ImageView itself or a container holding iv_crew_user0. The slot with id
     * img_crew_members acts as an entry point to the full participant list.
     */
    public final void showMemberAvatars(List<CrewEventDetail.EventUser> users, int leaderuid) {
        users = sortEventUsers(users, leaderuid);
        // A copy taken after sorting, so the click listener keeps this order even if the list is
        // later changed.
        final ArrayList<CrewEventDetail.EventUser> finalUsers = new ArrayList<CrewEventDetail.EventUser>(users);

        ViewGroup vg = (ViewGroup) findViewById(R.id.layout_crew_user);

        final int leaderUid = leaderuid;
        // Width left for the avatar row is the screen width minus 80dp. Each slot gets an equal
        // square share: a 1080px screen at density 3 gives 1080 - 240 = 840px, and with 7 slots
        // each is 120px.
        final int latoutWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 80);

        View.OnClickListener avatarListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 跳到人员列表
                ArrayList<Integer> thoseUids = ListUtils.copyList(ListUtils.pluckFieldValuesAs(finalUsers, "uid", Integer.class));
                // The keys "crewid", "leader uid" and "uid_list" must match those read by
                // CrewEventUserListActivity.fetchMembers.
                Bundle args = new Bundle();
                args.putInt("crewid", crewDetail.crewid);
                args.putInt("leader uid", leaderUid);
                args.putIntegerArrayList("uid_list", thoseUids);

                Intent i = new Intent(CrewEventDetailActivity.this.getContext(), CrewEventUserListActivity.class);
                i.putExtras(args);
                startActivity(i);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        for (int i = 0; i < vg.getChildCount(); i++) {
            // An exception in one slot is caught, so the remaining slots are still laid out and
            // filled.
            try {
                View view;
                View v = vg.getChildAt(i);
                ImageView iv;
                if (v instanceof ImageView) {
                    view = v;
                    iv = (ImageView) v;
                } else {
                    view = v.findViewById(R.id.iv_crew_user0);
                    iv = (ImageView) view;
                    ((ImageView) view).getLayoutParams().width = latoutWidth / vg.getChildCount();
                    ((ImageView) view).getLayoutParams().height = latoutWidth / vg.getChildCount();
                    view.invalidate();

                }
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.width = latoutWidth / vg.getChildCount();
                lp.height = latoutWidth / vg.getChildCount();
                v.setLayoutParams(lp);

                // Slots with an index below the participant count are shown. The members-list slot
                // only gets the click listener; the others load that user's face.
                if (i < users.size()) {
                    if (iv.getId() == R.id.img_crew_members) {
                        iv.setVisibility(View.VISIBLE);
                        iv.setOnClickListener(avatarListener);
                    } else {
                        int uid = users.get(i).uid;
                        BasicUser user;

                        // Users missing from the cache get a bare UserInfo with only the uid; the
                        // face stays empty until onUserInfosLoaded redraws.
                        if (userCache.containsUid(uid)) {
                            user = userCache.getUserInfo(uid);
                        } else {
                            user = new UserInfo(uid);
                        }
                        if (!TextUtils.isEmpty(user.faceurl)) {
                            if (iv instanceof SimpleDraweeView) {
                                ((SimpleDraweeView) iv).setImageURI(Uri.parse(ImageUrls.buildThumbUrl(user.faceurl, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90")));
                            }
                        }
                        iv.setOnClickListener(avatarListener);
                        iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Extra slots become INVISIBLE, not GONE, so they keep their width. The
                    // members-list slot hides only when participants number fewer than slots minus
                    // one, and slot 0 is never hidden here.
                    if (iv.getId() == R.id.img_crew_members && users.size() < vg.getChildCount() - 1) {
                        iv.setVisibility(View.INVISIBLE);
                    } else {
                        if (i != 0) {
                            iv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * 排序活动成员 创建者第一位 然后按加入时间排序
     *
     * @param users   成员列表
     * @param leaderUid 创建者uid
     * @return 排序后的同一列表
     */
    public final List<CrewEventDetail.EventUser> sortEventUsers(List<CrewEventDetail.EventUser> users, final int leaderUid) {
        // Sorts in place with the creator first, then by ascending join_time. For example, creator
        // C joining at 300 and others at 100 and 200 gives C, 100, 200. The subtraction assumes
        // join_time differences fit in an int.
        Collections.sort(users, new Comparator<CrewEventDetail.EventUser>() {
            @Override
            public int compare(CrewEventDetail.EventUser a, CrewEventDetail.EventUser b) {
                if (a.uid == leaderUid) {
                    return -1;
                } else if (b.uid == leaderUid){
                    return 1;
                }
                return a.join_time - b.join_time;
            }
        });
        return users;
    }
}
