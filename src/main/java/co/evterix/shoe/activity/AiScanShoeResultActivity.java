/*
 * Shows the outcome of a shoe recognition scan. The best match appears as a header card with
 * buttons to open its details, add it to the user's shoes, or rate the match, and any further
 * matches fill a two-column grid of recommendations below it. The result list arrives through
 * TorvaDor injection. ShoeAiViewModel handles match feedback, and the inherited
 * ShoeDetailViewModel's user-shoe LiveData reports an added shoe, which is cached if it is the
 * first and broadcast on EventBus. A menu action restarts scanning.
 */
package co.evterix.shoe.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.shoe.R;
import co.evterix.shoe.activity.view.AIScanResultHeaderView;
import co.evterix.shoe.bean.RecognizeShoe;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeNews;
import co.evterix.shoe.bean.UserShoe;
import co.evterix.shoe.mvvm.shoedetail.ShoeDetailViewModel;
import co.evterix.shoe.viewmodel.ShoeAiViewModel;

import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.util.KeyValueStore;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.model.holder.share.ShareItem;
import shoe.result.ShoeAddConfirmListener;
import shoe.adapter.provider.RecommendItemProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Registered with TorvaDor as "ai_scan_result"; getViewModelClass tells the base class which view
 * model type backs the inherited viewModel observed at the end of onCreate.
 */
@RouterActivity("ai_scan_result")
public class AiScanShoeResultActivity extends BaseShoeViewModelActivity<ShoeDetailViewModel> {
    /**
     * Filled by TorvaDor.inject in onCreate; index 0 is the best match, the rest become
     * recommendations.
     */
    @RouterField(value = "result")
    public List<RecognizeShoe> recognizeShoeList;
    /**
     * Set in onCreate to entry 0 of recognizeShoeList; every header button reads its ids and data
     * from here.
     */
    public RecognizeShoe topShoe;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Created in onCreate and cancelled when the user-shoe result arrives.
     */
    public LoadingView loadingDialog;
    /**
     * Supplies the evaluate call behind the two feedback buttons; its evalResult LiveData drives
     * the thank-you toast.
     */
    public ShoeAiViewModel shoeAiViewModel;

    @NotNull
    @Override
    public Class<ShoeDetailViewModel> getViewModelClass() {
        return ShoeDetailViewModel.class;
    }

    /**
     * Built from entries 1 onward of recognizeShoeList and handed to the adapter; it is cleared
     * before refilling so entries are not appended twice.
     */
    public List<ShoeNews> recommendShoeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view_v2);
        // Injection has to come before the empty-list check below, because recognizeShoeList is
        // only filled here; ButterKnife.bind then sets recyclerView, whose layout params are
        // changed a few lines on.
        TorvaDor.inject(this);
        ButterKnife.bind(this);

        setTitle("识别出最相近的款式");
        loadingDialog = new BaseLoading(this);
        getToolbar().setNavigationIcon(R.drawable.ico_ai_close);
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).bottomMargin = ScreenUtils.dp2px(26.0F);

        shoeAiViewModel = ViewModelProviders.of(this).get(ShoeAiViewModel.class);
        // Any emitted value, whatever its content, shows the same thanks toast.
        shoeAiViewModel.evalResult.observe(this, b -> {
            showToast("感谢您的反馈");
        });

        // With no results there is nothing to show, so the page closes at once; the return also
        // keeps get(0) below from throwing on an empty list.
        if (recognizeShoeList == null || recognizeShoeList.size() == 0) {
            showToast("没有识别到结果");
            finish();
            return;
        }
        topShoe = recognizeShoeList.get(0);


        AIScanResultHeaderView topShoeView = new AIScanResultHeaderView(getContext());
        topShoeView.bindShoe(topShoe);
        topShoeView.getBtnShoe().setOnClickListener(v -> {
            GActivityCenter.ShoeDetailActivityV2().shoeid(topShoe.getShoeId()).start(getContext());
            AnalyticsManager.appClick("AI识鞋结果页-查看跑鞋详情");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        topShoeView.getLlAddShoe().setOnClickListener(v -> {
            // Copies the recognition result field by field into a Shoe, the type
            // ShoeAddConfirmListener takes.
            Shoe shoe = new Shoe();
            shoe.shoeId = topShoe.getShoeId();
            shoe.shoeName = topShoe.getShoeName();
            shoe.brandId = topShoe.getBrandId();
            shoe.brandName = topShoe.getBrandName();
            shoe.coverImg = topShoe.getCoverImg();
            shoe.avgScore = topShoe.getAvgScore();
            shoe.commentCount = topShoe.getCommentCount();
            shoe.setFirstPublic(topShoe.getFirstPublic());
            shoe.setGender(topShoe.getGender());
            shoe.setShoeStatus(topShoe.getShoeStatus());
            // Only status 1 offers the add dialog, whose positive button hands the copied shoe to
            // ShoeAddConfirmListener; any other status shows a toast that the shoe is off sale.
            if (topShoe.getShoeStatus() == 1) {
                new MyMaterialDialog.Builder(this).title(R.string.tips)
                        .content(ResourceUtils.getString(R.string.shoe_add_confirm_to_add, new Object[]{shoe.getShoeName()}))
                        .positiveText(R.string.shoe_add_ok).negativeText(R.string.shoe_add_cancel)
                        .onPositive(new ShoeAddConfirmListener(this, shoe)).show();
                AnalyticsManager.appClick("AI识鞋结果页-添加跑鞋");
            } else {
                Toast.makeText(getContext(), "很抱歉，该跑鞋已下架", Toast.LENGTH_SHORT).show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        topShoeView.getBtnNb().setOnClickListener(v -> {
            // Code 1 reports the match as accurate and code 2 as inaccurate; both send the top
            // shoe's recognition id.
            shoeAiViewModel.evaluate(1, topShoe.getRecognizeId());
            AnalyticsManager.appClick("AI识鞋结果页-反馈准确");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        topShoeView.getBtnLow().setOnClickListener(v -> {
            shoeAiViewModel.evaluate(2, topShoe.getRecognizeId());
            AnalyticsManager.appClick("AI识鞋结果页-反馈不准");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // Starts with no data; the header and list are set after the grid is attached.
        RecommendShoeAdapter recommendAdapter = new RecommendShoeAdapter(null);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(recommendAdapter);

        // The header is added even when there are no recommendations, so the top match always
        // shows.
        recommendAdapter.addHeaderView(topShoeView);
        // Example: with three results, entries 1 and 2 become two ShoeNews grid items, while entry
        // 0 stays only in the header; firstPublic is carried over as isStarting.
        if (recognizeShoeList.size() > 1) {
            recommendShoeList.clear();
            for (int i = 1; i < recognizeShoeList.size(); i++) {
                ShoeNews recommendShoe = new ShoeNews();
                recommendShoe.setBrandId(recognizeShoeList.get(i).getBrandId());
                recommendShoe.setAvgScore(recognizeShoeList.get(i).getAvgScore());
                recommendShoe.setShoeId(recognizeShoeList.get(i).getShoeId());
                recommendShoe.setIsStarting(recognizeShoeList.get(i).getFirstPublic());
                recommendShoe.setCoverImg(recognizeShoeList.get(i).getCoverImg());
                recommendShoe.setShoeName(recognizeShoeList.get(i).getShoeName());
                recommendShoe.setCommentCount(recognizeShoeList.get(i).getCommentCount());
                recommendShoe.setRecognizeScore(recognizeShoeList.get(i).getRecognizeScore());
                recommendShoeList.add(recommendShoe);
            }
            recommendAdapter.setNewData(recommendShoeList);
        } else {
            // With a single result the grid gets null, leaving just the header card.
            recommendAdapter.setNewData(null);
        }
        recommendAdapter.notifyDataSetChanged();

        // Receives the outcome of adding a shoe; null means the add failed.
        viewModel.getUserShoe().observe(this, new Observer<UserShoe>() {
            @Override
            public void onChanged(@Nullable UserShoe userShoe) {
                loadingDialog.cancel();
                if (userShoe == null) {
                    showToast("添加失败");
                } else {
                    KeyValueStore kv = KeyValueStore.getInstance();
                    //缓存添加的第一双鞋
                    if (kv.getInt("user shoe id", 0) == 0) {
                        kv.putInt("user shoe id", userShoe.userShoeId);
                        kv.putString("user_shoe_name", userShoe.shoeName);
                    }
                    // The ShareItem carries the new shoe's ids, name and cover to any registered
                    // EventBus subscribers.
                    EventBus.getDefault().post(new ShareItem(userShoe.shoeId, userShoe.userShoeId, userShoe.shoeName, userShoe.coverImg));

                    //add shoe
                    new AnalyticsManager.Builder<AnalyticsProperty.ADD_SHOES>
                            (new AnalyticsProperty.ADD_SHOES(userShoe.brandName, userShoe.shoeName, "0", "", 0.0F)).buildTrackV2("add_shoes");
                    showToast(R.string.add_shoe_finish);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item gets no id, so onOptionsItemSelected recognises it by this title text.
        menu.add("重新识别").setTitle("重新识别").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        AnalyticsManager.appClick("AI识鞋结果页-重新识别");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Matches the title set in onCreateOptionsMenu, opens the scan screen and finishes this page
     * so it is not left on the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(CharSequence charSequence) {
        if ("重新识别".equals(charSequence.toString())) {
            GActivityCenter.ScanShoeActivity().start(this);
            this.finish();
        }
        return super.onOptionsItemSelected(charSequence);
    }

    /**
     * Renders the recommendation grid through a single RecommendItemProvider, built with a flag
     * and this page's analytics label.
     */
    public class RecommendShoeAdapter extends MultipleItemRvAdapter<ShoeNews, BaseViewHolder> {
        public RecommendShoeAdapter(@Nullable List<ShoeNews> data) {
            super(data);
            // finishInitialize runs after super so the provider registered in registerItemProvider
            // is in place before any item binds.
            finishInitialize();
        }

        @Override
        public void registerItemProvider() {
            mProviderDelegate.registerProvider(new RecommendItemProvider(true, "AI识鞋结果页-相关推荐"));
        }

        @Override
        public int getViewType(ShoeNews news) {
            // Every item gets the same view type, so each is drawn by the one registered provider.
            return 1002;
        }
    }

}
