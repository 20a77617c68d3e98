/*
 * Lets the user pick one record for an appeal and returns it to the calling activity. onCreate
 * binds the views, creates the repository with this activity as its callback, and installs an
 * adapter over an empty list. onListLoaded later swaps in the loaded items and toggles between the
 * data and empty layouts. Each row is drawn by IssueItem, and tapping its button puts two of the
 * item's values into the result Intent and finishes. onDestroy asks the repository to clear its
 * subscriptions.
 */
package co.evterix.appeal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.adapter.MultiTypeAdapter.MultiTypeAdapter;
import co.evterix.appeal.R;
import co.evterix.appeal.R2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ResourceUtils;
import app.widget.adapter.multitype.ItemBinder;
import appeal.model.AppealedRunRepository;
import appeal.presenter.AppealListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉问题的选择页面
 */
public class IssueListActivity extends AppCompactBaseActivity implements AppealListCallback {
    @BindView(R2.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R2.id.layout_data)
    public LinearLayout layout_data;
    @BindView(R2.id.layout_empty)
    public LinearLayout layout_empty;

    public MultiTypeAdapter adapter;
    /**
     * The repository receives this activity as its callback, and results arrive through onListLoaded.
     */
    public AppealedRunRepository presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_list);
        setTitle(ResourceUtils.getString(R.string.appeal_select_the_problem_record));

        ButterKnife.bind(this);

        // Created after binding, so the views exist before any callback can reach onListLoaded.
        presenter = new AppealedRunRepository(this, this);

        // Starts with an empty list so adapter is non-null before onListLoaded runs.
        setupRecycler(recyclerview, new ArrayList<>());
    }

    @Override
    public void onListLoaded(List<AppealedRunRepository.AppealItem> items) {
        // A null or empty list shows the empty layout and hides the data layout, and any non-empty
        // list does the opposite.
        if (items != null && items.size() > 0) {
            layout_data.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        } else {
            layout_data.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
        }
        // The list is handed to the adapter even when it is null or empty, and the whole list is
        // then redrawn.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without presenter having been assigned.
        if (presenter != null) {
            presenter.clearSubscriptions();
        }
    }

    public void setupRecycler(RecyclerView recyclerView, List<AppealedRunRepository.AppealItem> items) {
        // The list is vertical and not reversed, so rows run top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));

        adapter = new MultiTypeAdapter(items);
        // Every AppealItem in the list is drawn by an IssueItem binder.
        adapter.register(AppealedRunRepository.AppealItem.class, new IssueItem());
        recyclerView.setAdapter(adapter);
    }

    public class IssueItem extends ItemBinder<IssueItem.IssueViewHolder, AppealedRunRepository.AppealItem> {
        @Override
        public IssueViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_issue, parent, false);
            return new IssueViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(IssueViewHolder holder, final AppealedRunRepository.AppealItem item, int position) {
            holder.tvItemRecordSecond.setText(item.getUrl());
            holder.layoutBtnVenueAddressR.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The result carries getType under postId and getImageUrl with " km" appended
                    // under runDistance, so a value x becomes "x km".
                    intent.putExtra("postId", item.getType());
                    intent.putExtra("runDistance", item.getImageUrl() + " km");
                    // setResult comes before finish so that the caller receives RESULT_OK with
                    // this Intent.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The last row hides its divider. For example, with 3 items, positions 0 and 1 show it
            // and position 2 hides it.
            if (position >= IssueListActivity.this.adapter.getItems().size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.tvItemRecordMeter.setText(item.getImageUrl());
            holder.tvItemRecordTime.setText(item.getTitle());
        }

        /**
         * Holds the row's views, which are filled by ButterKnife from the inflated item_issue
         * layout.
         */
        public class IssueViewHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.tv_item_record_time)
            public TextView tvItemRecordTime;
            @BindView(R2.id.tv_item_record_meter)
            public TextView tvItemRecordMeter;
            @BindView(R2.id.tv_item_record_dis_unit)
            public TextView tvItemRecordDisUnit;
            @BindView(R2.id.tv_item_record_second)
            public TextView tvItemRecordSecond;
            @BindView(R2.id.layout_info)
            public RelativeLayout layoutInfo;
            @BindView(R2.id.layout_btn_venue_address_r)
            public RelativeLayout layoutBtnVenueAddressR;
            @BindView(R2.id.line)
            public View line;

            public IssueViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
