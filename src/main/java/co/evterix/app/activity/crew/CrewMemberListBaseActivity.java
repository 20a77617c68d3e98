/*
 * Base screen that lists a crew's members with search, sorting and role-grouped rows. onCreate
 * reads the crew id, builds the adapter through the overridable createAdapter, and calls
 * loadMembers. It then starts a background fetchMembers whose result is used only if members is
 * still empty, and finally runs initViews. members is the shared source list: refreshList and
 * applyFilter derive filtered copies of it and hand them to the adapter. The adapter regroups the
 * rows on a worker thread and posts the result to the main-thread handler. Names and avatars come
 * from UserInfoCache; prefetchUsers requests the uncached users, and onUserInfosLoaded redraws the
 * list when they arrive.
 */
package co.evterix.app.activity.crew;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.BasicUser;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.listener.UserAvatarClickListenerV2;
import co.evterix.app.widget.DarkSearchView;
import co.evterix.crew.bean.crew.CrewMember;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.user.cache.UserInfoCache;
import app.user.detail.UserListPresenter;
import app.user.detail.UserListView;
import app.ui.user.UserListListener;
import app.api.misc2.ImageUrls;
import app.util.ThreadPoolManager;
import app.util.ListUtils;
import app.util.KeyboardUtils;
import app.util.UserSearchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CrewMemberListBaseActivity extends AppCompactBaseActivity implements UserListListener {

    /**
     * Read from the "crewid" extra with a default of 0; the background fetch runs only when this
     * is positive.
     */
    public int crewId;


    public CrewMemberListBaseAdapter adapter;
    public RecyclerView recyclerView;
    public EditText searchInput;
    /**
     * Starts at mode 2, which sorts by allmeter in descending order; the subclass's showMembers
     * sorts incoming lists whenever the mode is not 0.
     */
    public int sortMode = 2;

    public UserInfoCache userCache;
    /**
     * Created during activity construction on the main thread, so every Runnable posted to it runs
     * on the UI thread.
     */
    public Handler handler = new Handler();
    public List<CrewMember> members = new ArrayList<>();
    public UserListView helper;

    public int getCrewId() {
        return crewId;
    }

    /**
     * Guards the replacement of members by the start-up fetch and by showMembers, so that only the
     * first of the two fills the list.
     */
    public Object lock = new Object();

    public void refreshList(List<CrewMember> members) {
        // searchInput is assigned in onCreateOptionsMenu. An empty query binds the whole list
        // unchanged.
        String trim = searchInput.getText().toString();
        if (!TextUtils.isEmpty(trim)) {
            members = filterMembers(trim, members);
        }
        bindMembers(members);
    }

    public void bindMembers(List<CrewMember> members) {
        if (adapter != null) {
            adapter.submitMembers(members);
        }
    }


    /**
     * Returns an empty list for an empty filter; callers in this file pass only non-empty text.
     * Members with no cached user info are skipped, so a user whose details have not loaded yet
     * never matches.
     */
    public final List<CrewMember> filterMembers(String filter, List<CrewMember> members) {
        if (TextUtils.isEmpty(filter)) {
            return new ArrayList<>();
        }

        List<CrewMember> result = new ArrayList<>(members);

        List<CrewMember> filtered = new ArrayList<>();

        UserInfoCache localStore = new UserInfoCache();
        for (CrewMember crewMember : result) {
            if (!localStore.containsUid(crewMember.uid)) {
                continue;
            }
            UserInfo entity = localStore.getUserInfo(crewMember.uid);
            if (UserSearchUtils.matchesUser(entity, filter)) {
                filtered.add(crewMember);
            }
        }
        return filtered;
    }


    /**
     * Hook for subclasses to start a load for crew id; by default it does nothing.
     */
    public void loadMembers(int id) {

    }

    /**
     * Hook for a blocking local read; it is called on a worker thread, and by default returns an
     * empty list, which leaves members empty.
     */
    public List<CrewMember> fetchMembers(int id) {
        return new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view_v2);

        crewId = getIntent().getIntExtra("crewid", 0);

        userCache = UserInfoCache.getInstance();
        helper = new UserListPresenter(this);

        // The adapter must exist before initViews attaches it to the RecyclerView and before any
        // load result reaches bindMembers.
        adapter = createAdapter();
        loadMembers(crewId);
        // The worker fills members only if it is still empty under lock. If showMembers got there
        // first, this local result is dropped instead of replacing newer data.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (crewId > 0) {
                    List<CrewMember> result = fetchMembers(crewId);
                    synchronized (lock) {
                        if (members.size() == 0) {
                            members = result;
                            userCache.fetchUserInfos(ListUtils.pluckFieldValuesAs(result, "uid", Integer.class));
                            bindMembers(members);
                            prefetchUsers(members);
                        }
                    }
                }
            }
        });

        // Runs after createAdapter, so the RecyclerView receives a non-null adapter.
        initViews();
    }


    public CrewMemberListBaseAdapter createAdapter() {
        return new CrewMemberListBaseAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // searchInput is assigned from this view below, so the filter code can read it only once
        // the options menu exists.
        DarkSearchView searchView = new DarkSearchView(this);
        menu.add(R.string.tier_search).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // These three titles are matched by their exact text in onOptionsItemSelected to pick the
        // sort mode.
        menu.addSubMenu("加入时间");
        menu.addSubMenu("总跑量 高到低");
        menu.addSubMenu("总跑量 低到高");
        searchView.setQueryHint("输入用户名");

        // Submitting and every text change both re-filter at once. Returning false leaves the
        // search view's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFilter();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                applyFilter();
                return false;
            }
        });
        searchInput = searchView.getEditText();
        return super.onCreateOptionsMenu(menu);
    }

    public void applyFilter() {
        {
            // When members is null or empty, nothing is bound and the adapter keeps whatever it
            // showed before. The copy keeps filtering from touching the shared list.
            final List<CrewMember> originalResults = members;

            if (originalResults != null && !originalResults.isEmpty()) {
                final List<CrewMember> results = new ArrayList<>(originalResults);
                String query = searchInput.getText().toString();

                List<CrewMember> filtered;
                if (!TextUtils.isEmpty(query)) {
                    filtered = filterMembers(query, results);
                } else {
                    filtered = results;
                }
                bindMembers(filtered);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The first sub-menu title maps to mode 0 (jointime), the second to 2 (allmeter, high
        // first) and the third to 1 (allmeter, low first). Any other titled item maps to 0.
        CharSequence title = item.getTitle();
        if (title != null) {
            final int newSortMode;
            if (title.equals("加入时间")) {
                newSortMode = 0;
            } else if (title.equals("总跑量 高到低")) {
                newSortMode = 2;
            } else if (title.equals("总跑量 低到高")) {
                newSortMode = 1;
            } else {
                newSortMode = 0;
            }

            // The list is re-sorted only when the mode actually changes. sortMembers returns a new
            // list, which replaces members, and applyFilter then rebinds it with the current
            // query.
            if (sortMode != newSortMode) {
                members = sortMembers(members, newSortMode);
                this.applyFilter();
            }

            sortMode = newSortMode;
        }

        // The superclass handling and the analytics tracking run for every item, whether or not it
        // changed the sort.
        boolean b = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return b;
    }

    public List<CrewMember> sortMembers(List<CrewMember> members, final int newSortMode) {
        List<CrewMember> newMembers = new ArrayList<>(members);
        // Mode 0 sorts by ascending jointime, 1 by ascending allmeter and 2 by descending
        // allmeter. Example: with allmeter values 5000 and 12000, mode 1 puts 5000 first and mode
        // 2 puts 12000 first. Any other mode compares equal, and since Collections.sort is stable,
        // the order stays unchanged.
        Collections.sort(newMembers, new Comparator<CrewMember>() {
            @Override
            public int compare(CrewMember lhs, CrewMember rhs) {
                switch (newSortMode) {
                    case 0:
                        return lhs.jointime - rhs.jointime;
                    case 1:
                        return lhs.allmeter - rhs.allmeter;
                    case 2:
                        return -(lhs.allmeter - rhs.allmeter);
                }
                return 0;
            }
        });
        return newMembers;
    }

    public void initViews() {
        String title = getIntent().getStringExtra("title");

        if (title != null) {
            setTitle(title);
        } else {
            setTitle(R.string.crew_member);
        }

        recyclerView = findViewById(co.evterix.advert.R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Touching the list hides the keyboard. Returning false lets scrolling and row clicks
        // carry on as normal.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                KeyboardUtils.hideKeyboard(searchInput);
                return false;
            }
        });
        // Tapping the toolbar jumps back to the first row.
        getToolbar().setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                layoutManager.scrollToPositionWithOffset(0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    abstract public class MemberBaseVH extends RecyclerView.ViewHolder {
        public MemberBaseVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Displays a flat list that mixes role header rows with member rows. items is replaced only on
     * the main thread.
     */
    public class CrewMemberListBaseAdapter extends RecyclerView.Adapter<MemberBaseVH> {
        public List<CrewMember> items = new ArrayList<>();


        public UserInfoCache userInfoCache = UserInfoCache.getInstance();

        public boolean showMeter() {
            return false;
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the row position.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class MemberVH extends MemberBaseVH {
            public SimpleDraweeView avatarView;
            public TextView meterView;
            public TextView nameView;

            public View dividerView;

            public MemberVH(LayoutInflater inflater) {
                super(inflater.inflate(R.layout.item_member_list, null));
                avatarView = itemView.findViewById(co.evterix.avatar.R.id.iv_avatar);
                nameView = itemView.findViewById(co.evterix.map.R.id.tv_name);
                TextView uidView = itemView.findViewById(R.id.tv_item_friend_uid);
                meterView = itemView.findViewById(R.id.tv_user_meter);

                dividerView = itemView.findViewById(R.id.line_bottom);
            }
        }

        public class TitleVH extends MemberBaseVH {
            public TextView titleView;

            public TitleVH(LayoutInflater inflater) {
                super(inflater.inflate(R.layout.item_member_title, null));
                titleView = itemView.findViewById(R.id.tv_title);
            }
        }

        public boolean showRoleHeaders() {
            return true;
        }

        /**
         * Members are split into role 9, role 8 and all other roles, and each group keeps its
         * input order. When showRoleHeaders is true, every non-empty group is preceded by a
         * header. Example: roles [0, 9, 8, 0] become [header 9, member 9, header 8, member 8,
         * header 0, member 0, member 0]. The new list is swapped in on the handler, followed by a
         * full redraw.
         */
        public void submitMembers(final List<CrewMember> members) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final List<CrewMember> newMembers = new ArrayList<>();
                    List<CrewMember> creators = new ArrayList<>();
                    List<CrewMember> assistants = new ArrayList<>();
                    List<CrewMember> normalMembers = new ArrayList<>();


                    for (CrewMember crewMember : members) {
                        int role = crewMember.role;
                        switch (role) {
                            case 9:
                                creators.add(crewMember);
                                break;
                            case 8:
                                assistants.add(crewMember);
                                break;
                            default:
                                normalMembers.add(crewMember);
                        }
                    }
                    if (creators.size() > 0) {
                        if (showRoleHeaders())
                            newMembers.add(new SpecialCrewMember(CrewMember.gRoleName(9)));
                        newMembers.addAll(creators);
                    }
                    if (assistants.size() > 0) {
                        if (showRoleHeaders())
                            newMembers.add(new SpecialCrewMember(CrewMember.gRoleName(8)));
                        newMembers.addAll(assistants);
                    }
                    if (normalMembers.size() > 0) {
                        if (showRoleHeaders())
                            newMembers.add(new SpecialCrewMember(CrewMember.gRoleName(0)));
                        newMembers.addAll(normalMembers);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            items = newMembers;
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }

        public CrewMember getItem(int position) {
            return items.get(position);
        }

        /**
         * Type 1 marks a header row, shown with TitleVH; type 0 marks a member row, shown with
         * MemberVH.
         */
        @Override
        public int getItemViewType(int position) {
            CrewMember crewMember = getItem(position);
            if (crewMember instanceof SpecialCrewMember) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Placeholder that only carries a group title; roleName falls back to the label for role
         * 0.
         */
        public class SpecialCrewMember extends CrewMember {
            public String roleName = CrewMember.gRoleName(0);

            public SpecialCrewMember() {

            }

            public SpecialCrewMember(String roleName) {
                this.roleName = roleName;
            }
        }

        @Override
        public void onBindViewHolder(MemberBaseVH holder, int position) {
            if (getItemViewType(position) == 1) {
                SpecialCrewMember member = (SpecialCrewMember) getItem(position);
                TitleVH titleVH = (TitleVH) holder;
                titleVH.titleView.setText(member.roleName);
            } else {
                MemberVH vh = (MemberVH) holder;
                CrewMember member = getItem(position);

                BasicUser userEntity;
                // An uncached user gets a UserInfo holding just the uid. The row shows the loading
                // text until onUserInfosLoaded triggers a rebind.
                if (userInfoCache.containsUid(member.uid)) {
                    userEntity = userInfoCache.getCachedUserInfo(member.uid);
                } else {
                    userEntity = new UserInfo(member.uid);
                }

                if (member instanceof SpecialCrewMember) {
                    vh.nameView.setText(((SpecialCrewMember) member).roleName);
                } else {
                    if (!TextUtils.isEmpty(userEntity.getDisplayName())) {
                        vh.nameView.setText(userEntity.getDisplayName());
                    } else {
                        vh.nameView.setText(R.string.loading);
                    }

                    if (showMeter()) {
                        // Integer division truncates the figure, so allmeter 12345 is shown as 12
                        // followed by the kilometer string.
                        String desc = member.allmeter / 1000 + " " + getString(R.string.kilometer);

                        vh.meterView.setText(desc);
                    }
                    vh.avatarView.setImageURI(ImageUrls.buildThumbUrl(userEntity.faceurl,
                            "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"));
                    // The divider is hidden on the last row and on any row followed by a header,
                    // so each group ends without a line. Example: in [header 9, member 9, header
                    // 8, member 8], rows 1 and 3 hide their dividers.
                    if (position < getItemCount() && (position == getItemCount() - 1 || getItemViewType(position + 1) == 1)) {
                        vh.dividerView.setVisibility(View.INVISIBLE);
                    } else {
                        vh.dividerView.setVisibility(View.VISIBLE);
                    }
                }
                // onBindMember runs after the click listener is set, so subclasses can add their
                // own listeners, such as the long-press menu.
                vh.itemView.setOnClickListener(new UserAvatarClickListenerV2(userEntity.uid));
                onBindMember(vh, member);
            }
        }

        public void onBindMember(MemberVH holder, CrewMember member) {
        }

        @Override
        public MemberBaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                return new TitleVH(inflater);
            } else {
                return new MemberVH(inflater);
            }
        }


    }

    /**
     * Asks the helper to load only the uids that are not already in the shared cache.
     */
    public void prefetchUsers(List<CrewMember> members) {
        UserInfoCache userInfoCache = UserInfoCache.getInstance();
        helper.loadUserInfos(userInfoCache.filterUncachedUids(ListUtils.pluckFieldValuesAs(members, "uid", Integer.class)));
    }


    /**
     * A full redraw lets rows that showed the loading text pick up names and avatars that are now
     * cached.
     */
    @Override
    public void onUserInfosLoaded(List<UserInfo> list) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageLoaded(List<UserDetail> list, int page) {
    }

    @Override
    public void onUsersRefreshed(List<UserDetail> list) {

    }
}
