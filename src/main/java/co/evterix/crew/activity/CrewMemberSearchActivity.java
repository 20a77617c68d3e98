/*
 * Searches a crew's members by keyword, lists the matches, and lets an operator change a member's
 * role or remove them from a long-press menu. The typed keyword goes to the TierOperations
 * presenter. Its showSearchResult callback fills the RecyclerView and passes the member ids to the
 * UserListView presenter, and the UserListListener callbacks store returned user info in
 * UserInfoCache and redraw the list. The long-press menu is built from the logged-in user's role
 * in CrewStateStore and the member's role, and MemberOptionCallback maps a chosen entry back to
 * one of the role or delete methods here. On leaving, the isOperate extra reports whether any
 * search ran.
 */
package co.evterix.crew.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.listener.UserAvatarClickListenerV2;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.adapter.CrewMemberSearchAdapter;
import co.evterix.crew.bean.crew.multiTier.CrewSearchMember;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.core.UserManager;
import app.user.cache.UserInfoCache;
import app.user.detail.UserListPresenter;
import app.user.detail.UserListView;
import app.ui.user.UserListListener;
import app.util.ScreenUtils;
import app.util.KeyboardUtils;
import app.crew.tier.TierOperations;
import app.crew.tier.TierOperationsPresenter;
import app.crew.ui.tier.TierCallback;
import crew.cache.CrewStateStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through the router under the name crew_member_search; the RouterField values below are
 * filled by TorvaDor.inject in onCreate.
 */
@RouterActivity("crew_member_search")
public class CrewMemberSearchActivity extends AppCompactBaseActivity implements TierCallback, UserListListener, CrewMemberSearchAdapter.OnItemActionListener {

    @BindView(R2.id.rv_crew_search)
    public RecyclerView rv_crew_search;

    @BindView(R2.id.et_search)
    public EditText et_search;

    @RouterField("crewId")
    public int crewId;

    @RouterField(value = "isMulti")
    public boolean isMulti;

    /**
     * Latest search result, null until the first result arrives; the click handlers also read it
     * to map a row position to a member.
     */
    public List<CrewSearchMember> members;
    public CrewMemberSearchAdapter adapter;
    public UserInfoCache userInfoManager;
    public TierOperations memberPresenter;
    public CrewStateStore crewDataManager;
    public MaterialDialog loadingDialog;
    public UserListView searchPresenter;
    public int enterKeyCount;//回车事件计数，按下和抬起各触发一次，只在偶数次时搜索
    /**
     * Node id read once from CrewStateStore in onCreate and sent with each tier-scoped role
     * request.
     */
    public int tierId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_member_search);
        // Views can only be bound after setContentView, and inject fills crewId and isMulti before
        // any search reads them.
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        // From KitKat on, the root view's top padding is set to the status bar height so the
        // content starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int topLayoutPaddingTop = ScreenUtils.getSystemStatusBarHeight();
            View v = findViewById(R.id.root_view);
            v.setPadding(v.getPaddingLeft(), topLayoutPaddingTop, v.getPaddingRight(), v.getPaddingBottom());
        }
        userInfoManager = new UserInfoCache();
        memberPresenter = new TierOperationsPresenter(this);
        searchPresenter = new UserListPresenter(this);
        crewDataManager = new CrewStateStore();
        tierId = crewDataManager.getNodeId();
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the keycode is checked, not the action, so with one down and one up event
                // per press the count goes 1 then 2 and the search runs on the second. Returning
                // false lets the EditText still handle the key itself.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    enterKeyCount++;
                    if (enterKeyCount % 2 == 0) {
                        KeyboardUtils.hideKeyboard(et_search);
                        triggerSearch(CrewMemberSearchActivity.this, et_search.getText().toString().trim());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Static entry point used by the key listener; it only forwards to searchByKeyword.
     */
    public static void triggerSearch(CrewMemberSearchActivity activity, String search) {
        activity.searchByKeyword(search);
    }

    /**
     * Presenter callback that hides nothing here. It re-runs the search with the current trimmed
     * text, which shows the loading dialog again and refreshes the list.
     */
    @Override
    public void hideLoading() {
        String key = et_search.getText().toString().trim();
        searchByKeyword(key);
    }

    @Override
    public void showSearchResult(List<CrewSearchMember> crewSearchMembers, List<Integer> ids) {
        members = crewSearchMembers;
        // Asks the user presenter for details of the listed ids; the UserListListener callbacks
        // below store any details that come back.
        searchPresenter.refreshUserDetails(ids);
        // The first result creates the adapter and layout manager, and later results swap the
        // member list on the existing adapter.
        if (adapter == null) {
            adapter = new CrewMemberSearchAdapter(this, members, isMulti);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rv_crew_search.setLayoutManager(layoutManager);
            adapter.setListener(this);
            rv_crew_search.setAdapter(adapter);
        } else {
            adapter.setMembers(crewSearchMembers);
            adapter.setListener(this);
            adapter.notifyDataSetChanged();
        }
        // An empty result still replaces the list, then a toast is shown.
        if (crewSearchMembers.size() == 0) {
            Toast.makeText(this, getString(R.string.tier_search_result_tip), Toast.LENGTH_SHORT).show();
        }
        // Runs for every result, empty or not, closing the dialog opened by searchByKeyword.
        dismissLoadingDialog();
    }

    @Override
    public void onUserInfosLoaded(List<UserInfo> userInfos) {

    }

    @Override
    public void onUsersRefreshed(List<UserDetail> users) {
        refreshUserInfos(users);
    }

    @Override
    public void onPageLoaded(List<UserDetail> users, int size) {
        refreshUserInfos(users);
    }

    /**
     * Collects each UserDetail's user and saves them to the cache only when there is at least one,
     * then always redraws. It calls the adapter without a null check, so it needs showSearchResult
     * to have built the adapter first.
     */
    public final void refreshUserInfos(List<UserDetail> users) {
        List<UserInfo> infos = new ArrayList<>();
        for (UserDetail u : users) {
            infos.add(u.getUser());
        }
        if (infos.size() > 0) {
            userInfoManager.saveUserInfos(infos);
        }

        adapter.notifyDataSetChanged();
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored until a result has set members; otherwise the tapped member's uid goes
        // to UserAvatarClickListenerV2, whose click is fired on the row view.
        if (members != null) {
            new UserAvatarClickListenerV2(members.get(position).getUid()).onClick(view);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        CrewSearchMember member = members.get(position);
        // Only members flagged as operable get a menu; for the rest a long press does nothing.
        if (member.isCanOpt()) {
            CharSequence[] items;
            // Menu entries depend on isMulti plus operator role codes 9, 8 and 7 and member role
            // codes 0, 8 and 7, as labelled in the branch comments. For example, isMulti true with
            // operator 8 and member 0 gives appoint manager and delete.
            int loginRole = crewDataManager.getState().role;
            int memberRole = member.getRole();
            if (isMulti && loginRole == 9 && memberRole == 0) {//登陆者是本区域队长，对普通圈子成员进行操作
                items = new CharSequence[]{getString(R.string.tier_appoint_vice_captain), getString(R.string.tier_appoint_as_manager), getString(R.string.tier_delete)};
            } else if (isMulti && loginRole == 8 && memberRole == 0) {//登陆者是本区域副队长，对普通圈子成员进行操作
                items = new CharSequence[]{getString(R.string.tier_appoint_as_manager), getString(R.string.tier_delete)};
            } else if (isMulti && loginRole == 7 && memberRole == 0) {//登陆者是本区域管理员, 对普通圈子成员进行操作
                // For a manager operator, adminLevel 2 limits the menu to delete alone; any other
                // level also offers appoint manager.
                if (crewDataManager.getState().adminLevel == 2) {
                    items = new CharSequence[]{getString(R.string.tier_delete)};
                } else {
                    items = new CharSequence[]{getString(R.string.tier_appoint_as_manager), getString(R.string.tier_delete)};
                }
            } else if (isMulti && loginRole == 9 && memberRole == 8) {//登陆者是本区域队长，对副队长进行操作
                items = new CharSequence[]{getString(R.string.tier_revoke_vice_captain), getString(R.string.tier_delete)};
            } else if (isMulti && loginRole == 9 && memberRole == 7) {//登陆者是本区域队长，对管理进行操作
                items = new CharSequence[]{getString(R.string.tier_revoke_manager), getString(R.string.tier_delete)};
            } else if (isMulti && loginRole == 8 && memberRole == 7) {//登陆者是本区域副队长，对管理进行操作
                items = new CharSequence[]{getString(R.string.tier_revoke_manager), getString(R.string.tier_delete)};
            } else if (isMulti && loginRole == 7 && memberRole == 7) {//登陆者是本区域管理, 对管理进行操作
                items = new CharSequence[]{getString(R.string.tier_revoke_manager), getString(R.string.tier_delete)};
            } else if (!isMulti && loginRole == 9 && memberRole == 0) {//登陆者是普通圈子队长，对普通圈子成员进行操作
                items = new CharSequence[]{getString(R.string.tier_appoint_vice_captain), getString(R.string.tier_delete)};
            } else if (!isMulti && loginRole == 9 && memberRole == 8) {//登陆者是普通圈子队长，对副队长进行操作
                items = new CharSequence[]{getString(R.string.tier_revoke_vice_captain), getString(R.string.tier_delete)};
            } else if (!isMulti && loginRole == 8 && memberRole == 0) {//登陆者是普通圈子副队长，对普通圈子成员进行操作
                items = new CharSequence[]{getString(R.string.tier_delete)};
            } else {
                // Any unmatched pair gets an empty array, and the dialog is still shown, with no
                // entries.
                items = new CharSequence[0];
            }
            new MaterialDialog.Builder(view.getContext())
                    .items(items).itemsCallback(new MemberOptionCallback(this, items, member)).show();
        }
    }

    /**
     * Each role method sends crewId, the logged-in user's uid, the member's end node id and the
     * target uid, and all except deleteMember also send tierId. Each one calls the tier presenter
     * directly, without opening the loading dialog.
     */
    public void appointViceCaptain(int tarUid, int endnodeId) {
        memberPresenter.promoteRoleInTier(crewId, tierId, UserManager.getUserInfo().getUid(), endnodeId, tarUid);
    }

    public void appointManager(int tarUid, int endnodeId) {
        memberPresenter.demoteRoleInTier(crewId, tierId, UserManager.getUserInfo().getUid(), endnodeId, tarUid);
    }

    public void deleteMember(int tarUid, int endnodeId) {
        memberPresenter.assignRole(crewId, UserManager.getUserInfo().getUid(), endnodeId, tarUid);
    }

    public void revokeViceCaptain(int tarUid, int endNodeId) {
        memberPresenter.removeMemberFromTier(crewId, tierId, UserManager.getUserInfo().getUid(), endNodeId, tarUid);
    }

    public void revokeManager(int tarUid, int endNodeId) {
        memberPresenter.assignRoleInTier(crewId, tierId, UserManager.getUserInfo().getUid(), endNodeId, tarUid);
    }

    @OnClick(R2.id.btn_go_back)
    public void onBack(View view) {
        finishWithResult();
    }

    /**
     * Both the back button and system back end here, always with RESULT_OK. isOperate carries
     * hasSearched, which becomes true once any search starts, even one that finds nothing.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("isOperate", hasSearched);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @OnClick(R2.id.iv_search_delete)
    public void onSearchDelete(View view) {
        // Clears the stored list in place rather than dropping it, then redraws; before the first
        // result only the text is cleared.
        et_search.setText("");
        if (members != null) {
            members.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void searchByKeyword(String key) {
        showLoadingDialog();
        memberPresenter.searchMembers(crewId, key);
        // Set as soon as the request is sent, before any result returns.
        hasSearched = true;
    }

    public final void showLoadingDialog() {
        // One dialog is built on first use and shown again afterwards. The user can cancel it, and
        // showSearchResult dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .content(getString(R.string.tier_search_loading))
                    .progress(true, 0)
                    .cancelable(true)
                    .show();
        } else {
            loadingDialog.show();
        }
    }

    //搜索过一次后为true，作为"isOperate"返回给上一页
    public boolean hasSearched = false;
}
