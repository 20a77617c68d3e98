/*
 * Shows a paged list of point records of one kind, income ("I") or expense ("D"), chosen from the
 * tab index in the arguments. Each page is requested from MissionViewModel with the id of the last
 * record shown as a cursor; the LiveData observer appends the page, decides from its size whether
 * more exist and moves the cursor. Scrolling to the bottom while idle loads the next page, the
 * loading flag keeps a single request in flight, and the adapter adds a footer row with loading or
 * end-of-list text.
 */
package co.evterix.middleware.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.middleware.R;
import co.evterix.middleware.bean.mission.MissionPoint;
import co.evterix.middleware.viewmodel.MissionViewModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 账户积分记录中收入、支出两种类型记录
 */
public class MissionPointFragment extends Fragment {
    public LinearLayout emptyLayout; // 为空的提示
    public RecyclerView recyclerView; // 列表
    public TextView emptyText; // 无数据提示语

    public MissionViewModel missionViewModel; // viewModel
    /**
     * Records shown so far; the observer fills it and the adapter reads it directly.
     */
    public List<MissionPoint> points = new ArrayList<>();
    public PointAdapter adapter;

    /**
     * loading is true from requestPage until the observer handles a result; hasMore is true only
     * after a full page has arrived.
     */
    public boolean loading;
    public boolean hasMore;

    public String pointType = "I"; // I-收入，D-支出

    /**
     * Cursor for the next request: 0 asks for the first page, otherwise it holds the id of the
     * last record shown.
     */
    public int lastId = 0;
    public int pageSize = 20;

    public static MissionPointFragment newInstance(int tabIndex) {
        MissionPointFragment pointFragment = new MissionPointFragment();
        // tabIndex:1为支出，否则为收入
        Bundle args = new Bundle();
        args.putInt("type", tabIndex);
        pointFragment.setArguments(args);
        return pointFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mission_point, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.ll_point_empty);
        emptyText = view.findViewById(R.id.tv_point_empty);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the view model and its LiveData outlive the view.
        missionViewModel = ViewModelProviders.of(this).get(MissionViewModel.class);

        // Without arguments the type stays income and the empty text keeps the layout's default.
        if (getArguments() != null) {
            int type = getArguments().getInt("type");
            if (type == 1) {
                pointType = "D";
                emptyText.setText("没有任何支出呢");
            } else {
                pointType = "I";
                emptyText.setText("这里还没有收入哦，快去做任务赚取吧！");
            }
        }

        setupRecyclerView();
        observeData();

        // The observer is attached before the first request goes out.
        requestPage();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new PointAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Checked only once scrolling settles; the footer switches to its loading state before
            // the request is sent.
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                if (!recyclerView.canScrollVertically(1) // 如果手机屏幕不能向下滚动,说明已经到底部了
                        && hasMore && !loading) {
                    adapter.setFooter(true, getString(R.string.loading));
                    requestPage();
                }
            }
            }

        });
    }

    public final void requestPage(){
        // Drops a call while a request is in flight; only the observer clears the flag, for every
        // outcome including a null result.
        if (loading) {
            return;
        }
        loading = true;
        missionViewModel.loadPoints(lastId, pageSize, pointType);
    }

    public final void observeData(){
        // The observer is bound to the fragment, so it is added only once across view recreations.
        if (missionViewModel.pointsLiveData.hasObservers()) {
            return;
        }
        missionViewModel.pointsLiveData.observe(this, (missionPoints -> {
            // A null list clears the flag and leaves the records and footer as they are.
            if (missionPoints == null) {
                loading = false;
                return;
            }

            // An empty first page shows the empty hint; an empty later page falls through, adds
            // nothing and sets the end footer.
            if (missionPoints.size() == 0 && lastId == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                loading = false;
                return;
            }

            // A zero cursor means a first page, which replaces the records rather than appending.
            if(lastId == 0){
                points.clear();
            }
            points.addAll(missionPoints);
            adapter.notifyDataSetChanged();

            emptyLayout.setVisibility(View.GONE);
            // A full page means more may follow: with pageSize 20, receiving 20 records sets
            // hasMore, while 7 records end the list.
            if (missionPoints.size() == pageSize) {
                adapter.setFooter(false, getString(R.string.refresh_load_more));
                hasMore = true;
            } else {
                adapter.setFooter(false, getString(R.string.shoe_home_not_found));
                hasMore = false;
            }
            // points is non-empty here because an empty first page returned above; the next
            // request continues after this id.
            lastId = points.get(points.size() - 1).getId();

            loading = false;
        }));
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public class PointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public boolean footerLoading = false;
        public String footerText = "";

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType == FOOTER){
                View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_refreshing_footer, parent, false);
                return new FooterViewHolder(footerView);
            }else{
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mission_point, parent, false);
                return new PointViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()){
                case POINT:
                    PointViewHolder pointViewHolder = (PointViewHolder) holder;
                    MissionPoint point = points.get(position);
                    pointViewHolder.titleText.setText(point.getBizDesc());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    // recordTime is in seconds; multiplying by 1000 gives the milliseconds
                    // SimpleDateFormat expects.
                    pointViewHolder.dateText.setText(dateFormat.format(point.getRecordTime() * 1000L));
                    // Positive amounts get an explicit plus; negative ones already carry a minus,
                    // and zero is shown bare.
                    if(point.getPoints() > 0){
                        pointViewHolder.pointsText.setText("+" + point.getPoints());
                    }else{
                        pointViewHolder.pointsText.setText(String.valueOf(point.getPoints()));
                    }
                    break;
                case FOOTER:
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    footerViewHolder.progressBar.setVisibility(footerLoading ? View.VISIBLE : View.GONE);
                    footerViewHolder.refreshingText.setText(footerText);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With any records the count is at least 2, so the last position is always the footer:
            // 20 records give 21 items and position 20 is the footer.
            if(getItemCount() > 1 && position == getItemCount()-1){
                return FOOTER;
            }else{
                return POINT;
            }
        }

        @Override
        public int getItemCount() {
            // The footer row exists only when there is at least one record.
            return points.size() > 0 ? points.size() + 1 : 0;
        }

        public void setFooter(boolean loading, String text){
            // With no records there is no footer row to update.
            if (points.size() == 0) {
                return;
            }
            this.footerLoading = loading;
            this.footerText = text;
            // Only the footer row is redrawn.
            notifyItemChanged(getItemCount() - 1);
        }

        private final int FOOTER = 2;
        private final int POINT = 1;

        public class PointViewHolder extends RecyclerView.ViewHolder{
            public TextView titleText;
            public TextView dateText;
            public TextView pointsText;

            public PointViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_point_title);
                dateText = itemView.findViewById(R.id.tv_point_date);
                pointsText = itemView.findViewById(R.id.tv_point_add);
            }
        }

        public class FooterViewHolder extends RecyclerView.ViewHolder{
            public ProgressBar progressBar;
            public TextView refreshingText;

            public FooterViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(co.evterix.avatar.R.id.view_refreshing_progress);
                refreshingText = view.findViewById(co.evterix.avatar.R.id.tv_refreshing);
            }
        }
    }
}
