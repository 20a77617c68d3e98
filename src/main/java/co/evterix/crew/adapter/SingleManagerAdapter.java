/*
 * RecyclerView adapter that shows headerCount search rows first and then one row per crew member.
 * Positions below headerCount get item type 0 and a SearchViewHolder. Any later position p shows
 * members.get(p - headerCount). Member rows either show a role label, for SpecialMemberEntity, or
 * the member's name, avatar and distance. The adapter-level showDivider flag carries state from
 * one bind to the next, so which rows hide their divider depends on the order in which rows are
 * bound. Tap positions passed to ItemListener also subtract headerCount, so they index members
 * directly.
 */
package co.evterix.crew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import co.evterix.app.bean.User;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.multiTier.MemberEntity;
import co.evterix.crew.bean.crew.multiTier.SpecialMemberEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.api.misc2.ImageUrls;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SingleManagerAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {

    public SearchListener searchListener;
    public ItemListener itemListener;

    /**
     * setMembers replaces this reference with the caller's list. The row count and the lookups in
     * onBindViewContentHolder both read it.
     */
    public List<MemberEntity> members = new ArrayList<>();

    /**
     * With the default of 1, position 0 is the search row and members start at position 1.
     */
    public int headerCount = 1;

    /**
     * Shared by every SingleViewHolder. A role label sets it to false, so the next ordinary member
     * bound hides its divider.
     */
    public boolean showDivider = true;

    public SingleManagerAdapter(Context context) {
        super(context);
    }

    public void setHeaderCount(int headerCount) {
    }

    @Override
    public int getItemType(int position) {
        // For example, with headerCount 1, position 0 gives type 0 and position 3 gives type 1.
        // With headerCount 0, every position is a member row.
        if (headerCount > 0 && position < headerCount) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;

    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public int getListCount() {
        // For example, 5 members plus 1 header gives 6 rows.
        return members.size() + headerCount;
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        // Search rows take no data from members, so nothing is bound for them.
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder holder1 = (SearchViewHolder) holder;
        } else {
            // For example, position 3 with headerCount 1 reads members.get(2).
            int mposition = position - headerCount;
            MemberEntity entity = members.get(mposition);
            SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
            singleViewHolder.bind(entity);
        }
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only type 0 gets the search layout. Any other type gets a member row.
        if (viewType == 0) {
            return new SearchViewHolder(inflater.inflate(R.layout.tier_top_search, parent, false));
        }
        return new SingleViewHolder(inflater.inflate(R.layout.tier_single_manage_item, parent, false));
    }

    public class SingleViewHolder extends BaseViewHolder {
        @BindView(R.id.rl_member)
        public RelativeLayout rlMember;
        @BindView(R.id.iv_tier_member_photo)
        public SimpleDraweeView ivTierMemberPhoto;
        @BindView(R.id.tv_tier_user_name)
        public TextView tvTierUserName;
        @BindView(R.id.tv_tier_member_distance)
        public TextView tvTierMemberDistance;
        @BindView(R.id.tv_member_type_tip)
        public TextView tvMemberTypeTip;
        @BindView(R.id.v_devide)
        public View v_devide;
        @BindView(R.id.tv_role)
        public TextView tvRole;

        public SingleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MemberEntity entity) {
            // A special entity turns the row into a section label: the member body is hidden and
            // only the role name shows.
            if (entity instanceof SpecialMemberEntity) {
                tvMemberTypeTip.setVisibility(View.VISIBLE);
                rlMember.setVisibility(View.GONE);
                tvMemberTypeTip.setText(((SpecialMemberEntity) entity).roleName);
                // Marks that a label was just bound, for the divider check below.
                showDivider = false;
            } else {
                // The flag is reset at once, so only the first ordinary member after a label hides
                // its divider.
                if (!showDivider) {
                    /*隐藏Devide*/
                    v_devide.setVisibility(View.GONE);
                    showDivider = true;
                }
                tvMemberTypeTip.setVisibility(View.GONE);
                rlMember.setVisibility(View.VISIBLE);
                // Shows the run total divided by 1000, followed by " km".
                tvTierMemberDistance.setText(entity.getRunTotal() / 1000 + " km");
                // Name and avatar come from the user cache only for followed users; others show
                // the loading text and no avatar.
                if (userCache.isFollowing(entity.getUid())) {
                    User user = userCache.getCachedUserById(entity.getUid());
                    tvTierUserName.setText(user.getNick());
                    String photoUrl = ImageUrls.buildAvatarUrl(user.getFaceurl());
                    ImageLoader.getInstance();
                    ImageLoader.display(photoUrl, ivTierMemberPhoto);
                } else {
                    tvTierUserName.setText(R.string.loading);
                    // The cast picks the setImageURI overload that takes a Uri, which clears any
                    // avatar left over from a recycled row.
                    ivTierMemberPhoto.setImageURI((android.net.Uri) null);
                }
            }
        }

        @OnClick(R.id.rl_member)
        public void onMember(View v) {
            // NO_POSITION means the holder is not currently tied to an adapter row, so no index is
            // reported. Otherwise, adapter position 1 with headerCount 1 is reported as member
            // index 0.
            if (itemListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemListener.onItemClick(v, getAdapterPosition() - headerCount);
            }
        }

        @OnLongClick(R.id.rl_member)
        public boolean onMemberLongClick(View v) {
            // The listener gets the member index, which is the adapter position minus headerCount.
            if (itemListener != null) {
                itemListener.onItemLongClick(v, getAdapterPosition() - headerCount);
            }
            // Returning true consumes the long press, so the click handler does not also fire.
            return true;
        }
    }


    public class SearchViewHolder extends BaseViewHolder {
        @BindView(R.id.rl_search)
        public RelativeLayout rlSearch;
        @BindView(R.id.rl_search_tag)
        public RelativeLayout rlSearchTag;
        @BindView(R.id.rl_search_edit)
        public RelativeLayout rlSearchEdit;
        @BindView(R.id.iv_search_delete)
        public ImageView ivSearchDelete;
        @BindView(R.id.et_search)
        public EditText etSearch;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rl_search)
        public void onSearch(View v) {
            // Taps are dropped when no SearchListener has been set.
            if (searchListener != null) {
                searchListener.onSearchClick(v);
            }
        }
    }

    /**
     * Stores the list reference as given. getListCount and binding read from it afterwards.
     */
    public void setMembers(List<MemberEntity> members) {
        this.members = members;
    }

    /**
     * Positions passed here are indexes into members, with the header rows already removed.
     */
    public interface ItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface SearchListener {
        void onSearchClick(View view);
    }

    /**
     * Set once when the adapter is built. bind uses it to check follow status and to fetch the
     * cached user's nick and avatar.
     */
    public UserProvider2 userCache = ProviderManager.getUserProvider();

}
