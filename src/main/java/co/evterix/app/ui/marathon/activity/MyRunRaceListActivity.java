/*
 * Shows a runner's race career: a summary header, a map of races, a paged list of runs, and a
 * share button that combines those areas into one image. onResume starts each load through
 * fetchRaces, which asks the view model for both the summary and one page of runs. The two
 * LiveData observers registered in observeViewModel then refresh the header, list, map, empty
 * state and share footer. raceList is the shared accumulator: page 1 replaces it, later pages
 * append to it, and the map and the share footer both read it. The summary is also cached in
 * RaceInfoPrefs, so the header can be filled before the network answers.
 */
package co.evterix.app.ui.marathon.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.model.MyRaceViewModel;
import co.evterix.app.ui.marathon.adapter.MyRunRaceAdapter;
import co.evterix.app.ui.marathon.view.MyRunRaceCoordinatorLayout;
import co.evterix.app.ui.marathon.view.MyRunRaceInfoView;
import co.evterix.app.ui.marathon.view.MyRunRaceMapView;
import co.evterix.app.ui.marathon.view.MyRunRaceShareBottomView;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.SlideRecyclerView;
import co.evterix.middleware.bean.race.RaceInfo;
import co.evterix.middleware.bean.race.WantRaceEntity;

import com.google.android.material.appbar.AppBarLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.livedata.Result2;
import app.loading.BaseLoading;
import app.util.ScreenUtils;
import app.prefs.RaceInfoPrefs;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("my_run_race_list")
public class MyRunRaceListActivity extends AppCompactBaseActivity {

    /**
     * Filled in by TorvaDor.inject in onCreate, after ButterKnife has bound the views.
     */
    @RouterField("openId")
    public String openId;

    @BindView(R.id.swipe_layout)
    public SlideRecyclerView mRecyclerView;
    @BindView(R.id.coordinator_layout)
    public MyRunRaceCoordinatorLayout coordinator_layout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_bar)
    public AppBarLayout app_bar;

    @BindView(R.id.ll_race_empty)
    public LinearLayout ll_race_empty;

    @BindView(R.id.iv_share)
    public ImageView iv_share;

    @BindView(R.id.race_info_view)
    public MyRunRaceInfoView race_info_view;

    @BindView(R.id.fl_race_map)
    public View fl_race_map;
    @BindView(R.id.race_map_view)
    public MyRunRaceMapView race_map_view;

    @BindView(R.id.race_share_bottom_view)
    public MyRunRaceShareBottomView race_share_bottom_view;

    public MyRunRaceAdapter adapter;
    public View loadMoreView;
    public TextView loadMoreText;
    public ProgressBar loadMoreProgress;

    /**
     * Runs gathered across pages; the adapter, the map view and the share footer all read this one
     * list, which is cleared only when page 1 arrives and is otherwise appended to.
     */
    public List<WantRaceEntity.RunsCareerDataModelsBean> raceList = new ArrayList<>();
    public MyRaceViewModel viewModel;

    public RaceInfoPrefs raceInfoHolder;

    /**
     * Page to request next; it is reset to 1 on resume and incremented by a click on the load-more
     * footer.
     */
    public int page = 1;
    /**
     * A page that comes back with exactly this many runs is taken as the sign that more may exist;
     * see the run observer.
     */
    public int pageSize = 200;


    @OnClick(R.id.tv_go_race_list)
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), MarathonRaceListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_run_race_list);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The view model is scoped to this activity and bound to its lifecycle with a loading
        // indicator; observeViewModel relies on this assignment having happened.
        viewModel = ViewModelProviders.of(this).get(MyRaceViewModel.class).bindLifecycle(this, new BaseLoading(this));
        raceInfoHolder = new RaceInfoPrefs();
        initView();
        observeViewModel();

        // Shows the cached summary from an earlier load straight away; the race-info observer
        // replaces it when fresh data arrives.
        if (raceInfoHolder.get() != null){
            race_info_view.setInfo(raceInfoHolder.get());
        }
    }

    /**
     * Fetching runs on every resume, so returning from another screen refreshes the data. The page
     * number is reset here, so a resume after paging reloads the list from the first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        fetchRaces();
    }


    /**
     * Builds the list footer that serves as both a load-more button and a loading indicator; it
     * starts hidden and is shown only after a full page arrives.
     */
    public final void initLoadMoreView() {
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_challenge_list_load_more, null);
        mRecyclerView.addFooter(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        loadMoreProgress = loadMoreView.findViewById(R.id.progressbar_challenge_more);
        loadMoreText = loadMoreView.findViewById(R.id.tv_challenge_more);

        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is advanced before fetching so the request asks for the next page, and
                // the observer appends because page is no longer 1.
                page++;
                fetchRaces();
            }
        });
    }

    public final void initView() {
        // Header collapsing stays off until the run observer turns it on after run data has
        // arrived.
        setToolbarScrollEnabled(false);

        // The toolbar starts fully transparent and fades in as the app bar collapses; see the
        // offset listener below.
        toolbar.getBackground().setAlpha(0);
        initLoadMoreView();

        mRecyclerView.setSlideEnable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRunRaceAdapter(this, false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        // Hands the map container to the custom coordinator layout, which also receives every
        // app-bar offset from the listener below.
        coordinator_layout.setMapView(fl_race_map);

        final int maxOffset = ScreenUtils.dp2px(100f);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                coordinator_layout.setVerticalOffset(verticalOffset);
                // verticalOffset runs from 0 down to negative values as the bar collapses. Within
                // the first maxOffset pixels the alpha scales linearly: with maxOffset 300 px, an
                // offset of -150 gives -255*-150/300 = 127. Beyond that the toolbar stays fully
                // opaque at 255.
                if (verticalOffset > -maxOffset) {
                    toolbar.getBackground().setAlpha(-255 * verticalOffset / maxOffset);
                } else {
                    toolbar.getBackground().setAlpha(255);
                }
            }
        });
    }

    /**
     * Requests the summary and one page of runs together; both answers come back through the
     * observers set up in observeViewModel, and only the run observer clears the loading state.
     */
    public final void fetchRaces() {
        setLoadingState(true);
        viewModel.loadRaceInfo();
        viewModel.wantRace(openId, page, pageSize);
    }


    public final void observeViewModel() {
        viewModel.getRaceInfo().observe(this, new Observer<Result2<RaceInfo>>() {
            @Override
            public void onChanged(@Nullable Result2<RaceInfo> data) {
                if (data != null && data.data != null) {
                    // Stores the fresh summary and reads it back from the cache, so the header
                    // shows the cached copy.
                    raceInfoHolder.save(data.data);
                    race_info_view.setInfo(raceInfoHolder.get() );
                    // The share footer depends on the personal-best races inside the summary, so
                    // it is rebuilt here as well as when runs arrive.
                    updateShareRaces();
                }
            }
        });

        viewModel.getWantRace().observe(this, new Observer<Result2<WantRaceEntity>>() {
            @Override
            public void onChanged(@Nullable Result2<WantRaceEntity> result) {
                if (result == null) {
                    return;
                }

                if (result.data != null) {
                    List<WantRaceEntity.RunsCareerDataModelsBean> runsCareerDataModelS = result.data.getRunsCareerDataModels();

                    // Page 1 replaces the list, which also keeps a resume from duplicating runs
                    // that are already shown.
                    if (page == 1) {
                        raceList.clear();
                    }

                    // A null run list from the server is treated as an empty page.
                    raceList.addAll(runsCareerDataModelS == null ? new ArrayList() : runsCareerDataModelS);

                    // Exactly pageSize entries means another page may exist, so the footer stays
                    // visible. A shorter or null page ends paging, and the adapter gets true as
                    // its second argument.
                    if (runsCareerDataModelS != null && runsCareerDataModelS.size() == pageSize) {
                        setLoadMoreVisible(true);
                        adapter.setRuns(raceList,false);
                    } else {
                        setLoadMoreVisible(false);
                        adapter.setRuns(raceList,true);
                    }

                    invalidateOptionsMenu();
                    race_map_view.showRaces(raceList);
                    updateShareRaces();
                    setToolbarScrollEnabled(true);
                    // The empty layout shows only when no runs have been collected across all
                    // loaded pages.
                    ll_race_empty.setVisibility(raceList.size()>0 ? View.GONE : View.VISIBLE);
                }

                // An error message is shown even when data was applied above, and for any non-null
                // result the footer's loading state is cleared afterwards.
                if (result.isError()) {
                    Toast.makeText(MyRunRaceListActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
                setLoadingState(false);
            }
        });
    }

    /**
     * 设置标题栏是否可随列表折叠滑动
     *
     * @param enabled 是否可滑动
     */
    public final void setToolbarScrollEnabled(boolean enabled) {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) app_bar.getChildAt(0).getLayoutParams();
        if (enabled) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            layoutParams.setScrollFlags(0);
        }
    }


    /**
     * Picks at most two races for the share footer, with personal bests first: full marathon, then
     * half marathon. With no personal best, the first runs of raceList are used, at most two (5
     * runs give 2, 1 run gives 1). With one personal best, the first run in raceList with a
     * different race id is added after it. With both, the pair is used as is.
     */
    public final void updateShareRaces() {
        List<WantRaceEntity.RunsCareerDataModelsBean> shareRaces=new ArrayList<>();
        if (raceInfoHolder.get()!=null && raceInfoHolder.get().getUserPBRace()!=null){
            if (raceInfoHolder.get().getUserPBRace().getFullMarathon()!=null){
                shareRaces.add(raceInfoHolder.get().getUserPBRace().getFullMarathon());
            }
            if (raceInfoHolder.get().getUserPBRace().getHalfMarathon()!=null){
                shareRaces.add(raceInfoHolder.get().getUserPBRace().getHalfMarathon());
            }
        }

        if (shareRaces.size()==0){
            int size=raceList.size()<=1?(raceList.size()>0?1:0):2;
            // subList returns a view backed by raceList rather than a copy.
            shareRaces=raceList.subList(0,size);
        }else if (shareRaces.size()==1){
            for (WantRaceEntity.RunsCareerDataModelsBean raceInfo : raceList) {
                if (shareRaces.size()<2 && raceInfo.getRaceId()!=shareRaces.get(0).getRaceId()){
                    shareRaces.add(raceInfo);
                }
            }
        }
        race_share_bottom_view.setDatas(shareRaces);
    }


    /**
     * Hiding also detaches the footer from the list, while showing only changes its visibility.
     */
    public final void setLoadMoreVisible(boolean visible) {
        if (visible) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            loadMoreView.setVisibility(View.GONE);
            mRecyclerView.removeFooter(loadMoreView);
        }
    }

    /**
     * Only toggles the footer's progress bar and label text between the loading and load-more
     * strings.
     */
    public final void setLoadingState(boolean loading) {
        if (loading) {
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setText(getString(R.string.challenge_loading));
        } else {
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setText(getString(R.string.load_more));
        }
    }

    @OnClick(R.id.iv_share)
    public void onShare(View view) {
        // The map is captured asynchronously; the callback stacks the summary view, the map
        // capture and the share footer vertically into one bitmap.
        race_map_view.takeScreenShot(bitmap -> {
            int info_view_height = race_info_view.getHeight();
            int map_view_height = race_map_view.getHeight();
            int share_bottom_view_height = race_share_bottom_view.getHeight();

            // 信息区、地图截图和底部栏依次拼成一张分享图
            int width = race_info_view.getWidth();
            // For example, heights of 600, 900 and 300 give an image 1800 px tall whose footer
            // starts at y = 1500.
            int height = info_view_height+map_view_height + share_bottom_view_height;
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);

            // The background is filled first so areas the views leave transparent are not empty in
            // the saved image.
            c.drawColor(ContextCompat.getColor(getContext(),R.color.BackgroundPrimary));

            race_info_view.draw(c);

            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(ScreenUtils.sp2px(18f));
            paint.setColor(ContextCompat.getColor(getContext(),R.color.TextPrimary));
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));
            // A title is drawn over the summary area, centred horizontally, with its baseline 55
            // dp from the top.
            c.drawText("我的赛事生涯",race_info_view.getWidth()/2f,ScreenUtils.dp2px(55f),paint);

            // The map capture is inset 16 dp from the left and placed directly below the summary
            // view.
            c.drawBitmap(bitmap,ScreenUtils.dp2px(16f),info_view_height,null);

            // Views draw at the canvas origin, so the canvas is shifted down past the summary and
            // the map before the footer draws.
            c.translate(0,info_view_height+map_view_height);
            race_share_bottom_view.draw(c);

            // The composite is written to the cache, and its path is handed to the share screen,
            // which reads the file back.
            String imgPath = ImageUtilsV2.saveBitmapToCacheDefault(b);
            MyRunRaceShareActivity.startShareActivity(getContext(),imgPath);

            // Both bitmaps are freed only after saving, since the saved file is produced from b.
            bitmap.recycle();
            b.recycle();

        });

    }

}
