/*
 * Shows the crew nodes a join can be placed under, lets the user pick one and submits it. onCreate
 * reads the ids from the launching intent, builds a CrewPointPresenterImpl around this activity
 * and asks it to load points for crewId. The list arrives through showPointItems, which stores it
 * in pointItems and creates or refreshes JoinPointListAdapter. The adapter's rows call back into
 * selectPoint, getSelectedItem and submitJoin, which all work on that shared pointItems list.
 * clearPoints returns RESULT_OK with the launching intent and closes the screen.
 */
package co.evterix.crew.ui.joinSetting;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.joinSetting.CrewPointItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;
import app.crew.ui.join.JoinPointsCallback;
import crew.join.presenter.CrewPointPresenter;
import crew.join.presenter.CrewPointPresenterImpl;

import java.util.List;

public class JoinPointListAcitivity extends AppCompactBaseActivity implements JoinPointsCallback {
    public ImageView backButton;
    public RecyclerView pointList;

    public MaterialDialog loadingDialog;
    public JoinPointListAdapter adapter;
    public CrewPointPresenter presenter;
    /**
     * Read from the applyId extra, 0 if absent, and passed unchanged as the first argument to
     * submitPoint.
     */
    public int applyId;
    /**
     * Null until showPointItems runs. The adapter holds this same list, so selection flags changed
     * here show up in its rows after a redraw.
     */
    public List<CrewPointItem> pointItems;
    public int crewId;

    @Override
    public void hideLoading() {
        // The dialog is only built on the first showLoading, so it can still be null here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // One dialog is built on first use and reused on later calls. The user can cancel it.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(getContext())
                    .content("加载中...")
                    .progress(true, 0)
                    .cancelable(true)
                    .show();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Returns the first item flagged as selected, or null if none is. The header row uses this to
     * show the chosen node's name.
     */
    public CrewPointItem getSelectedItem() {
        for (int i = 0; i < pointItems.size(); i++) {
            if (pointItems.get(i).isSelect()) {
                pointItems.get(i).setSelect(true);
                return pointItems.get(i);
            }
        }
        return null;
    }

    /**
     * Binds pointList and the back button. The list gets its layout manager and adapter later, in
     * showPointItems.
     */
    public final void initView() {
        RelativeLayout topbar = findViewById(R.id.detail_top_bar);
        backButton = findViewById(R.id.iv_top_back);
        TextView tvTopTitle = findViewById(R.id.tv_top_title);
        pointList = findViewById(R.id.rv_join_point_list);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Back closes the screen without setting a result.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Reached from the footer's submit button.
     */
    public void submitJoin() {

        CrewPointItem selected = null;
        for (CrewPointItem pointItem :
                pointItems) {
            if (pointItem.isSelect()) {
                selected = pointItem;
                break;
            }
        }
        // With nothing selected, the user gets a toast and no request is sent.
        if (selected == null) {
            showToast("请选择加入节点");
            return;
        }


        // Only the node id of the first selected item is sent, together with applyId and the fixed
        // value 1.
        presenter.submitPoint(applyId, selected.getNodeId(), 1);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_point_list);

        // On KitKat and later, the top bar's top padding is set to the status bar height so its
        // content starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            int top = ScreenUtils.getSystemStatusBarHeight();

            //调整顶部标题距离
            View topBar = findViewById(R.id.top_bar);
            topBar.setPadding(topBar.getPaddingLeft(),
                    top,
                    topBar.getPaddingRight(),
                    topBar.getPaddingBottom());
        }

        // Missing extras default to 0.
        crewId = getIntent().getIntExtra("crewid", 0);
        int nodeId = getIntent().getIntExtra("nodeid", 0);
        int position = getIntent().getIntExtra("joinPosition", 0);
        applyId = getIntent().getIntExtra("applyId", 0);
        // The presenter must exist before loadPoints. initView must run first so that pointList is
        // bound before showPointItems sets its adapter.
        presenter = new CrewPointPresenterImpl(this);
        initView();
        presenter.loadPoints(crewId);
    }


    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPointItems(List<CrewPointItem> items) {
        this.pointItems = items;
        // The first delivery creates the adapter and layout manager. Later deliveries swap the new
        // list into the existing adapter and redraw every row.
        if (adapter == null) {
            adapter = new JoinPointListAdapter(items, this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            pointList.setLayoutManager(manager);
            pointList.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void clearPoints() {
        //返回
        setResult(Activity.RESULT_OK, getIntent());
        // Closes the screen with RESULT_OK and hands back the same intent it was started with.
        finish();
    }

    /**
     * Marks the item at index as selected and clears every other flag, then redraws the whole list
     * so the checkboxes and the header text both follow. Example: with three items and index 1,
     * the flags become false, true, false.
     */
    public void selectPoint(int index) {
        for (int i = 0; i < pointItems.size(); i++) {
            if (i == index) {
                pointItems.get(i).setSelect(true);
            } else {
                pointItems.get(i).setSelect(false);
            }
        }
        adapter.setItems(pointItems);
        adapter.notifyDataSetChanged();
    }

}
