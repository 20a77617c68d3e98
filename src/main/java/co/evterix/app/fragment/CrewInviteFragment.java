/*
 * Crew invite screen with four invite buttons. Only the recommend-to-runner button starts
 * anything: it opens RecommendRunnerOrCrewActivity with recommend_type 1 and the user's own crew
 * taken from the local store. Clicks on the other three buttons reach only the click tracker. The
 * activity title is set to the invite string when the fragment is created.
 */
package co.evterix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import co.evterix.app.R;
import co.evterix.crew.bean.crew.CrewState;
import co.evterix.crew.domain.CrewV2;
import co.evterix.middleware.activity.RecommendRunnerOrCrewActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import crew.cache.CrewLocalStore;

public class CrewInviteFragment extends CrewBaseFragment implements View.OnClickListener {

	@Override
	public int getLayoutId() {
		return R.layout.fragment_crew_invite;
	}

	@Override
	public void initView(View view) {
		view.findViewById(R.id.btn_crew_invite_recommend_to_runner).setOnClickListener(this);
		view.findViewById(R.id.btn_crew_invite_weixin).setOnClickListener(this);
		view.findViewById(R.id.btn_crew_invite_sina).setOnClickListener(this);
		view.findViewById(R.id.btn_crew_invite_phone).setOnClickListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_crew_invite_recommend_to_runner:
        	Bundle data = new Bundle();
        	data.putInt("recommend_type", 1);
        	// The crew looked up is the one from the user's own CrewState, with node 0, not the
        	// crewId argument held by this fragment.
        	CrewV2 c = new CrewLocalStore().findCrew(CrewState.getMyCrewState().crewid, 0);
        	data.putSerializable(RecommendRunnerOrCrewActivity.CREW_CLASS_NAME,c);
        	startActivity(new Intent(getActivity(), RecommendRunnerOrCrewActivity.class).putExtras(data));
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle(R.string.invite);
	}
	
}
