/*
 * Feeds an expandable list from BadgeTimeLineBean entries: each entry is a group shown by its date
 * string, and the items of its getBadge() list are its children, each shown as text in one
 * TextView. Views are inflated once and then reused through holder objects kept in each view's
 * tag. Ids are plain positions, hasStableIds is false and no child is selectable.
 */
package badge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import co.evterix.badge.R;
import co.evterix.badge.bean.BadgeTimeLineBean;

import java.util.List;

/**
 * 成就时间轴Adapter
 */
public class BadgeTimelineAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<BadgeTimeLineBean> timeline;

    public BadgeTimelineAdapter(Context context, List<BadgeTimeLineBean> timeline) {
        this.context = context;
        this.timeline = timeline;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole badge list, not the single element at childPosition.
        return timeline.get(groupPosition).getBadge();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within the group, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the item's root are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_badge_timeline_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.badgeName = (TextView) convertView.findViewById(R.id.tv_badge_name);
            convertView.setTag(childViewHolder);
        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookup is
            // not repeated.
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The element is cast to CharSequence, so each element of the badge list must be text; any
        // other type throws ClassCastException.
        childViewHolder.badgeName.setText((CharSequence) timeline.get(groupPosition).getBadge().get(childPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return timeline.get(groupPosition).getBadge().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return timeline.get(groupPosition).getDate();
    }

    @Override
    public int getGroupCount() {
        return timeline.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_badge_timeline_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_badge_date);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        String date = timeline.get(groupPosition).getDate();
        groupViewHolder.dateText.setText(date);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public class GroupViewHolder {
        public TextView dateText;
    }

    public class ChildViewHolder {
        public TextView badgeName;
    }
}
