/*
 * Shows one user's feed images in a three-column grid that loads further pages as the user scrolls
 * to the bottom. onViewCreated binds the view, gets the FeedListViewModel, sets up the list,
 * registers the observers and then asks for the first page. loadPhotos asks the view model for a
 * page after lastFid, at most once per REQUEST_INTERVAL. The observer appends each page, sets the
 * footer text and stores the last item's fid as the next cursor. The first request, made in
 * onViewCreated, reads userId, so setUserId has to run before the view is created.
 */
package co.evterix.feed.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.loading.BaseLoading;
import app.util.ImagePreviewLauncher;
import app.util.ListUtils;
import app.util.ScreenUtils;
import co.evterix.feed.R;
import co.evterix.feed.activity.photo.PhotoWallAdapter;
import co.evterix.feed.viewmodel.FeedListViewModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PhotoWallFragment extends Fragment {
    //两次请求之间的最小间隔，单位毫秒
    private static final long REQUEST_INTERVAL = 1000L;

    @BindView(R.id.rv_photo)
    public RecyclerView rvPhoto;

    public PhotoWallAdapter adapter;
    /**
     * Sent with every page request and passed to the image viewer.
     */
    public int userId;

    /**
     * Paging cursor: the fid of the last item of the most recent non-empty page. It is 0 before
     * any page has arrived and again after an empty page, and while it is 0 the scroll listener
     * does not load.
     */
    public long lastFid;
    /**
     * Time of the last request that was actually sent; loadPhotos compares it with
     * REQUEST_INTERVAL.
     */
    public long lastRequestTime;
    /**
     * 初始化数据
     *
     * @return PhotoWallFragment
     */
    public PhotoWallFragment setUserId(int userId) {
        // Returns this so the call can be chained right after construction.
        this.userId = userId;
        return this;
    }

    public FeedListViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_wall, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        viewModel = ViewModelProviders.of(this).get(FeedListViewModel.class)
                .bindLifecycle(this, new BaseLoading(view.getContext()));
        // The order matters: observeData and the scroll listener use the adapter created in
        // initRecycler, and loadPhotos needs the viewModel assigned just above.
        initRecycler();
        observeData();
        loadPhotos();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 2 span all 3 columns and so sit on a row of their own; every
                // other item takes one cell.
                if (adapter.getItemViewType(position) == 2) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        rvPhoto.setLayoutManager(layoutManager);
        adapter = new PhotoWallAdapter();
        rvPhoto.setAdapter(adapter);
        adapter.setListener(position -> {
            // Gathers the url of every adapter item so the viewer can page through all images,
            // starting at the clicked one.
            List<String> images = ListUtils.pluckFieldValuesAs(adapter.getItems(), "url", String.class);
            // The index is used as-is in the url list, so it assumes clicked positions line up
            // with adapter.getItems() entries.
            ImagePreviewLauncher.openImageViewer(getActivity(), images, images.get(position), 2, userId);
        });
        rvPhoto.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when a page has already arrived (lastFid non-zero),
                // scrolling has stopped and the list cannot move further down. The footer switches
                // to the loading text before the request goes out.
                if (lastFid != 0
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && !rvPhoto.canScrollVertically(1)
                ) {
                    adapter.setFooter(true, getString(R.string.loading));
                    //到底部了
                    loadPhotos();
                }
            }
        });

        //缓存两屏的图片view
        float viewHeight = ScreenUtils.getScreenWidth(getContext()) / 3f;
        // Cells are square with a side of one third of the screen width. Example: a 1080 px wide,
        // 2340 px tall screen gives 360 px cells and ceil(6.5) = 7 rows, so the pool keeps 7 * 2 *
        // 3 = 42 views of type 1.
        int screenRowCount = (int) Math.ceil(ScreenUtils.getRealScreenHeight(getContext()) / viewHeight);
        rvPhoto.getRecycledViewPool().setMaxRecycledViews(1, (screenRowCount * 2 * 3));
    }

    public final void loadPhotos() {
        // A call that comes within 1000 ms of the last sent request is dropped, not delayed.
        // Example: a request at t=0 means a call at t=500 does nothing.
        if (System.currentTimeMillis() - lastRequestTime < REQUEST_INTERVAL) {
            //距离上次请求时间太短
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        // A cursor of 0 asks for the first page; any other value asks for the page after that fid.
        if (lastFid == 0L) {
            viewModel.loadFeedImages(userId, 0L);
        } else {
            viewModel.loadFeedImages(userId, lastFid);
        }
    }

    public final void observeData() {
        viewModel.feedImages.observe(this, feedImageItemList -> {
            // Clears the 50 dp margin so it only applies while the empty-state footer is shown.
            adapter.setFooterTopMargin(0);
            if (feedImageItemList == null || feedImageItemList.size() == 0) {
                // lastFid is still 0, so even the first page came back empty: show the no-photo
                // message, pushed down by the margin.
                if (lastFid == 0) {
                    //无数据
                    adapter.setFooterTopMargin(ScreenUtils.dp2px(50f));
                    adapter.setFooter(false, getString(R.string.feed_no_photo));
                } else {
                    //有数据
                    adapter.setFooter(false, getString(R.string.feed_no_more_photo));
                }
                // Resetting the cursor stops further scroll-triggered loads until a new page
                // arrives.
                lastFid = 0L;
            } else {
                adapter.appendItems(feedImageItemList);
                //设置footerView状态
                if (feedImageItemList.size() < 10) {
                    adapter.setFooter(false, getString(R.string.feed_no_more_photo));
                } else {
                    adapter.setFooter(false, getString(R.string.feed_load_more));
                }
                //记录最后一条的fid，用于加载下一页
                lastFid = feedImageItemList.get(feedImageItemList.size() - 1).getFid();
            }
        });

        // On an error the footer goes back to the load-more text and lastFid is left as it was, so
        // the next scroll to the bottom asks for the same page again.
        viewModel.feedImages.getErrorLiveData().observe(this, e -> {
            //加载异常处理
            adapter.setFooter(false, getString(R.string.feed_load_more));
        });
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

}
