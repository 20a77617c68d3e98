/*
 * Pages badges by top-level badge type, with one BadgesRecyclerView and its own BadgesAdapterV2
 * per type. setData builds the page views and adapters only while the view array is empty; later
 * calls only replace the badge list, so the set of types stays fixed after the first non-empty
 * setup. When a page is created, its adapter is rebound with the badges filtered to that type, and
 * the page key is the integer position.
 */
package co.evterix.badge.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.badge.bean.BadgeType;
import co.evterix.badge.bean.BadgeV2;
import co.evterix.badge.widget.BadgesRecyclerView;

import app.core.UserManager;
import badge.filter.BadgeGrouping;

import java.util.ArrayList;
import java.util.List;

public class BadgePagerAdapter extends PagerAdapter {

    public List<BadgeV2> badges = new ArrayList<>();
    public BadgeType[] badgeTypes = new BadgeType[0];
    public BadgesAdapterV2[] adapters = new BadgesAdapterV2[0];
    public BadgesRecyclerView[] recyclerViews = new BadgesRecyclerView[0];
    public int uid;
    public boolean isSelf;

    public BadgePagerAdapter(int uid) {
        this.uid = uid;
        // Whether this is the user's own badge list is decided once here, against the signed-in
        // user.
        this.isSelf = (uid == UserManager.getUserInfo().getUid());
    }

    public void setData(Context context, List<BadgeType> badgeIdTypes, List<BadgeV2> badges) {
        this.badges = badges;
        if (recyclerViews.length == 0) {
            int length = badgeIdTypes.size();
            badgeTypes = badgeIdTypes.toArray(new BadgeType[0]);
            adapters = new BadgesAdapterV2[length];
            recyclerViews = new BadgesRecyclerView[length];
            for (int i = 0; i < length; i++) {
                recyclerViews[i] = new BadgesRecyclerView(context);
            }
            for (int i = 0; i < length; i++) {
                BadgeType badgeIdType = badgeTypes[i];
                // Type codes 4 and 6 never get the changeable view, even on the user's own pages:
                // own list with type 2 gives true, own list with type 6 gives false.
                boolean needChangeView =
                        isSelf &&
                        badgeIdType.getBadgeType() != 4 &&
                        badgeIdType.getBadgeType() != 6;
                adapters[i] = new BadgesAdapterV2(uid, needChangeView, badgeIdTypes.get(i).getBadgeTypeName());
                recyclerViews[i].setAdapter(adapters[i]);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(recyclerViews[position]);
    }

    @Override
    public int getCount() {
        return badgeTypes.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        try {
            // instantiateItem returns the boxed position as the key, so its string form parses
            // back to the index; a key that fails to parse is reported and counts as no match.
            int index = Integer.parseInt(object.toString());
            return view == recyclerViews[index];
        } catch (Exception e) {
            RxJavaPluginUtils.handleException(e);
            return false;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged destroy and recreate the pages, and that
        // is how adapters get rebound to new badges.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BadgeType number = badgeTypes[position];
        List<BadgeV2> typeBadges = BadgeGrouping.filterByType(number.getBadgeType(), badges);
        // The check runs over the full badge list, not the filtered one, so the page adapter's tip
        // decision reflects all types.
        boolean hasAcquiredBadge = BadgeGrouping.hasAcquiredType(badges);
        adapters[position].bindBadges(uid, number, typeBadges, hasAcquiredBadge);
        container.addView(recyclerViews[position]);
        return position;
    }

}
