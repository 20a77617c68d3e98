/*
 * Lays out one badge type's badges in a RecyclerView as sections: a header row for each
 * second-level type, rows of up to three badges, and a footer row, possibly followed by a tip row.
 * bindBadges rebuilds both the flat badge list and the row list. The click handler indexes into
 * the flat list, so the two lists must be rebuilt together. Row kinds are told apart by subclass;
 * getItemViewType maps them to view types, which onCreateViewHolder and onBindViewHolder use to
 * choose and fill the matching holder.
 */
package co.evterix.badge.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.badge.bean.BadgeSecondType;
import co.evterix.badge.bean.BadgeType;
import co.evterix.badge.bean.BadgeV2;
import co.evterix.badge.ui.vh.BadgeBaseVH;
import co.evterix.badge.ui.vh.BadgeFooterVH;
import co.evterix.badge.ui.vh.BadgeLineVH;
import co.evterix.badge.ui.vh.LineBottomVH;
import co.evterix.badge.ui.vh.LineTopVH;

import com.torvador.TorvaDor;

import app.core.UserManager;
import j.b.b.launch.BadgeLinks;
import app.badge.logic.BadgeRepository;
import app.badge.logic.BadgeUiHelper;
import badge.filter.BadgeGrouping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BadgesAdapterV2 extends RecyclerView.Adapter<BadgeBaseVH> {

    /**
     * Default handler, given to each badge row holder when it is bound.
     */
    public ItemClickListener clickListener = new BadgeClickHandler();

    /**
     * All badges flattened across sections in display order; click positions index into this list.
     */
    public List<BadgeV2> badges = new ArrayList<>();
    /**
     * One entry per RecyclerView row; a plain RowItem is a badge row.
     */
    public List<RowItem> items = new ArrayList<>();

    public DataChangeListener dataChangeListener;

    public int userId;
    public boolean isSelf;
    public String badgeTypeName;

    public BadgesAdapterV2(int uid, boolean isSelf, String badgeTypeName) {
        this.userId = uid;
        this.isSelf = isSelf;
        this.badgeTypeName = badgeTypeName;
    }

    public RowItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RowItem item = getItem(position);
        // The subclasses are checked first because they all extend RowItem; anything else is a
        // badge row.
        if (item instanceof TypeItem) {
            return Type.TOP;
        } else if (item instanceof FooterItem) {
            return Type.BOTTOM;
        } else if (item instanceof TipItem) {
            return Type.TIP;
        } else {
            return Type.NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(BadgeBaseVH holder, int position) {
        switch (getItemViewType(position)) {
            case Type.TOP:
                TypeItem typeItem = (TypeItem) getItem(position);
                ((LineTopVH) holder).bind(typeItem.getSecondType(), userId, badgeTypeName);
                break;
            // Footer rows have no data to bind.
            case Type.BOTTOM:
                break;
            case Type.NORMAL:
                RowItem item = getItem(position);
                BadgeLineVH badgeLineVH = (BadgeLineVH) holder;
                // Each row gets the full flat list along with its three badges, and the last row
                // of a section may hold nulls.
                badgeLineVH.updateBadges(item.first, item.second, item.third, badges, isSelf);
                badgeLineVH.setListener(clickListener);
                break;
            case Type.TIP:
                TipItem tipItem = (TipItem) getItem(position);
                ((BadgeFooterVH) holder).setTips(tipItem.tipText);
                break;
            default:
                break;
        }
    }

    @Override
    public BadgeBaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case Type.TOP:
                return new LineTopVH(layoutInflater, parent);
            case Type.BOTTOM:
                return new LineBottomVH(layoutInflater, parent);
            case Type.NORMAL:
                // Each badge row holder gets its own new BadgeRepository.
                return new BadgeLineVH(layoutInflater, parent, new BadgeRepository());
            case Type.TIP:
                return new BadgeFooterVH(layoutInflater, parent);
            // An unknown view type falls back to a badge row holder.
            default:
                return new BadgeLineVH(layoutInflater, parent, new BadgeRepository());
        }
    }


    public void bindBadges(int uid, BadgeType badgeType, List<BadgeV2> badges, boolean hasAcquiredBadge) {
        List<List<BadgeV2>> list = new ArrayList<>();
        List<BadgeSecondType> secondTypes = badgeType.getSecondTypes();
        // The sort runs in place on the type's own list, so the new order stays on the BadgeType.
        sortSecondTypes(secondTypes);
        for (BadgeSecondType secondType : secondTypes) {
            int type = secondType.getSecondType();
            // Each section holds the badges of one second-level type, with unacquired ones first,
            // in sorted type order.
            list.add(BadgeUiHelper.sortUnacquiredFirst(BadgeGrouping.filterBySecondType(type, badges)));
        }

        this.badges.clear();
        for (List<BadgeV2> badgeV2s : list) {
            this.badges.addAll(badgeV2s);
        }

        items.clear();
        for (int i = 0; i < list.size(); i++) {
            List<BadgeV2> badgeV2List = list.get(i);
            BadgeSecondType secondType = secondTypes.get(i);
            // A section with no badges gets no header and no footer.
            if (badgeV2List.size() == 0) {
                continue;
            }
            items.add(new TypeItem(secondType));
            // Badges are grouped in threes; for 7 badges, positions 0, 3 and 6 give rows
            // (b0,b1,b2), (b3,b4,b5) and (b6,null,null).
            for (int position = 0; position < badgeV2List.size(); position += 3) {
                BadgeV2 badge1 = position + 0 < badgeV2List.size() ? badgeV2List.get(position + 0) : null;
                BadgeV2 badge2 = position + 1 < badgeV2List.size() ? badgeV2List.get(position + 1) : null;
                BadgeV2 badge3 = position + 2 < badgeV2List.size() ? badgeV2List.get(position + 2) : null;
                items.add(new RowItem(badge1, badge2, badge3));
            }
            items.add(new FooterItem());
        }

        // The tip appears only on the signed-in user's own pages, for type 1, when no special
        // badge in this type is acquired but some badge is acquired overall.
        if (uid == UserManager.getUserInfo().getUid()) {
            // 我的徽章
            if (badgeType.getBadgeType() == 1
                    && !BadgeGrouping.hasAcquiredSpecial(badges)) {
                if (hasAcquiredBadge) {
                    items.add(new TipItem("你已达成10km跑的里程碑，尝试一下\n线上马拉松，和大家一起悦跑吧！"));
                }
            }
        }

        if (dataChangeListener != null) {
            // Reports empty when the passed-in list is empty or no rows were built, for example
            // when badges exist but none matches a second-level type.
            if (badges.size() == 0 || items.size() == 0) {
                dataChangeListener.onEmpty();
            } else {
                dataChangeListener.onDataChanged(badges);
            }
        }

        notifyDataSetChanged();
    }


    public class RowItem {

        public BadgeV2 first;
        public BadgeV2 second;
        public BadgeV2 third;

        /**
         * No-argument constructor used by the header, footer and tip subclasses, which leave all
         * three badges null.
         */
        public RowItem() {

        }

        public RowItem(BadgeV2 first, BadgeV2 second, BadgeV2 third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    public class TypeItem extends RowItem {

        public BadgeSecondType secondType;

        public TypeItem(BadgeSecondType secondType) {
            this.secondType = secondType;
        }

        public BadgeSecondType getSecondType() {
            return secondType;
        }
    }

    public class FooterItem extends RowItem {

    }

    public class TipItem extends RowItem {

        public String tipText;

        public TipItem(String tipText) {
            this.tipText = tipText;
        }
    }

    /**
     * View type codes that getItemViewType returns and the holder methods switch on.
     */
    interface Type {
        int TOP = 0;
        int BOTTOM = 1;
        int TIP = 2;
        int NORMAL = 3;
    }

    // 排序徽章分类
    public final List<BadgeSecondType> sortSecondTypes(List<BadgeSecondType> originArray) {
        Collections.sort(originArray, new Comparator<BadgeSecondType>() {
            @Override
            public int compare(BadgeSecondType lhs, BadgeSecondType rhs) {
                // The negated difference sorts by sortNo in descending order, so sortNo 5 comes
                // before 2.
                return -(lhs.getSortNo() - rhs.getSortNo());
            }
        });

        return originArray;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class BadgeClickHandler implements ItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // position is an index into the flat badges list, not into the row list.
            BadgeV2 badge = badges.get(position);
            Uri uri;
            if (badge.isAcquire()) {
                // For an acquired badge, the link carries every acquired id in display order plus
                // this badge's index among them; with ids [4, 9, 12], clicking 9 gives index 1,
                // and if an id repeats, the last match wins.
                List<Integer> acquireBadgeIds = new ArrayList<>();
                for (BadgeV2 badge1 : badges) {
                    if (badge1.isAcquire()) {
                        acquireBadgeIds.add(badge1.getBadgeId());
                    }
                }

                int index = 0;
                for (int i = 0; i < acquireBadgeIds.size(); i++) {
                    if (badge.getBadgeId() == acquireBadgeIds.get(i)) {
                        index = i;
                    }
                }

                uri = BadgeLinks.buildBadgeUri(userId, acquireBadgeIds, 0, index);
            } else {
                // An unacquired badge opens a link with only its own id, at index 0.
                uri = BadgeLinks.buildBadgeUri(userId, Arrays.asList(badge.getBadgeId()), 0, 0);
            }
            // From an activity context, the route is started for a result with request code 1;
            // from any other context it is started plainly.
            if (view.getContext() instanceof Activity) {
                TorvaDor.getInstance().startActivityForResult((Activity) view.getContext(), uri.toString(), 1);
            } else {
                TorvaDor.getInstance().startActivity(view.getContext(), uri.toString());
            }
        }
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public interface DataChangeListener {
        void onEmpty();
        void onDataChanged(List<BadgeV2> badges);
    }
}
