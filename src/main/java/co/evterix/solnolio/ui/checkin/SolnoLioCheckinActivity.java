/*
 * Shows who has checked in on one route. launch passes the route id as the "domainId" extra,
 * onCreate sets up the list and asks a CheckinPresenter to load it, and the presenter answers
 * through the two CheckinCallback methods. The loaded entries go into the activity's checkins
 * list, which the inner adapter reads on every count and bind. The empty view is shown whenever
 * that list is empty after a load or an error.
 */
package co.evterix.solnolio.ui.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.solnolio.R;
import co.evterix.solnolio.bean.SolnoLioCheckin;

import app.solnolio.presenter.CheckinPresenter;
import app.util.ScreenUtils;
import domain.checkin.CheckinCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The runners who checked in on a route, with how often each did.
 */
public class SolnoLioCheckinActivity extends AppCompactBaseActivity implements CheckinCallback {

    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Read by CheckinAdapter for its item count and each bind; it starts empty, so nothing is
     * shown before the first load.
     */
    public List<SolnoLioCheckin> checkins = new ArrayList<>();

    public static void launch(Context context, String domainId) {
        Intent intent = new Intent(context, SolnoLioCheckinActivity.class);
        intent.putExtra("domainId", domainId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solnolio_checkin);
        setTitle("跑过的人");
        recyclerView = findViewById(R.id.rv_domain_rank);
        emptyView = findViewById(R.id.tv_domain_rank_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the load starts, so the callback can call
        // notifyDataSetChanged on it; until then its count is 0.
        recyclerView.setAdapter(new CheckinAdapter());
        // If the activity was started without the extra, a null route id is passed on as is.
        new CheckinPresenter(this).loadCheckins(getIntent().getStringExtra("domainId"));
    }

    @Override
    public void onCheckinListLoaded(List<SolnoLioCheckin> checkinList) {
        // Clearing first makes each load replace the earlier rows instead of appending to them; a
        // null result leaves the list empty and shows the empty view.
        checkins.clear();
        if (checkinList != null) {
            checkins.addAll(checkinList);
        }
        emptyView.setVisibility(checkins.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCheckinError(Throwable throwable) {
        // On an error, rows from an earlier load stay on screen; the empty view only appears if
        // nothing had been loaded yet.
        emptyView.setVisibility(checkins.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public class CheckinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_solnolio_rank, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows follow list order, and the rank text is position + 1, so the first check-in
            // shows 1.
            SolnoLioCheckin checkin = checkins.get(position);
            // A User is assembled from the check-in's own fields just to feed the head view and
            // its VIP badge.
            User user = new User();
            user.setUid(checkin.getUid());
            user.setFaceurl(checkin.getFaceurl());
            user.setVerType(checkin.getVerType());
            user.setNick(checkin.getNick());
            // This list shares the rank row layout but shows no champion mark and no own-rank
            // label; hiding them on every bind keeps recycled rows consistent.
            holder.itemView.findViewById(R.id.iv_domain_champion).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.tv_domain_my_rank).setVisibility(View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.tv_domain_rank)).setText(String.valueOf(position + 1));
            ((VipUserHeadViewV2) holder.itemView.findViewById(R.id.iv_domain_head)).bindUser(user, ScreenUtils.dp2px(40.0F));
            ((TextView) holder.itemView.findViewById(R.id.tv_domain_name)).setText(checkin.getNick());
            ((TextView) holder.itemView.findViewById(R.id.tv_domain_checkin_count)).setText(String.valueOf(checkin.getCheckinCount()));
            // Tapping a row opens that user through UserOnClickListener with the check-in's uid.
            holder.itemView.setOnClickListener(new UserOnClickListener(checkin.getUid(), true));
        }

        @Override
        public int getItemCount() {
            return checkins.size();
        }
    }
}
