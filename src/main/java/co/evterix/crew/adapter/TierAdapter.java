/*
 * Shows one level of tier nodes as a single list: a header row, then content rows, then a footer
 * row. Callers push state through the setters and public fields (mode, nodes or members, admins,
 * child nodes, current node, counts, loading flag), and no setter refreshes the list. mode picks
 * the content: 1 shows nodes and any other value shows members; getCurrentCount, getItemType and
 * ItemViewHolder.bindData all follow that choice. A tap on a node row asks the hosting
 * TierManageActivity to load that node's members. Member taps go to a per-user click handler, and
 * long presses go to the optional long-click listener.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import co.evterix.app.bean.User;
import co.evterix.app.listener.UserAvatarClickListenerV2;
import co.evterix.crew.R;
import co.evterix.crew.activity.multi.TierManageActivity;
import co.evterix.crew.bean.crew.multiTier.MemberEntity;
import co.evterix.crew.bean.crew.multiTier.NodeEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.api.misc2.ImageUrls;
import app.util.ActivityUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class TierAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {
    /**
     * A content index is the adapter position minus headerCount. With the default of 1, content
     * row k sits at position k + 1.
     */
    public int headerCount = 1;
    public int footerCount = 1;

    /**
     * Content for node mode. The setter stores the caller's list itself, so later edits to it
     * appear on the next bind.
     */
    public List<NodeEntity> nodes = new ArrayList<>();

    /**
     * Shown in the header's horizontal manager list. When it is null or empty, the header shows
     * the empty tip instead.
     */
    public List<MemberEntity> admins = new ArrayList<>();
    /**
     * Fed to the header's horizontal list. That list is shown only when it holds more than one
     * node, and a size of exactly one switches the manager label to the captain text.
     */
    public List<NodeEntity> childNodes = new ArrayList<>();


    /**
     * Content for member mode. onMemberClick also reads it to find the tapped member's uid.
     */
    public List<MemberEntity> members = new ArrayList<>();

    /**
     * Total shown in the footer and, in member mode, in the header title. It is set separately
     * from members.size().
     */
    public int memberCount = 0;
    // 1: the list shows child nodes, 2: the list shows members
    public int mode = 1;

    /**
     * Node described by the footer row. While it is null, the footer's node row and divider are
     * hidden.
     */
    public NodeEntity currentNode;

    public UserProvider2 userCache = ProviderManager.userProvider();
    public ItemLongClickListener itemLongClickListener;
    public SearchClickListener searchClickListener;

    /**
     * Suppresses the header's empty-members tip while a member load is still running.
     */
    public boolean isLoading;

    public TierAdapter(Context context) {
        super(context);
    }

    @Override
    public int getListCount() {
        // Adds the header and footer rows to the content size. For example, 3 nodes in mode 1 give
        // 3 + 1 + 1 = 5 rows.
        return getCurrentCount() + headerCount + footerCount;
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        // Dispatches on the holder type created by onCreateViewContentHolder. Only content rows
        // need the position, to index into nodes or members.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.bindData(position);
        } else if (holder instanceof FooterHolder) {
            FooterHolder viewHolder = (FooterHolder) holder;
            viewHolder.bindData();
        } else if (holder instanceof HeaderHolder) {
            HeaderHolder viewHolder = (HeaderHolder) holder;
            viewHolder.bindData();
        }
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        // These codes match getItemType: 0 is the header, 1 the footer, and any other value a
        // content row.
        if (viewType == 0) {
            return new HeaderHolder(parent);
        } else if (viewType == 1) {
            return new FooterHolder(parent);
        } else {
            return new ItemViewHolder(parent);
        }
    }

    @Override
    public int getItemType(int i) {
        // With one header and three content rows, position 0 is the header (0) and positions 1 to
        // 3 are content (2). Position 4 satisfies 4 >= 1 + 3, so it is the footer (1). The zero
        // checks let a count of 0 drop that kind of row.
        if (0 != headerCount && i < headerCount) {
            return 0;
        } else if (0 != footerCount && i >= (headerCount + getCurrentCount())) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setChildNodes(List<NodeEntity> childNodes) {
        this.childNodes = childNodes;
    }

    public int getCurrentCount() {
        // Only mode 1 counts nodes; any other mode value counts members.
        return mode == 1 ? nodes.size() : members.size();
    }

    public void setNodes(List<NodeEntity> nodes) {
        // Stores the list without copying it or refreshing the view. It is shown only while mode
        // is 1.
        this.nodes = nodes;
    }

    public final boolean isMemberMode() {
        return mode != 1;
    }

    public final boolean hasSingleChild() {
        // True for exactly one child node. The header then labels the manager list with the
        // captain text instead of the admin text.
        return childNodes.size() == 1;
    }

    public void setSearchClickListener(SearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    public class FooterHolder extends BaseViewHolder {

        @BindView(R.id.rl_tier)
        public RelativeLayout rl_tier;
        @BindView(R.id.tv_tier_name)
        public TextView tv_tier_name;
        @BindView(R.id.iv_right_icon)
        public ImageView iv_right_icon;
        @BindView(R.id.tv_tier_member_count)
        public TextView tv_tier_member_count;
        @BindView(R.id.tv_member_total_count)
        public TextView tv_member_total_count;
        @BindView(R.id.v_default_devide)
        public View v_default_devide;

        public FooterHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.tier_child_footer_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindData() {
            // The node row is hidden when there is no current node and in member mode. The total
            // member line below is set in every case.
            if (currentNode == null || isMemberMode()) {
                rl_tier.setVisibility(View.GONE);
                v_default_devide.setVisibility(View.GONE);
            } else {
                rl_tier.setVisibility(View.VISIBLE);
                // The listener reads the currentNode field when tapped, so it acts on whichever
                // node is current at that moment rather than at bind time.
                rl_tier.setOnClickListener(v -> {
                    TierManageActivity activity = (TierManageActivity) v.getContext();
                    activity.refreshNodeMembers(currentNode.getCrewId(), currentNode.getNodeId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
                tv_tier_name.setText(currentNode.getNodeName());
                tv_tier_member_count.setText("" + currentNode.getNodeMember());
                v_default_devide.setVisibility(View.VISIBLE);
            }
            tv_member_total_count.setText(ResourceUtils.getString(R.string.tier_member_count, memberCount));
        }
    }

    public class HeaderHolder extends BaseViewHolder {
        @BindView(R.id.rv_manager)
        public RecyclerView rvManager;
        @BindView(R.id.tv_tier)
        public TextView tvTier;
        @BindView(R.id.iv_search_delete)
        public ImageView iv_search_delete;
        @BindView(R.id.rv_tier_generalize)
        public RecyclerView rv_tier_generalize;
        @BindView(R.id.v_gene_devide)
        public View v_gene_devide;
        @BindView(R.id.tv_manager)
        public TextView tv_manager;

        @BindView(R.id.rl_search)
        public RelativeLayout rl_search;
        @BindView(R.id.rl_search_edit)
        public RelativeLayout rl_search_edit;
        @BindView(R.id.rl_search_tag)
        public RelativeLayout rl_search_tag;

        @BindView(R.id.tv_admin_empty_tip)
        public TextView tv_admin_empty_tip;

        @BindView(R.id.tv_member_empty_tip)
        public TextView tv_member_empty_tip;

        @BindView(R.id.et_search)
        public EditText et_search;

        public HeaderHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.tier_child_header_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rl_search)
        public void onSearchClick(View view) {
            // The search row does nothing until a SearchClickListener is set.
            if (searchClickListener != null) {
                searchClickListener.onSearchClick(view);
            }
        }

        public void bindData() {
            Context context = itemView.getContext();
            // New adapters and layout managers are built on every bind, so the manager and child
            // lists pick up the admins and childNodes references held at that bind.
            TierManagerAdapter tierManagerAdapter = new TierManagerAdapter(context, admins);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rvManager.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvManager.setAdapter(tierManagerAdapter);

            // Requires the row's context to resolve to a TierManageActivity; the cast fails
            // otherwise.
            TierManageActivity activity = ((TierManageActivity) ActivityUtils.getActivity(context));
            activity.hideKeyboardOnTouch(et_search);

            TierGeneralizeAdapter tierGeneralizeAdapter = new TierGeneralizeAdapter(childNodes, context);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            rv_tier_generalize.setLayoutManager(manager);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_tier_generalize.setAdapter(tierGeneralizeAdapter);
            // Posting defers the scroll to the last child node until after layout. Any exception
            // from the scroll is printed and ignored.
            rv_tier_generalize.post(() -> {
                try {
                    rv_tier_generalize.smoothScrollToPosition(childNodes.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            if (childNodes.size() > 1) {
                rv_tier_generalize.setVisibility(View.VISIBLE);
                v_gene_devide.setVisibility(View.VISIBLE);
            } else {
                rv_tier_generalize.setVisibility(View.GONE);
                v_gene_devide.setVisibility(View.GONE);
            }

            if (hasSingleChild()) {
                tv_manager.setText(ResourceUtils.getString(R.string.tier_captain));
            } else {
                tv_manager.setText(ResourceUtils.getString(R.string.tier_admin));
            }
            if (!isMemberMode()) {
                // Node mode titles the section with the number of nodes shown. Member mode uses
                // memberCount, not members.size().
                tvTier.setText(ResourceUtils.getString(R.string.tier_sub_group, TierAdapter.this.nodes.size()));
            } else {
                tvTier.setText(ResourceUtils.getString(R.string.tier_member, memberCount));
            }
            if (admins == null || admins.size() == 0) {
                tv_admin_empty_tip.setVisibility(View.VISIBLE);
                rvManager.setVisibility(View.GONE);
            } else {
                tv_admin_empty_tip.setVisibility(View.GONE);
                rvManager.setVisibility(View.VISIBLE);
            }

            // The tip shows only when mode is exactly 2, no members are held and loading has
            // finished.
            if (mode == 2 && members.size() == 0 && !isLoading) {
                tv_member_empty_tip.setVisibility(View.VISIBLE);
            } else {
                tv_member_empty_tip.setVisibility(View.GONE);
            }
        }

    }

    public class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_tier_member_photo)
        public SimpleDraweeView iv_tier_member_photo;
        @BindView(R.id.rl_member)
        public RelativeLayout rl_member;
        @BindView(R.id.rl_tier)
        public RelativeLayout rl_tier;
        @BindView(R.id.tv_tier_name)
        public TextView tv_tier_name;
        @BindView(R.id.iv_right_icon)
        public ImageView iv_right_icon;
        @BindView(R.id.tv_tier_member_count)
        public TextView tv_tier_member_count;
        @BindView(R.id.tv_tier_user_name)
        public TextView tv_tier_user_name;
        @BindView(R.id.tv_tier_member_distance)
        public TextView tv_tier_member_distance;
        @BindView(R.id.v_devide)
        public View v_devide;

        public ItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.tier_child_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int i) {
            // The first content row (position equal to headerCount, e.g. 1) hides its top divider;
            // every later row shows it.
            if (i - headerCount == 0) {
                v_devide.setVisibility(View.GONE);
            } else {
                v_devide.setVisibility(View.VISIBLE);
            }
            if (mode == 1) {
                rl_tier.setVisibility(View.VISIBLE);
                rl_member.setVisibility(View.GONE);
                NodeEntity item = nodes.get(i - headerCount);
                // Captures this row's node, so a tap loads members for that node's crew and node
                // ids in the hosting TierManageActivity.
                rl_tier.setOnClickListener(v -> {
                    TierManageActivity activity = (TierManageActivity) ActivityUtils.getActivity(v.getContext());
                    activity.refreshNodeMembers(item.getCrewId(), item.getNodeId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tv_tier_name.setText(item.getNodeName());
                tv_tier_member_count.setText("" + item.getNodeMember());
            } else {
                rl_tier.setVisibility(View.GONE);
                rl_member.setVisibility(View.VISIBLE);
                MemberEntity memberEntity = members.get(i - headerCount);
                //刷新头像，名字
                if (userCache.isFollowing(memberEntity.getUid())) {
                    User user = userCache.getCachedUserById(memberEntity.getUid());
                    tv_tier_user_name.setText(user.getNick());
                    // The option string asks for a 100x100, quality 90 webp image. How it is
                    // joined to the face URL is left to ImageUrls.buildSizedUrl.
                    String url = ImageUrls.buildSizedUrl(user.getFaceurl(), user.getGender(),
                            "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                    ImageLoader.init();
                    ImageLoader.load(url, iv_tier_member_photo);
                } else {
                    tv_tier_user_name.setText(R.string.loading);
                }
                tv_tier_member_distance.setText(memberEntity.getRunTotal() / 1000 + " km");
            }
        }


        @OnClick(R.id.rl_member)
        public void onMemberClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) during layout changes; such a click is
            // ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Converts the adapter position to an index into members. For example, adapter
            // position 3 with one header is members[2].
            position = position - headerCount;
            MemberEntity memberEntity = members.get(position);
            // The click is handed to a UserAvatarClickListenerV2 built for the member's uid.
            new UserAvatarClickListenerV2(memberEntity.getUid()).onClick(v);
        }

        @OnLongClick(R.id.rl_member)
        public boolean onMemberLongClick(View v) {
            if (itemLongClickListener != null) {
                // Passes the content index (adapter position minus headerCount), not the adapter
                // position.
                itemLongClickListener.onItemLongClick(v, getAdapterPosition() - headerCount);
                return true;
            }
            // Without a listener the long press is left unconsumed, so the view's normal handling
            // can continue.
            return false;
        }
    }


    public List<MemberEntity> getMembers() {
        return members;
    }

    public void setAdmins(List<MemberEntity> admins) {
        this.admins = admins;
    }

    public void setCurrentNode(NodeEntity currentNode) {
        // Takes effect on the footer's next bind. The footer's tap listener also reads it when
        // tapped.
        this.currentNode = currentNode;
    }

    public void setMembers(List<MemberEntity> members) {
        this.members = members;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * 1 selects node rows and any other value selects member rows. The header's empty-members tip,
     * however, checks for 2 exactly.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface ItemLongClickListener {
        /**
         * position is the content index, already reduced by headerCount.
         */
        void onItemLongClick(View v, int position);
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public interface SearchClickListener {
        /**
         * Receives the search row view after a debounced click.
         */
        void onSearchClick(View v);
    }
}
