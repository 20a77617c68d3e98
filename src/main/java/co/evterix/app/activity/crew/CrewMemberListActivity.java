/*
 * Shows one crew's members and lets the viewer change roles or remove members by long-pressing a
 * row. The DAO and the presenter are created before the base onCreate runs, so that the base's
 * start-up calls to loadMembers and fetchMembers can use them. Presenter results come back through
 * showMembers, showMember, onMemberUpdated and onMemberRemoved. Each one updates the shared
 * members list and then goes through refreshList, which re-applies the search text and resubmits
 * the list. The adapter's behaviour depends on the viewer's role, read from the cached crew state
 * when the viewer belongs to this crew; otherwise it gets -1, which never opens a menu.
 */
package co.evterix.app.activity.crew;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import co.evterix.app.R;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.crew.bean.crew.CrewMember;
import co.evterix.crew.bean.crew.CrewStateV2;

import app.loading.BaseLoading;
import app.util.ListUtils;
import crew.cache.CrewStateStore;
import crew.member.db.CrewMemberDao;
import crew.member.manage.CrewMemberContract;
import crew.member.manage.CrewMemberManagePresenter;
import app.crew.ui.member.MemberListCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class CrewMemberListActivity extends CrewMemberListBaseActivity implements MemberListCallback {

    public CrewMemberContract presenter;

    public CrewMemberDao memberSource;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields must be assigned before super.onCreate, because the base onCreate calls
        // loadMembers and schedules fetchMembers on a worker thread, and both of those use them.
        memberSource = new CrewMemberDao();
        presenter = new CrewMemberManagePresenter(this, new BaseLoading(this));
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, whose initViews has already set a title from the "title"
        // extra or crew_member; this call sets crew_member in either case.
        setTitle(R.string.crew_member);
    }

    @Override
    public void loadMembers(int id) {
        // Nothing is returned here; results reach this activity only through the contract
        // callbacks it implements.
        presenter.loadCrewMember(id);
    }

    @Override
    public List<CrewMember> fetchMembers(int cid) {
        // Called on a ThreadPoolManager worker thread from the base onCreate, so it reads the
        // local DAO off the UI thread; 8000 is passed through as given.
        return memberSource.getMembers(cid, 8000);
    }

    /**
     * Member adapter that also attaches a long-press management menu, chosen from the viewer's own
     * role held in myRole.
     */
    public class RoleMemberAdapter extends CrewMemberListBaseAdapter {
        public int myRole;

        public RoleMemberAdapter(int myRole) {
            super();
            this.myRole = myRole;
        }

        @Override
        public boolean showMeter() {
            return true;
        }

        @Override
        public void onBindMember(MemberVH holder, CrewMember member) {
            int role = member.role;
            int uid = member.uid;

            // A viewer with role 9 may manage any member whose role is not 9. A viewer with role 8
            // may manage only members whose role is neither 8 nor 9. Any other viewer role,
            // including -1, gets no menu. Example: viewer 8 and member 0 gives a menu; viewer 8
            // and member 8 gives none.
            boolean isOwner = myRole == 9;
            boolean isAssistant = myRole == 8;
            boolean showMenu = false;

            boolean isCreator = role == 9;
            if (isOwner && !isCreator) {
                showMenu = true;
            } else if (isAssistant && !(role == 8 || isCreator)) {
                showMenu = true;
            }

            // The listener is set when showMenu is true and cleared otherwise, so a recycled
            // holder does not keep a listener from an earlier member it showed.
            if (showMenu) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A role-9 viewer gets demote and kick for a role-8 member, or promote and
                        // kick for anyone else. A role-8 viewer gets kick only.
                        CharSequence[] sequences;
                        if (isOwner) {
                            if (role == 8) {
                                sequences = new CharSequence[]{getString(R.string.demote_assistant), getString(R.string.kickout_member)};
                            } else {
                                sequences = new CharSequence[]{getString(R.string.promote_assistant), getString(R.string.kickout_member)};
                            }
                        } else {
                            sequences = new CharSequence[]{getString(R.string.kickout_member)};
                        }

                        new MyMaterialDialog.SafeBuilder(v.getContext())
                                .items(sequences)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                        Context context = dialog.getContext();
                                        // The chosen entry is matched by its label text rather
                                        // than by its position, because the array's length and
                                        // order differ from case to case.
                                        if (sequences[position].equals(getString(R.string.promote_assistant))) {
                                            promoteAssistant(uid);
                                        } else if (sequences[position].equals(getString(R.string.demote_assistant))) {
                                            // Demotion and removal each ask for confirmation
                                            // before calling the presenter; promotion runs as soon
                                            // as it is picked.
                                            new MyMaterialDialog.SafeBuilder(context)
                                                    .title(R.string.demote_assistant)
                                                    .content(R.string.sure2demote_assistant)
                                                    .positiveText(R.string.ok)
                                                    .negativeText(R.string.cancel)
                                                    .titleColorRes(R.color.red)
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            demoteAssistant(uid);
                                                        }
                                                    })
                                                    .show();
                                        } else if (sequences[position].equals(getString(R.string.kickout_member))) {

                                            new MyMaterialDialog.SafeBuilder(context)
                                                    .title(R.string.kickout_member)
                                                    .content(R.string.sure2kickout_member)
                                                    .positiveText(R.string.ok)
                                                    .negativeText(R.string.cancel)
                                                    .titleColorRes(R.color.red)
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            removeMember(uid);
                                                        }
                                                    })
                                                    .show();
                                        }

                                    }
                                }).show();
                        return false;
                    }
                });
            } else {
                holder.itemView.setOnLongClickListener(null);
            }
        }
    }

    /**
     * These wrappers let the anonymous dialog callbacks reach the presenter through the activity.
     */
    public final void promoteAssistant(int uid) {
        presenter.promoteAssistant(uid);
    }

    public final void demoteAssistant(int uid) {
        presenter.demoteAssistant(uid);
    }

    public final void removeMember(int uid) {
        presenter.removeMember(uid);
    }


    @Override
    public void showMember(CrewMember member) {
        // Every row with a matching uid takes the new role; refreshList then re-applies the search
        // text, and the adapter regroups the rows by role.
        for (CrewMember crewMember : members) {
            if (crewMember.uid == member.uid) {
                crewMember.role = member.role;
            }
        }
        refreshList(members);
    }


    @Override
    public void onPageLoaded(List<UserDetail> list, int page) {
    }

    @Override
    public void showMembers(List<CrewMember> members) {
        // Mode 0 keeps the incoming order. Modes 1 and 2 go through sortMembers, which returns a
        // new sorted list.
        if (sortMode != 0) {
            members = sortMembers(members, sortMode);
        }

        // Holding lock while members is replaced makes the base onCreate's background fetch see a
        // non-empty list, so it will not overwrite these results with its locally read list.
        synchronized (lock) {
            List<Integer> uids = ListUtils.pluckFieldValuesAs(members, "uid", Integer.class);
            userCache.fetchUserInfos(uids);

            // A copy is kept, so later in-place removals and role edits change only this
            // activity's list.
            this.members = new ArrayList<>(members);
            prefetchUsers(members);

            // refreshList is posted to the handler, which the base creates on the main thread, so
            // it reads searchInput and touches the adapter there.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshList(CrewMemberListActivity.this.members);
                    int size = CrewMemberListActivity.this.members.size();
                }
            });
        }
    }



    @Override
    public void onMemberRemoved(CrewMember member) {
        // Only the first row with the matching uid is removed, and the loop stops there.
        for (int i = 0; i < members.size(); i++) {
            CrewMember crewMember = members.get(i);
            if (crewMember.uid == member.uid) {
                members.remove(i);
                break;
            }
        }
        refreshList(members);
    }

    @Override
    public void onMemberUpdated(CrewMember member) {
        for (CrewMember mm : members) {
            if (mm.uid == member.uid) {
                mm.role = member.role;
            }
        }
        refreshList(members);
    }


    @Override
    public CrewMemberListBaseAdapter createAdapter() {
        // The role is taken from the cached state only when that state says the viewer belongs to
        // crewId.
        CrewStateStore storageFactory = new CrewStateStore();
        CrewStateV2 state = storageFactory.getState();
        int role;
        if (state.isMemberInCrew(crewId)) {
            role = state.role;
            return new CrewMemberListActivity.RoleMemberAdapter(role);
        }

        // -1 matches neither 9 nor 8, so no row gets a long-press menu.
        return new CrewMemberListActivity.RoleMemberAdapter(-1);
    }
}
