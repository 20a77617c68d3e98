/*
 * Lists members who have quit a crew. onCreate pads the top bar for the status bar, registers with
 * EventBus, creates the presenter, reads the crew id, binds views and asks the presenter to load.
 * The presenter answers through showQuitMembers, which reloads user records in chunks of 1000 and
 * then creates or refreshes the adapter. IdListHolder events redraw the list, and the back icon
 * finishes the screen.
 */
package co.evterix.crew.ui.recordInfo;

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
import co.evterix.crew.bean.crew.recordInfo.QuitMember;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model.holder.ids.IdListHolder;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ListUtils;
import app.util.ScreenUtils;
import crew.member.presenter.CrewQuitMemberPresenter;
import crew.member.presenter.CrewQuitMemberPresenterImpl;
import app.crew.member.apply.QuitMemberView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrewQuitListActivity extends AppCompactBaseActivity implements View.OnClickListener, QuitMemberView {

	public UserProvider2 dataService;

	public RecyclerView rvQuitList;
	public ImageView ivTopBack;
	public TextView tvTopTitle;

	public CrewQuitListAdapter adapter;

	public int crewId;
	public CrewQuitMemberPresenter presenter;
	public MaterialDialog loadingDialog;

	@Override
	public void showQuitMembers(List<QuitMember> quitMembers) {
		// load user info in chunks of 1000 ids
		List<Integer> ids = ListUtils.pluckFieldValues(quitMembers, "uid");
		// Ceiling division by 1000. For example, 1000 members gives one group [0,1000) and 1001
		// gives two, [0,1000) and [1000,1001). An empty list gives 0 groups and loads nothing.
		int groupCount = quitMembers.size() / 1000;
		if(quitMembers.size() % 1000 != 0) {
			groupCount++;
		}
		for(int i = 0; i < groupCount; i++) {
			// The final group is clipped to the list size, so subList stays within bounds.
			if((i + 1) * 1000 > quitMembers.size()) {
				loadUsers(ids.subList(i * 1000, quitMembers.size()));
			}else {
				loadUsers(ids.subList(i * 1000, (i + 1) * 1000));
			}
		}
		// The first call attaches a new adapter and layout manager. Later calls replace the list
		// and redraw all rows.
		if(adapter == null){
			adapter = new CrewQuitListAdapter(quitMembers, this);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
			rvQuitList.setLayoutManager(linearLayoutManager);
			rvQuitList.setAdapter(adapter);
		}else{
			adapter.setQuitMembers(quitMembers);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crew_quit_list);
		// On KitKat and later, the top padding is replaced by the status bar height, while left,
		// right and bottom padding are kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
			View topBar = findViewById(R.id.top_bar);
			topBar.setPadding(topBar.getPaddingLeft(),
							  statusBarHeight,
							  topBar.getPaddingRight(),
							  topBar.getPaddingBottom());
		}
		// Paired with unregister in onDestroy, so events stop reaching a destroyed screen.
		EventBus.getDefault().register(this);
		presenter = new CrewQuitMemberPresenterImpl(this);
		dataService = ProviderManager.userProvider();

		crewId = getIntent().getIntExtra("crewid", 0);
		int nodeId = getIntent().getIntExtra("nodeid", 0);

		// initView must run before the load, so rvQuitList is set when showQuitMembers arrives.
		initView();

		presenter.loadQuitMembers(crewId);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Redraws all rows on any IdListHolder event, so rows pick up user data fetched after the list
	 * first appeared.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IdListHolder holder) {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Looks views up by id, wires the back icon to this activity's onClick, and sets the bar color
	 * and title.
	 */
	public final void initView() {
		rvQuitList = (RecyclerView) findViewById(R.id.rv_quit_list);
		RelativeLayout detailTopBar = (RelativeLayout) findViewById(R.id.detail_top_bar);

		ivTopBack = (ImageView) findViewById(R.id.iv_top_back);
		tvTopTitle = (TextView) findViewById(R.id.tv_top_title);

		ivTopBack.setOnClickListener(this);
		setTopBarColorRes(R.color.crew_top_bar_bg);

		tvTopTitle.setText(R.string.quit_record);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		if (view.getId() == R.id.iv_top_back) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick (view); 
	}

	/**
	 * Removing before prefetching forces these users to be loaded fresh rather than served from
	 * the cache.
	 */
	public void loadUsers(List<Integer> uids) {
		dataService.removeUsers(uids);
		dataService.prefetchUsers(uids);
	}
	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showLoading() {
		// The dialog is built once and reused on later calls. Because it is cancelable, the user
		// can dismiss it before hideLoading runs.
		if(loadingDialog == null) {
			loadingDialog = new MaterialDialog.Builder(getContext()).content("加载中...").progress(true, 0).cancelable(true).show();
		}else {
			loadingDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
