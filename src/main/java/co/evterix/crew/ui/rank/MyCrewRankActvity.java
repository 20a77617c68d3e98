/*
 * Hosts the crew rank screen. Routing injects crewid, nodeid and a rank range JSON string, and
 * onCreate parses that string into one CrewRankItemFragment per rank range. Only one of those
 * fragments is shown at a time in the content frame. The top bar title opens a popup listing the
 * ranges, and choosing one switches both the fragment and the title. onCreate must run initView
 * and initFragments before showFragment, because fragmentManager and the title view are set there.
 */
package co.evterix.crew.ui.rank;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import app.ui.dialog2.PresetSizePopupWindow;
import app.util.ScreenUtils;
import co.evterix.app.widget.BasePopupWindow;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.rank.CrewV25RankJsonBean;
import crew.cache.CrewLocalStore;
import co.evterix.crew.domain.CrewV2;

import com.alibaba.fastjson.JSON;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑团排行
 */
@RouterActivity("my_crew_rank")
public class MyCrewRankActvity extends AppCompactBaseActivity implements View.OnClickListener {
    public CrewV2 crew;
    /**
     * Built in the same order as rankJson's range list, so a popup position indexes both lists.
     */
    public List<CrewRankItemFragment> fragments = new ArrayList<>();
    @RouterField("crewid")
    public int crewId;
    @RouterField("nodeid")
    public int nodeId;
    @RouterField("rankRangeJsonStr")
    public String rankRangeJsonStr;
    public CrewV25RankJsonBean rankJson;
    public ImageView backButton;
    public RelativeLayout topChangeLayout;
    public TextView topChangeText;
    /**
     * Assigned in initFragments; showFragment and hideOtherFragments depend on it.
     */
    public FragmentManager fragmentManager;
    public BasePopupWindow.Builder2 popupBuilder;
    public PresetSizePopupWindow popupWindow;

    public final void initFragments() {

        if (rankJson != null) {
            List<CrewV25RankJsonBean.CrewV25RankRangeBean> rankRanges = rankJson.getRankRange();
            for (CrewV25RankJsonBean.CrewV25RankRangeBean rankRange : rankRanges) {
                // Each range is serialized back to JSON so it can travel as a string argument and
                // be parsed again in the child fragment.
                fragments.add(CrewRankItemFragment.newInstance(crewId, nodeId, rankJson.getRankType(), JSON.toJSONString(rankRange)));
            }
        }

        fragmentManager = getSupportFragmentManager();
    }

    public final void initView() {

        backButton = (ImageView) findViewById(R.id.iv_back);
        topChangeLayout = (RelativeLayout) findViewById(R.id.rl_top_change);
        topChangeText = (TextView) findViewById(R.id.tv_top_change);

        topChangeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_top_change) {
            showPopup(v);
        } else if (id == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_crew_rank);
        TorvaDor.inject(this);
        // On KitKat and later the top bar gets top padding equal to the status bar height, so its
        // content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            View topBar = findViewById(R.id.top_bar);
            topBar.setPadding(topBar.getPaddingLeft(), statusBarHeight, topBar.getPaddingRight(), topBar.getPaddingBottom());
        }

        // A missing crew id shows a toast and stops here, leaving the layout without fragments.
        if (crewId == 0) {
            showToast("网络开小差");
            return;
        }
        CrewLocalStore crewStore = new CrewLocalStore();

        // The crew is read from local storage, and its name is used in the title text.
        crew = crewStore.findCrew(crewId, nodeId);

        rankJson = JSON.parseObject(rankRangeJsonStr, CrewV25RankJsonBean.class);

        setTopBarColorRes(R.color.crew_top_bar_bg);
        initView();
        initFragments();
        topChangeText.setMaxWidth(ScreenUtils.getScreenWidth(this) / 2);
        topChangeText.setLines(1);
        topChangeText.setEllipsize(TextUtils.TruncateAt.END);
        // The title reads as the first range's title followed by the crew name in parentheses; the
        // first fragment is then shown.
        topChangeText.setText(rankJson.getRankRange().get(0).getTitle() + "(" + crew.getCrewname() + ")");
        showFragment(fragments.get(0));
    }

    public final void showFragment(CrewRankItemFragment crewRankItemFragment) {
        if (crewRankItemFragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Every added fragment is hidden in the same transaction, so only the target is visible
        // after commit.
        hideOtherFragments(transaction);

        // A fragment is added to the frame the first time it is shown and only shown after that,
        // so it keeps its pages and data.
        if (!crewRankItemFragment.isAdded()) {
            transaction.add(R.id.fl_crew_rank_item, crewRankItemFragment);
        } else {
            transaction.show(crewRankItemFragment);
        }

        transaction.commit();
    }

    public final void hideOtherFragments(FragmentTransaction transaction) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded()) {
                transaction.hide(fragments.get(i));
            }
        }
    }

    public final void showPopup(View v) {
        // The popup and its click listener are built once and reused; the menu items are rebuilt
        // on every open.
        if (popupWindow == null || popupBuilder == null) {
            popupBuilder = new BasePopupWindow.Builder2(this, v);
            popupBuilder.setBackground(new ColorDrawable(getResources().getColor(R.color.cardview_color)));
            popupWindow = new PresetSizePopupWindow(BasePopupWindow.MATCH_PARENT, BasePopupWindow.WRAP_CONTENT, popupBuilder);
            popupWindow.setItemClickListener(new BasePopupWindow.OnMenuItemClickListener() {
                @Override
                public void onItemClick(int position, int id) {
                    // The position matches both the fragments list and the range list, so the
                    // fragment and the title change together.
                    showFragment(fragments.get(position));
                    popupWindow.dismiss();
                    topChangeText.setText(rankJson.getRankRange().get(position).getTitle() + "(" + crew.getCrewname() + ")");
                }
            });
        }

        popupBuilder.clearItems();

        for (CrewV25RankJsonBean.CrewV25RankRangeBean rankRange : rankJson.getRankRange()) {
            BasePopupWindow.MenuItem2 item = new BasePopupWindow.MenuItem2(rankRange.getTitle(), 0);
            item.setLayoutRes(R.layout.rank_type_window_item);
            item.setEnabled(false);
            popupBuilder.addItem(item);
        }
        popupWindow.show();
    }
}
