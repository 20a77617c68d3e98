/*
 * Lists the participants of one event, using extras put in the intent by CrewEventDetailActivity.
 * fetchMembers takes a serialized "user_list", or else looks up each uid in "uid_list" in the user
 * cache. It then marks the uid from "leader uid" with role 9 and everyone else with role 0. Role
 * headers are turned off in the adapter.
 */
package co.evterix.app.activity.crew;

import android.os.Bundle;

import app.user.cache.UserInfoCache;
import co.evterix.app.R;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserInfo;
import co.evterix.crew.bean.crew.CrewMember;

import com.torvador.RouterActivity;

import java.util.ArrayList;
import java.util.List;

@RouterActivity
public class CrewEventUserListActivity extends CrewMemberListBaseActivity {
	
	public UserInfoCache userCache2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the cache is set before any base-class setup that
		// runs inside it.
		userCache2 = UserInfoCache.getInstance();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		setTitle(R.string.join_people);
	}

	@Override
	public List<CrewMember> fetchMembers(int pageIndex) {
		Bundle args = getIntent().getExtras();
		
		// The key with a space matches the one the detail screen puts; 0 means no leader, since
		// only positive uids are marked.
		int leaderUid = args.getInt("leader uid", 0);
		List<UserInfo> models;
		if (args.containsKey("user_list")) {
			models = (List<UserInfo>) args.getSerializable("user_list");
		} else {
			ArrayList<Integer> thoseUids = args.getIntegerArrayList("uid_list");
			models = userCache2.getUserInfos(thoseUids);
		}
		
		List<CrewMember> members = new ArrayList<CrewMember>();
		for (UserInfo userInfo : models) {
			CrewMember m = new CrewMember();
			m.uid = userInfo.uid;
			// Every member gets the list's crew id, so all rows belong to the same crew.
			m.crewid = getCrewId();
			if (leaderUid > 0 && m.uid == leaderUid) {
				m.role = 9;
			} else {
				m.role = 0;
			}
			members.add(m);
		}
		return members;
	}

	@Override
	public CrewMemberListBaseActivity.CrewMemberListBaseAdapter createAdapter() {
		return new CrewMemberListBaseActivity.CrewMemberListBaseAdapter() {
			@Override
			public boolean showRoleHeaders() {
				return false;
			}
		};
	}

	@Override
	public void onPageLoaded(List<UserDetail> users, int requestPage) {
		
	}
}
