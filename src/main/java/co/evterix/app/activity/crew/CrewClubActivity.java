/*
 * Shows one club: a header with the club's face, name and member count, and a list of its member
 * crews below it. onCreate binds any cached club at once, then asks the server for club info and
 * the member list. The club-info reply is saved to ClubCache and re-bound, and onResume re-reads
 * that cache. Tapping a crew row opens either the user's own crew page or the public crew page.
 * The header's detail button opens an intro dialog, and finish() closes that dialog before it
 * closes the screen.
 */
package co.evterix.app.activity.crew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.crew.crew.CrewV1Activity;
import co.evterix.app.view.rank.ui.CrewClubRankActivity;
import co.evterix.crew.bean.crew.CrewClub;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.ui.main.MyCrewActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import crew.api.ClubRequest;
import crew.api.base.ResponseHandler;
import app.vip.prefs.CrewV2Cache;
import app.util.CityNameUtils;
import app.util.ImageLoader;
import crew.cache.CrewStateStore;
import crew.club.cache.ClubCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@RouterActivity("crew_club")
public class CrewClubActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the "club_id" route field by TorvaDor.inject in onCreate; when it is empty,
     * onCreate starts no requests, but onResume still looks it up in the cache.
     */
    @RouterField("club_id")
    public String mClubId;

    public LinearLayout emptyView;
    public ListView listView;
    public CrewClubAdapter adapter;
    public ClubCache clubDataSource;
    /**
     * Holds the most recent intro dialog; finish() checks it, so while it is showing a finish()
     * call only closes the dialog.
     */
    public Dialog dialog;

    /**
     * Stays null until the cache or the server supplies a club; bindClub returns early while it is
     * null.
     */
    public CrewClub crewClub;
    public ImageView faceView;
    public TextView nameView;
    public TextView membersCountView;

    // Closes the intro dialog first if it is showing
    @Override
    public void finish() {
        if (dialog != null && dialog.isShowing()) {
            dismissDialog();
        } else {
            super.finish();
        }
    }

    /**
     * Must run after setContentView and before bindClub, because bindClub writes into the header
     * views found here.
     */
    public final void initView() {
        emptyView = (LinearLayout) findViewById(R.id.view_empty);
        listView = (ListView) findViewById(R.id.listView);

        View headView = LayoutInflater.from(this).inflate(R.layout.header_crew_club_r, null);
        faceView = (ImageView) headView.findViewById(R.id.himg_crew_club_face);
        nameView = (TextView) headView.findViewById(R.id.tv_crew_club_name);
        membersCountView = (TextView) headView.findViewById(R.id.tv_club_members_count);
        headView.findViewById(R.id.btn_crew_club_detail).setOnClickListener(this);
        headView.findViewById(R.id.btn_crew_club_detail).setOnClickListener(this);
        headView.findViewById(R.id.btn_club_rank).setOnClickListener(this);

        // The header scrolls with the rows; the adapter's positions count from the first crew, not
        // from the header.
        listView.addHeaderView(headView);
        adapter = new CrewClubAdapter(this);
        // An empty list keeps getCount from hitting a null list before loadCrews answers.
        adapter.setCrews(new ArrayList<>());
        listView.setAdapter(adapter);
    }

    /**
     * Safe to repeat: it is called with the cached club in onCreate, after each club-info reply,
     * and on every onResume.
     */
    public final void bindClub() {
        if (crewClub == null) {
            return;
        }

        // Only the club leader gets the edit icon, whose tap is handled in onTopBarRightClick.
        if (MyInfo.getInstance().uid == crewClub.leader) {
            getTopBar().setTitleRes(R.string.crew_club).setRightIcon(R.drawable.ic_club_edit);
        }

        // The face tap handler and thumbnail load are set only for a non-empty URL; otherwise the
        // view keeps whatever it had.
        if (!TextUtils.isEmpty(crewClub.faceurl)) {
            faceView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    GActivityCenter.ImageActivity()
                            .imageUrl(crewClub.faceurl)
                            .start(CrewClubActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Loads a 200x200 webp thumbnail of the club face
            ImageLoader.getInstance().loadBitmap(this, crewClub.faceurl+"!/both/200x200/compress/true/rotate/auto/format/webp/quality/90", new ImageLoader.ImageLoadListener() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap) {
                    // post() runs the bitmap update on the view's UI thread, whichever thread the
                    // loader calls back on.
                    faceView.post(new Runnable() {
                        @Override
                        public void run() {
                            faceView.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        }

        nameView.setText(crewClub.clubname);
        // The member count is joined with "" so the format resource receives it as a string.
        membersCountView.setText(getString(R.string.club_total_member, crewClub.totalmember+""));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_crew_club_detail:
                showIntroDialog(this);
                break;
            case R.id.btn_club_rank:
                startActivity(new Intent(this, CrewClubRankActivity.class));
                break;
            default:
                break;
        }
        // Recorded for every click, including ids that fall to the default case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the mClubId check below, which reads the routed value.
        TorvaDor.inject(this);

        setContentView(R.layout.activity_crew_club);

        getTopBar().setTitleRes(R.string.crew_club);
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));

        clubDataSource = new ClubCache();

        initView();

        // Binding the cached club first shows data before the network replies; club info and
        // members then load as two separate requests.
        if (!TextUtils.isEmpty(mClubId)) {
            crewClub = clubDataSource.getClub(mClubId);
            bindClub();
            loadClub(mClubId);
            loadCrews(mClubId);
        }
    }

    @Override
    public void onResume()
    {
        // Replaces crewClub with whatever the cache holds for mClubId, so a club saved by loadClub
        // is shown again on return; a cache miss leaves the screen as it was, because bindClub
        // ignores null.
        crewClub = clubDataSource.getClub(mClubId);
        bindClub();
        super.onResume();
    }

    @Override
    public void onTopBarRightClick() {
        // The edit screen is told it is editing a club and which id, via "isClub" and
        // "organization_id".
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClub", true);
        bundle.putString("organization_id", mClubId);
        launchActivity(CrewOrClubEditActivity.class, bundle, 1);
    }

    public final void loadClub(String clubId) {
        ClubRequest.createClubInfo(clubId, new ResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String error, JSONObject response) {
                // Only the "data" object of the reply is parsed; saving before binding means later
                // onResume lookups see this fresh copy.
                crewClub = CrewClub.valueOf(response.optJSONObject("data"));
                clubDataSource.saveClub(crewClub);
                bindClub();
            }

            @Override
            public String getLoadingMessage() {
                return getString(R.string.network_requesting);
            }
        });
    }

    public final void loadCrews(String clubId) {
        ClubRequest.createClubMembers(clubId, new ResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String error, JSONObject response) {
                CrewV2Cache crewDataSource = new CrewV2Cache();
                // The member reply is parsed through a CrewV2Cache, and its list replaces the
                // adapter's list outright.
                crewDataSource.init(response, true);
                adapter.setCrews(crewDataSource.getList());

                // Invalidating, rather than only notifying a change, makes the list drop its
                // current rows and rebuild them.
                adapter.notifyDataSetInvalidated();
                // The empty view shows only when the reply holds zero crews.
                emptyView.setVisibility(crewDataSource.getList().size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public String getLoadingMessage() {
                return getString(R.string.network_requesting);
            }
        });
    }

    public class CrewClubAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public List<CrewV2> crews;

        public CrewClubAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setCrews(List<CrewV2> crews) {
            this.crews = crews;
        }

        @Override
        public int getCount() {
            // Needs a non-null list, which initView guarantees by setting an empty one.
            return crews.size();
        }

        @Override
        public Object getItem(int i) {
            return crews.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions, so they are not stable across reloads.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Each row layout is inflated once; its child views are looked up then and kept in the
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_discover_crew, null);
                SimpleDraweeView iv_cover = (SimpleDraweeView) convertView.findViewById(co.evterix.map.R.id.iv_cover);
                holder.nameView = (TextView) convertView.findViewById(co.evterix.map.R.id.tv_name);
                holder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
                holder.recommendView = (TextView) convertView.findViewById(R.id.tv_recommend);
                holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
                holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                holder.descLayout = (LinearLayout) convertView.findViewById(R.id.ll_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CrewV2 crew = (CrewV2) getItem(position);
            // The divider is hidden here and then shown again for every row except the last.
            holder.bottomLine.setVisibility(View.GONE);
            // Location with no separator, then two tabs and the member count followed by "人".
            holder.locationView.setText(CityNameUtils.formatLocationWithSeparator(crew.province, crew.city, "")
                    + "\t\t" + crew.totalmember + "人");
            holder.nameView.setText(crew.crewname);
            if (position == getCount() - 1) {
                holder.bottomLine.setVisibility(View.GONE);

            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            // Recommendation flag: a non-empty is_recommend is parsed as an int; an empty reason
            // forces 0; otherwise a parsed 0 falls back to getIsRecommend(). Example: is_recommend
            // "", reason "x", getIsRecommend() 1 gives 1, so the reason text and badge show.
            // is_recommend "2" with reason "x" gives 2: the remark text shows and the badge hides.
            int isRecommendChanged = 0;
            if(!TextUtils.isEmpty(crew.getIs_recommend())){
                isRecommendChanged = Integer.parseInt(crew.getIs_recommend());
            }
            if(TextUtils.isEmpty(crew.getReason())){
                isRecommendChanged = 0;
            }else{
                if(!(isRecommendChanged!=0)){
                    isRecommendChanged = crew.getIsRecommend();
                }
            }
            holder.remarkView.setText(isRecommendChanged == 1 ? crew.getReason() : crew.remark);
            holder.recommendView.setVisibility(isRecommendChanged == 1 ? View.VISIBLE : View.GONE);
            holder.remarkView.setSelected(false);
            // The description block shows when the flag is any non-zero value or the crew has a
            // remark.
            holder.descLayout.setVisibility(isRecommendChanged != 0 || !TextUtils.isEmpty(crew.remark) ? View.VISIBLE : View.GONE);

            // A fresh listener on every bind keeps a recycled row tied to the crew it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CrewStateStore crewStateDataSource = new CrewStateStore();
                    // The user's crew state is read at tap time, so a crew joined since the list
                    // loaded is matched by id.
                    CrewStateV2 crewState= crewStateDataSource.getState();

                    // Own crew opens the member page, other crews open the public page
                    if (crew.getCrewid() == crewState.crewid) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("crewid", crew.crewid);
                        bundle.putInt("nodeid", crew.getNodeId());
                        launchActivity(MyCrewActivity.class, bundle, false);

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("crewid", crew.crewid);
                        bundle.putBoolean("is_from_club", true);
                        launchActivity(CrewV1Activity.class, bundle, false);

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
            public TextView remarkView;
            public TextView recommendView;
            public TextView locationView;
            public View bottomLine;
            public LinearLayout descLayout;

            private ViewHolder() {
            }
        }
    }

    /**
     * Any exception from dismissing is swallowed.
     */
    public final void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Reuses the shared introduction layout for a club: crew-only extras are hidden, the labels
     * are switched to club strings, and the club id, the " · "-joined location and the remark are
     * filled in. Each call builds a new Dialog and replaces the field. Any exception is swallowed,
     * so a failure shows no dialog.
     */
    public final void showIntroDialog(Context context) {
        try {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_introduction, null);
            ImageView img_delete = (ImageView) contentView.findViewById(R.id.img_delete);

            contentView.findViewById(R.id.layout_crew_info_extras).setVisibility(View.GONE);
            ((TextView)contentView.findViewById(R.id.tv_id_tips)).setText(R.string.club_id);
            ((TextView)contentView.findViewById(R.id.tv_organization_id)).setText(crewClub.clubid);
            ((TextView)contentView.findViewById(R.id.tv_location_tips)).setText(R.string.club_location);
            ((TextView)contentView.findViewById(R.id.tv_organization_location)).setText(
                    CityNameUtils.formatLocationWithSeparator(crewClub.province, crewClub.city, " · "));
            ((TextView)contentView.findViewById(R.id.tv_description_tips)).setText(R.string.club_description);
            ((TextView)contentView.findViewById(R.id.tv_organization_description)).setText(crewClub.remark);
            dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(contentView);
            // Back and outside taps cancel the dialog, as well as the close icon.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            img_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismissDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }
}
