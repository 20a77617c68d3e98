/*
 * Renders join applications as rows in a RecyclerView. Positions are offset by headerCount, and
 * view types are 0 for header, 1 for footer and 2 for content, but only content holders are
 * created. Each holder fills in name and avatar from the user provider. For undecided applications
 * (stat 0), it shows agree and refuse buttons that call back into the hosting
 * CrewJoinApplyListActivity, found through the view's context.
 */
package co.evterix.crew.ui.recordInfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.User;
import co.evterix.app.listener.UserAvatarClickListenerV2;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.ui.joinSetting.JoinPointListAcitivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.api.misc2.ImageUrls;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ImageLoader;

import java.util.List;

public class CrewJoinApplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	/**
	 * With both counts at 0, getItemCount equals members.size() and every position is content type
	 * 2.
	 */
	public int headerCount = 0;
	public int footerCount = 0;
	public UserProvider2 dataService;

	public List<JoinApplyMember> members;

	public CrewJoinApplyListAdapter(List<JoinApplyMember> members, Context context) {
		this.members = members;
		this.dataService = ProviderManager.userProvider();
	}


	@Override
	public int getItemCount() {
		return members.size() + headerCount + footerCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Example with headerCount 1, footerCount 1 and 5 members: position 0 returns 0, positions
		// 1 to 5 return 2, and position 6 returns 1.
		if(headerCount != 0 && position < headerCount){
			//头
			return 0;
		}else{
			if(footerCount!=0 && position >= (headerCount + members.size())){
				//底
				return 1;
			}else{
				//内容
				return 2;
			}
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		CrewJoinApplyHolder viewHolder = (CrewJoinApplyHolder) holder;
		// Subtracting headerCount turns the adapter position into an index into members.
		JoinApplyMember member = members.get(position - headerCount);
		viewHolder.bind(member, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only view type 2 produces a holder. Any other type returns null.
		RecyclerView.ViewHolder holder = null;
		if(viewType == 2){
			holder = new CrewJoinApplyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crew_join_apply_list_item, parent, false));
		}
		return holder;
	}

	/**
	 * Only swaps the list reference. The caller must notify the adapter afterwards.
	 */
	public void setMembers(List<JoinApplyMember> members) {
		this.members = members;
	}

	public class CrewJoinApplyHolder extends RecyclerView.ViewHolder {

		@BindView(R2.id.iv_user_photo)
		public SimpleDraweeView ivUserPhoto;
		@BindView(R2.id.tv_user_name)
		public TextView tvUserName;
		@BindView(R2.id.tv_mark)
		public TextView tvMark;
		@BindView(R2.id.tv_join_tag)
		public TextView tvJoinTag;
		@BindView(R2.id.tv_apply_target)
		public TextView tvApplyTarget;
		@BindView(R2.id.tv_apply_result)
		public TextView tvApplyResult;
		@BindView(R2.id.tv_apply_refuse)
		public TextView tvApplyRefuse;
		@BindView(R2.id.tv_apply_agree)
		public TextView tvApplyAgree;

		@BindView(R2.id.v_devider)
		public View v_devider;
		@BindView(R2.id.ll_control)
		public LinearLayout ll_control;
		@BindView(R2.id.rl_item)
		public RelativeLayout rl_item;

		/**
		 * The member bound last. onItem uses its uid to open that user's profile.
		 */
		public JoinApplyMember member;

		public CrewJoinApplyHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(JoinApplyMember member, int position) {
			this.member = member;
			// The user may not be cached yet. In that case the loading text is shown until an
			// IdListHolder event makes the activity redraw the list.
			User user = dataService.getUser(member.getUid());
			if(user != null) {
				tvUserName.setText(user.getNick());

				ImageLoader.getInstance();
				// The avatar URL is built from the face URL and gender, with a 200x200 webp resize
				// spec appended.
				ImageLoader.display(ImageUrls.buildAvatarUrl(user.getFaceurl(), user.getGender() ,"!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), ivUserPhoto);
			} else {
				tvUserName.setText(R.string.loading);
			}

			tvApplyResult.setText(member.getState());
			tvMark.setText(member.getMsg());
			tvApplyTarget.setText(member.getJoinCrewDisplay());
			// Any non-zero stat hides the controls. Stat 0 shows them and sets new listeners that
			// capture this member and position, so recycled holders never keep an old row's
			// handlers.
			if(member.getStat() != 0){
				ll_control.setVisibility(View.GONE);
				v_devider.setVisibility(View.GONE);
			}else{
				ll_control.setVisibility(View.VISIBLE);
				v_devider.setVisibility(View.VISIBLE);
				tvApplyAgree.setOnClickListener(v -> {
					// The cast requires the holder to be shown inside CrewJoinApplyListActivity.
					CrewJoinApplyListActivity activity = (CrewJoinApplyListActivity) v.getContext();
					// A node-type-3 application in a multi crew opens the join point picker with
					// request code 2. The chosen result comes back in the activity's
					// onActivityResult using joinPosition.
					if(member.getNodeType() == 3 && activity.isMultiCrew()) {
						Intent intent = new Intent(v.getContext(), JoinPointListAcitivity.class);
						intent.putExtra("crewid", activity.getCrewId());
						intent.putExtra("nodeid", activity.getNodeId());
						intent.putExtra("joinPosition",position-headerCount);
						intent.putExtra("applyId",activity.getApplyIdAt(position-headerCount));
						activity.startActivityForResult(intent,2);
					} else {
						activity.approve(member, position-headerCount);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				});
				tvApplyRefuse.setOnClickListener(v -> {
					CrewJoinApplyListActivity activity = (CrewJoinApplyListActivity) v.getContext();
					activity.reject(member, position-headerCount);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				});
			}
		}

		@OnClick(R2.id.rl_item)
		public void onItem(View v) {
			new UserAvatarClickListenerV2(member.getUid()).onClick(v);
		}
	}

}
