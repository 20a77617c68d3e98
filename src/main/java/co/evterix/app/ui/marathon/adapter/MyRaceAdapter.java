/*
 * Shows one list built from six items in a fixed order: a RaceInfo header, a title for registered
 * races, the SignRace group, a title for followed races, the FollowedRace group and the expanded
 * flag. Each setter stores its piece and calls refresh. refresh rebuilds the whole list from the
 * current fields and notifies a full change. getItemType maps each item's class to a code from 0
 * to 4, onCreateViewContentHolder turns that code into a holder class, and onBindViewContentHolder
 * casts both the item and the holder by the same code.
 */
package co.evterix.app.ui.marathon.adapter;

import android.content.Context;
import android.view.ViewGroup;

import co.evterix.app.R;
import co.evterix.app.bean.EventTitle;
import co.evterix.app.bean.FollowedRace;
import co.evterix.app.bean.SignRace;
import co.evterix.app.ui.marathon.adapter.vh.RaceAssociatSmallRoutineVH;
import co.evterix.app.ui.marathon.adapter.vh.RaceGroupVH;
import co.evterix.app.ui.marathon.adapter.vh.RaceInfoVH;
import co.evterix.app.view.adapter.vh.EventTitleVh;
import co.evterix.middleware.bean.race.RaceInfo;
import co.evterix.talk.bean.GlobalEventEntity;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyRaceAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {


    /**
     * Rebuilt from scratch by refresh, so positions are fixed: 0 is RaceInfo, 2 is the SignRace
     * group, 4 is the FollowedRace group and 5 is the Boolean flag.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * These start as empty objects, so the first refresh in the constructor produces a complete
     * six-item list with plain titles.
     */
    public RaceInfo raceInfo = new RaceInfo();
    public SignRace signRace = new SignRace(new ArrayList<>());
    public FollowedRace followedRace = new FollowedRace(new ArrayList<>());
    public boolean expanded;

    public MyRaceAdapter(Context context) {
        super(context);
        refresh(raceInfo, signRace, followedRace, expanded);
    }

    public synchronized void setRaceInfo(RaceInfo raceInfo) {
        this.raceInfo = raceInfo;
        refresh(raceInfo, signRace, followedRace, expanded);
    }

    /**
     * Keeps at most five events: a list of 8 is cut to its first 5. subList returns a view over
     * the caller's list, not a copy.
     */
    public synchronized void setSignRaces(List<GlobalEventEntity> signEntities) {
        if (signEntities.size() > 5){//我的赛事显示条数
            signEntities = signEntities.subList(0,5);
        }
        this.signRace = new SignRace(signEntities);
        refresh(raceInfo, signRace, followedRace, expanded);
    }

    /**
     * Applies the same five-event cap as setSignRaces, then does a full rebuild.
     */
    public synchronized void setFollowedRaces(List<GlobalEventEntity> followedRaces) {
        if (followedRaces.size() > 5){//我的赛事显示条数
            followedRaces = followedRaces.subList(0,5);
        }
        this.followedRace = new FollowedRace(followedRaces);
        refresh(raceInfo, signRace, followedRace, expanded);
    }

    public synchronized void setExpanded(boolean expanded) {
        this.expanded = expanded;
        refresh(raceInfo, signRace, followedRace, expanded);
    }


    /**
     * Synchronized like the setters, so one rebuild is not interleaved with another. It clears
     * items and appends them in a fixed order, which keeps the position-based lookups consistent.
     */
    public final synchronized void refresh(RaceInfo raceInfo, SignRace signRace, FollowedRace followedRace, boolean expanded) {
        items.clear();
        items.add(raceInfo);
        // A non-empty group gets a title with a "more" label and a route to its full list. An
        // empty or null group gets a title with the heading only.
        if (signRace != null && signRace.getGlobalEventEntities().size() > 0) {
            items.add(new EventTitle(R.string.my_races_registered_race, R.string.my_races_more, "我的赛事-已报名-更多", "priradex://sign_event"));
        } else {
            items.add(new EventTitle(R.string.my_races_registered_race));
        }
        items.add(signRace);
        if (followedRace != null && followedRace.getGlobalEventEntities().size() > 0) {
            items.add(new EventTitle(R.string.my_races_favorite, R.string.my_races_more, "我的赛事-我想跑-更多", "priradex://my_follow_race_list"));
        } else {
            items.add(new EventTitle(R.string.my_races_favorite));
        }
        items.add(followedRace);
        // Autoboxed to Boolean, which getItemType maps to type 4.
        items.add(expanded);
        notifyDataSetChanged();
    }


    public Object getItem(int position) {
        return items.get(position);
    }


    /**
     * Checks classes in order; any item that matches none of them falls back to 1, the RaceInfo
     * code.
     */
    @Override
    public int getItemType(int position) {
        final Object item = getItem(position);
        if (item instanceof EventTitle) {
            return 0;
        }
        if (item instanceof RaceInfo) {
            return 1;
        }
        if (item instanceof SignRace) {
            return 2;
        }
        if (item instanceof FollowedRace) {
            return 3;
        }
        if (item instanceof Boolean) {
            return 4;
        }
        return 1;
    }


    @Override
    public int getListCount() {
        return items.size();
    }


    /**
     * Branches on the same codes that getItemType returns, so each cast matches the holder created
     * for that code.
     */
    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        final Object item = getItem(position);
        if (itemViewType == 0) {
            EventTitle title = (EventTitle) item;
            EventTitleVh vh = (EventTitleVh) holder;
            vh.bindTitle(title);
        } else if (itemViewType == 1) {
            RaceInfo raceInfo = (RaceInfo) item;
            RaceInfoVH vh = (RaceInfoVH) holder;
            vh.bind(raceInfo);
        } else if (itemViewType == 2) {
            SignRace signRace = (SignRace) item;
            RaceGroupVH vh = (RaceGroupVH) holder;
            vh.bind(signRace);
        } else if (itemViewType == 3) {
            FollowedRace followRace = (FollowedRace) item;
            RaceGroupVH vh = (RaceGroupVH) holder;
            vh.bind(followRace);
        } else if (itemViewType == 4) {
            RaceAssociatSmallRoutineVH vh = (RaceAssociatSmallRoutineVH) holder;
            // Checks for a null entry before unboxing.
            boolean expand = item != null && (boolean) item;
            vh.bind(expand);
        }
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int itemType) {
        switch (itemType) {
            case 0: {
                return new EventTitleVh(parent);
            }
            case 1: {
                return new RaceInfoVH(parent);
            }
            // Both groups share RaceGroupVH, which is given the type code, 2 or 3.
            case 2: {
                return new RaceGroupVH(parent, 2);
            }
            case 3: {
                return new RaceGroupVH(parent, 3);
            }
            case 4: {
                return new RaceAssociatSmallRoutineVH(parent);
            }
            default: {
                return new RaceInfoVH(parent);
            }
        }
    }
}
