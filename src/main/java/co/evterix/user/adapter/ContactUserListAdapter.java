/*
 * Backs a list of phone contacts split into two sections: users flagged by isPriradexUser, who get
 * follow buttons, and everyone else, who gets SMS invite buttons. updateContacts sorts both
 * groups, flattens them into items with a title row before each non-empty group, and then
 * refreshes the list. getItemViewType tells title rows from contact rows, so getView can reuse the
 * matching holder stored in each recycled view's tag.
 */
package co.evterix.user.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.user.R;
import co.evterix.user.bean.Contacts;
import co.evterix.user.bean.ContactsUser;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.api.misc2.ImageUrls;
import app.loading.LoadingView;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.CharUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactUserListAdapter extends BaseAdapter {
	public List<ContactsUser> items = new ArrayList<>();
	/**
	 * Maps a cell number to a phone contact; rows for non-flagged users read their avatar uri and
	 * phone number from it.
	 */
	public Map<String, Contacts> contactsByCell = new HashMap<>();
	public UserProvider2 followManager = ProviderManager.userProvider();
	
	public ContactUserListAdapter(Map<String,Contacts> contactsByCell, LoadingView loadingView) {
		this.contactsByCell = contactsByCell;
	}
	
	/**
	 * Rebuilds the whole list; an empty input gives no rows and no titles.
	 */
	public void updateContacts(List<ContactsUser> users) {
		List<ContactsUser> shownList = new ArrayList<>();
		List<ContactsUser> friendList = new ArrayList<>();
		List<ContactsUser> otherList = new ArrayList<>();
		for (int i = 0; i < users.size(); i++) {
			ContactsUser item = users.get(i);
			if (item.isPriradexUser()) {
				friendList.add(item);
			}else {
				otherList.add(item);
			}
		}
		// Orders flagged users by follow status -1, then 0, then 1, then any other value, and
		// within one status by the upper-cased first letter of the name. For example, with
		// statuses 1 and -1, the lhs check for -1 fails and the rhs check returns 1, so the -1
		// user goes first.
		Collections.sort(friendList, (lhs, rhs) -> {
			if (lhs.followStatus != rhs.followStatus) {
				if (lhs.followStatus == -1)
					return -1;
				if (rhs.followStatus == -1)
					return 1;
				if (lhs.followStatus == 0)
					return -1;
				if (rhs.followStatus == 0)
					return 1;
				if (lhs.followStatus == 1)
					return -1;
				if (rhs.followStatus == 1)
					return 1;
			}

			return Character.toUpperCase(CharUtils.getFirstChar(lhs.getName()))
					- Character.toUpperCase(CharUtils.getFirstChar(rhs.getName()));
		});
		
		// Non-flagged contacts are ordered only by the upper-cased first letter of the display
		// name.
		Collections.sort(otherList,(u1,u2) -> Character.toUpperCase(CharUtils.getFirstChar(u1.getDisplayName())) - Character.toUpperCase(CharUtils.getFirstChar(u2.getDisplayName())));
		
		// A title row is added only when its section has entries, so an empty section gets no
		// heading.
		if (friendList.size() > 0) {
			shownList.add(new TextUser(ResourceUtils.getString(R.string.add_friend, new Object[0])));
			shownList.addAll(friendList);
		}
		if (otherList.size() > 0) {
			shownList.add(new TextUser(ResourceUtils.getString(R.string.invite_join_priradex, new Object[0])));
			shownList.addAll(otherList);
		}
		items = shownList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public ContactsUser getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Must cover every value getItemViewType returns, here 0 and 1, so the list keeps separate
	 * recycled views for each type.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		ContactsUser item = getItem(position);
		if (item instanceof TextUser) {
			return 1;
		} else {
			return 0;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		ContactsUser item = getItem(position);
		
		if (itemViewType == 1) {
			TitleHolder vh = null;
			// The list recycles views per type, so a reused view's tag holds the holder class cast
			// here.
			if (convertView == null) {
				vh = new TitleHolder(LayoutInflater.from(parent.getContext()));
				convertView = vh.itemView;
				convertView.setTag(vh);
			} else {
				vh = (TitleHolder) convertView.getTag();
			}
			vh.tv_name.setText(((TextUser) item).name);
		} else {
			ContactsVH vh = null;
			if (convertView == null) {
				vh = new ContactsVH(LayoutInflater.from(parent.getContext()));
				convertView = vh.itemView;
				convertView.setTag(vh);
			} else {
				vh = (ContactsVH) convertView.getTag();
			}
			vh.bind(item);
			// The last row of each section hides its bottom divider
			if (position < getCount()&&(position == (getCount() - 1)||(getItem(position+1) instanceof TextUser))) {
				vh.lineBottom.setVisibility(View.INVISIBLE);
			}else {
				vh.lineBottom.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
	public class TitleHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_title)
		public TextView tv_name;
		
		public TitleHolder(LayoutInflater layoutInflater) {
			super(layoutInflater.inflate(R.layout.item_title, null));
			ButterKnife.bind(this, itemView);
		}
	}
	
	public class ContactsVH extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_avatar)
		public SimpleDraweeView iv_avatar;
		@BindView(R.id.tv_name)
		public TextView tv_name;
		@BindView(R.id.tv_face_text)
		public TextView tv_face_text;
		@BindView(R.id.btn_friend_accept)
		public Button btn_friend_accept;
		@BindView(R.id.lineBottom)
		public View lineBottom;
		
		public ContactsVH(LayoutInflater layoutInflater) {
			super(layoutInflater.inflate(R.layout.item_contacts_request, null));
			ButterKnife.bind(this, itemView);
			
		}
		
		/**
		 * Flagged users get a network avatar and a follow button chosen by followStatus. Other
		 * contacts get a local photo or an initial, plus an SMS invite button.
		 */
		public void bind(ContactsUser user) {
			tv_name.setText(user.getName());
			if(user.isPriradexUser()){
				tv_face_text.setVisibility(View.GONE);
				iv_avatar.getHierarchy().setPlaceholderImage(R.drawable.avatar_default_xxxhdpi);
				iv_avatar.setImageURI(ImageUrls.buildSizedUrl(user.getFaceurl(),user.getGender(), "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"));
				
				// Only status -1 leaves the button clickable and wires it to follow user.uid; 0
				// and 1 show a greyed label on a transparent background that cannot be tapped.
				switch (user.followStatus){
					case -1:
						btn_friend_accept.setText("关注");
						btn_friend_accept.setTextColor(ResourceUtils.getColor(R.color.whitesmoke));
						btn_friend_accept.setBackgroundResource(R.drawable.sl_user_follow_orange_round);
						btn_friend_accept.setClickable(true);
						btn_friend_accept.setOnClickListener((v) -> {
							ContactUserListAdapter.this.followManager.observeFollowing(user.uid, itemView.getContext());
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						});
						break;
					case 0:
						btn_friend_accept.setText("已关注");
						btn_friend_accept.setTextColor(ResourceUtils.getColor(R.color.white_tran_04));
						btn_friend_accept.setBackgroundResource(R.color.transparent);
						btn_friend_accept.setClickable(false);
						break;
					case 1:
						btn_friend_accept.setText("互相关注");
						btn_friend_accept.setTextColor(ResourceUtils.getColor(R.color.white_tran_04));
						btn_friend_accept.setBackgroundResource(R.color.transparent);
						btn_friend_accept.setClickable(false);
						break;
				}
				itemView.setOnClickListener(new UserOnClickListener(user.uid));
			}else{
				// The map must hold an entry for every non-flagged contact's cell, because getUri
				// is called on the result without a null check.
				final Contacts contacts = contactsByCell.get(user.getCell());
				if (contacts.getUri() != null) {
					tv_face_text.setVisibility(View.GONE);
					iv_avatar.setImageURI(contacts.getUri());
				} else {
					tv_face_text.setVisibility(View.VISIBLE);
					// Without a photo, the first character of the nick serves as the avatar, so
					// the nick must be non-empty.
					tv_face_text.setText(String.valueOf(user.getNick().charAt(0)));
				}
				btn_friend_accept.setText(R.string.invite_join);
				btn_friend_accept.setTextColor(ResourceUtils.getColor(R.color.whitesmoke));
				btn_friend_accept.setBackgroundResource(R.drawable.btn_radius_reseda_selector);
				btn_friend_accept.setOnClickListener((v) -> {
					// Opens an SMS composer addressed to the contact's phone number, with the
					// recommendation text prefilled.
					Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contacts.phone));
					it.putExtra("sms_body", ResourceUtils.getString(R.string.recommend2friend_tips_short, new Object[0]));
					v.getContext().startActivity(it);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				});
				// The row click is cleared because a recycled view may still carry the listener
				// set for a flagged user.
				itemView.setOnClickListener(null);
			}
		}
	}
	
	
	// Section title row
	public class TextUser extends ContactsUser {
		/**
		 * getItemViewType detects title rows by this type, and the heading text lives here rather
		 * than in the contact data.
		 */
		public String name;
		
		public TextUser(String name) {
			this.name = name;
		}
	}
}
