/*
 * Lists the user's run records in pages and returns the tapped one to the caller. onCreate binds
 * the views, builds the adapter, and then starts observing the view model, whose first call loads
 * page one with lastTime 0. Scrolling to the end requests the next page, keyed on the last
 * record's lasttime. Tapping a record stores it in resultIntent and requests its solnolio info.
 * That answer, success or not, sets the result and leaves through onBackPressed.
 */
package co.evterix.feed.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.RequestType;
import co.evterix.app.domain.RunRecord;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.bean.FeedSolnoLioInfo;
import co.evterix.feed.ui.adapter.UserRecordChooseAdapter;
import co.evterix.feed.viewmodel.RecordDataViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.core.UserManager;
import app.util.ActivityUtils;
import app.net.result.Result2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 动态选择跑步记录
 */
@Deprecated
public class ChooseFeedRecordActivity extends AppCompactBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    public RecordDataViewModel viewModel;
    public Intent resultIntent; // 返回提交动态界面的数据
    /**
     * 0 means the first page. Any other value is the lasttime of the last record shown, and it
     * makes incoming results extend the list.
     */
    public long lastTime = 0;
    public UserRecordChooseAdapter adapter;

    @BindView(R2.id.tv_empty)
    public TextView tv_empty;
    @BindView(R2.id.recycler_view)
    public RecyclerView recycler_view;

    @Override
    public void finish() {
        super.finish();
        ActivityUtils.slideDownTransition(this);
    }

    public final void observeViewModel(){
        // Answers the getRunDoamin call made by the item click; by then resultIntent already holds
        // the record.
        viewModel.getSolnoLioInfo().observe(this, result->{
            dismissProgressDialog();
            if(result instanceof Result2.Success){
                Result2.Success<FeedSolnoLioInfo> success = (Result2.Success<FeedSolnoLioInfo>) result;
                FeedSolnoLioInfo feedSolnoLioInfo = success.getData();
                // Fires for success and failure alike; on failure the result still carries the
                // record, without solnoLioInfo.
                resultIntent.putExtra("solnoLioInfo", feedSolnoLioInfo);
            }
            setResult(RESULT_OK, resultIntent);
            onBackPressed();

        });
        // Each result is read against lastTime: with 0 it replaces the list or shows the empty
        // view, and otherwise it extends the list.
        viewModel.getRecordResult().observe(this, result ->{
            if(result instanceof Result2.Success){
                Result2.Success<List<RunRecord>> success = (Result2.Success<List<RunRecord>>) result;
                List<RunRecord> data = success.getData();
                // A null payload shows the empty view in either mode, including during load-more.
                if(data==null){
                    recycler_view.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    return;
                }
                if (lastTime == 0) {
                    if (data.size() > 0) {
                        adapter.setNewData(data);
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty later page ends load-more. For example, after 20 records a page of
                    // 0 calls loadMoreEnd, while a page of 5 is appended and loadMoreComplete
                    // re-arms the footer.
                    if (data.isEmpty()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(data);
                        adapter.loadMoreComplete();
                    }
                }
            } else if (lastTime == 0) {
                recycler_view.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                adapter.loadMoreFail();
            }
        });

        // lastTime is still 0 here, so this result takes the first-page branch.
        viewModel.getUserRecordList(lastTime, UserManager.getUserInfo().getUid(), RequestType.REFRESH);

    }

    public final void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        adapter = new UserRecordChooseAdapter();
        // The progress dialog shown here is dismissed by the solnoLioInfo observer when the lookup
        // answers.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            showProgressDialog("正在加载...");
            // this.adapter is used because the lambda parameter named adapter shadows the field,
            // and the field gives a typed RunRecord.
            RunRecord runRecord = this.adapter.getItem(position);
            resultIntent = new Intent();
            resultIntent.putExtra("record", runRecord);
            viewModel.getRunDoamin(runRecord.getPostRunId());
        });
        adapter.setOnLoadMoreListener(this);

        recycler_view.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_feed_record);
        // The view model must exist before observeViewModel subscribes and issues the first
        // request.
        viewModel = new ViewModelProvider(this).get(RecordDataViewModel.class);

        ActivityUtils.slideUpTransition(this);
        // Views are bound before initView, which configures recycler_view.
        ButterKnife.bind(this);
        initView();
        observeViewModel();

    }

    @Override
    public void onLoadMoreRequested() {
        // Precondition: the adapter holds at least one record, because CollectionsKt.last throws
        // NoSuchElementException on an empty list. The last record's lasttime becomes the cursor
        // for the next page.
        List<RunRecord> data = adapter.getData();
        RunRecord record = CollectionsKt.last(data);
        lastTime = record.getLasttime();
        viewModel.getUserRecordList(lastTime, UserManager.getUserInfo().getUid(), RequestType.LOADMORE);


    }
}
