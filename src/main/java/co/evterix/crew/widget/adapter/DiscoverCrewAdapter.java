/*
 * Builds the discover-crew screen as one flat list of mixed objects and renders it in a
 * RecyclerView. Each setter stores its data, trims or reshapes it where needed, and calls
 * rebuildItems. rebuildItems clears items and re-adds an optional advert header, the module row, a
 * my-crew block, titled sections, plain crew rows and a bottom row, then notifies the view.
 * getItemType maps each object's class to a number, onCreateViewContentHolder turns that number
 * into a view holder, and onBindViewContentHolder casts holder and item back by the same number,
 * so the three mappings must stay in step. The setters and rebuildItems synchronize on the
 * adapter, and crewState is read both at bind time and at rebuild time.
 */
package co.evterix.crew.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evterix.app.bean.PublicAdvert;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CityCrewEvent;
import co.evterix.crew.bean.crew.CrewBottom;
import co.evterix.crew.bean.crew.CrewClub;
import co.evterix.crew.bean.crew.CrewHint;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.CrewTitle;
import co.evterix.crew.bean.crew.CrewZone;
import co.evterix.crew.bean.crew.Header;
import co.evterix.crew.bean.crew.MyCrew;
import co.evterix.crew.bean.crew.RecommendLeaderBean;
import co.evterix.crew.bean.crew.RecommendLeaderGroup;
import co.evterix.crew.domain.CrewApply;
import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.domain.KOLRecomCrew;
import co.evterix.talk.bean.TalkItem;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.provider.ProviderManager;
import core.lib.crew.leader.RecommendLeaderHelper;
import crew.cache.CrewStateStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscoverCrewAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {


    /**
     * Crews shown as plain rows after the titled sections, with no title of their own.
     */
    public List<CrewV2> crewList = new ArrayList<>();

    /**
     * At most eight crews, deduplicated by setRecommendCrews, shown last under the local club
     * title.
     */
    public List<CrewV2> recommendCrews = new ArrayList<>();

    public List<CityCrewEvent> cityCrewEvents = new ArrayList<>();

    /**
     * Groups built from only the first six leaderBeans, while leaderBeans keeps the full list so
     * the title knows whether more than six exist.
     */
    public List<RecommendLeaderGroup> leaderGroups = new ArrayList<>();
    public List<RecommendLeaderBean> leaderBeans = new ArrayList<>();

    /**
     * Rows holding up to two talks each, rebuilt in place by setTalkItems.
     */
    public List<CrewZone> crewZones = new ArrayList<>();

    /**
     * Each KOL crew is appended in rebuildItems unless a CrewV2 with the same crewid is already in
     * items.
     */
    public List<KOLRecomCrew> kolCrews = new ArrayList<>();

    public CrewCreateBean crewCreateBean;

    public List<CrewClub> clubs = new ArrayList<>();

    /**
     * Set by rebuildItems whenever a titled section is added; only then is a CrewBottom row
     * appended.
     */
    public boolean hasSections = false;

    /**
     * The flattened rows the adapter shows; getListCount and getItem read only this list, so data
     * put in the other fields appears only after rebuildItems runs.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * Which of crewApply, crewCreateBean or a CrewHint fills the my-crew block depends on
     * crewState, as decided in rebuildItems.
     */
    public CrewApply crewApply;
    public MyCrew myCrew;

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * These numbers must match the cases in onCreateViewContentHolder and onBindViewContentHolder.
     * Any class not listed, such as CrewV2, gets 12 and so the default CrewVH. The first matching
     * check wins if an item belongs to several listed classes.
     */
    @Override
    public int getItemType(int position) {
        Object item = getItem(position);
        if (item instanceof co.evterix.crew.bean.crew.Module) return  7;
        if (item instanceof CrewBottom) return 13;
        if (item instanceof CrewTitle) return  8;
        if (item instanceof CityCrewEvent) return  9;
        if (item instanceof CrewZone) return  11;
        if (item instanceof RecommendLeaderGroup) return  10;
        if (item instanceof CrewClub) return 0;
        if (item instanceof Header) return 1;
        if (item instanceof KOLRecomCrew) return 2;
        if (item instanceof MyCrew) return 4;
        if (item instanceof CrewApply) return 5;
        if (item instanceof CrewHint) return 3;
        if (item instanceof CrewCreateBean) return 6;

        return 12;
    }


    /**
     * Reads the stored crew state once; setCrewState replaces it later.
     */
    public DiscoverCrewAdapter(Context context) {
        super(context);
        crewState = new CrewStateStore().getState();
    }

    @Override
    public int getListCount() {
        return items.size();
    }

    public CrewStateV2 crewState;
    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        // Branches use the numbers from getItemType; types 7 and 13 bind no data, and types 2 and
        // 12 reach the final CrewVH branch.
        int type = getItemViewType(position);
        Object item = getItem(position);
        // Type 4 passes its MyCrew item to MyCrewVH while type 5 passes null, so that holder falls
        // back to crewApply; types 3 and 6 both bind HeaderVH with crewCreateBean.
        if(type == 1) {
            ((CrewAdvertVh)holder).bind(((Header)item).getPublicAdvert());
        }
        else if (type == 7) {

        }
        else if(type == 8){
            ((CrewTitleVh)holder).bindTitle((CrewTitle)item);
            ((CrewTitleVh)holder).setListener(new CrewTitleVh.OnLeadersLoadedListener() {
                // Runs when the title holder loads a new batch of leader groups: only the groups
                // are replaced and the whole list rebuilt, while leaderBeans stays as it was.
                @Override
                public void onLeadersLoaded(List<RecommendLeaderGroup> newGroups) {
                     leaderGroups = newGroups;
                    rebuildItems(
                            leaderGroups,
                            crewZones,
                            cityCrewEvents,
                            crewList,
                            recommendCrews,
                            kolCrews,
                            clubs,
                            crewApply,
                            myCrew,
                            crewCreateBean
                    );
                }
            });
        }else if(type == 9){
            ((NearbyCrewEventVh)holder).bindEvent((CityCrewEvent)item,cityCrewEvents);
        }else if(type == 11){
            ((CrewZoneVh)holder).bindZones((CrewZone)item,crewZones);
        } else if(type == 10){
            ((CrewLeaderVh)holder).bindGroup((RecommendLeaderGroup)item,leaderGroups);
        }
        else if(type == 13){

        }
        else if (type == 0)
            ((ClubVH)holder).bind((CrewClub)getItem(position));
        else if(type == 3 || type == 6)
            ((HeaderVH)holder).bind(crewCreateBean, crewState);
        else if(type == 4 || type == 5){
        ((MyCrewVH)holder).bind(crewApply,type ==4? (MyCrew)getItem(position):null, crewState);
        }
        else
            ((CrewVH)holder).bind((CrewV2) getItem(position),crewState, recommendCrews);
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup group, int viewType) {
        // One holder class serves several types: 3 and 6 share HeaderVH, 4 and 5 share MyCrewVH,
        // and every other number, including 2 and 12, builds a CrewVH.
        switch (viewType) {
            case 1:
                // The advert row is inflated here without attaching it to the parent and is handed
                // to CrewAdvertVh.
                View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_crew_advert, group, false);
                return new CrewAdvertVh(view);
            case 7:
                return new CrewModuleVh(group);
            case 13:
                return new CrewBottomVh(group);
            case 10:
                return new CrewLeaderVh(group);
            case 8:
                return new CrewTitleVh(group);
            case 9:
                return new NearbyCrewEventVh(group);
            case 11:
                return new CrewZoneVh(group);
            case 0:
                return new ClubVH(group);
            case 3:
            case 6:
                return new HeaderVH(group);
            case 4:
            case 5:
                return new MyCrewVH(group);
            default:
                return new CrewVH(group);
        }
    }


    /**
     * Stores the given list itself, without copying it, then rebuilds; the city event section
     * appears only if the list is non-empty.
     */
    public synchronized void setCityCrewEvents(List<CityCrewEvent> cityCrewEvents) {
        this.cityCrewEvents = cityCrewEvents;
        rebuildItems(leaderGroups,crewZones,cityCrewEvents,crewList,recommendCrews,kolCrews,clubs,crewApply,myCrew,crewCreateBean);
    }

    /**
     * Removes repeated crewids, keeping first occurrences, then keeps at most eight. For example,
     * 12 crews with 3 duplicates give 9 unique crews, cut to the first 8. The kept subList is a
     * view over the new list returned by dedupeCrews.
     */
    public synchronized void setRecommendCrews(List<CrewV2> recommendCrews) {
        recommendCrews = dedupeCrews(recommendCrews);

        this.recommendCrews = recommendCrews.size() > 8 ? recommendCrews.subList(0,8) : recommendCrews; //最多8个
        // this.recommendCrews is passed because the parameter still holds the untrimmed list.
        rebuildItems(
                leaderGroups,
                crewZones,
                cityCrewEvents,
                crewList,
                this.recommendCrews,
                kolCrews,
                clubs,
                crewApply,
                myCrew,
                crewCreateBean
        );
    }

    /**
     * Shown unchanged as plain rows; no deduplication happens here.
     */
    public synchronized void setCrewList(List<CrewV2> crewList) {
        this.crewList = crewList;


        rebuildItems(leaderGroups,crewZones,cityCrewEvents,crewList,recommendCrews,kolCrews,clubs,crewApply,myCrew,crewCreateBean);
    }

    public synchronized void setLeaderBeans(List<RecommendLeaderBean> leaderBeans) {
        this.leaderBeans = leaderBeans;
        // Only the first six beans become groups. With 9 beans, beans 0 to 5 are grouped and the
        // leader title's flag turns on because 9 > 6. With 4 beans, all four are used.
        this.leaderGroups = RecommendLeaderHelper.toGroups(leaderBeans.subList(0, leaderBeans.size() < 6 ? leaderBeans.size() : 6));
        rebuildItems(leaderGroups,crewZones,cityCrewEvents,crewList,recommendCrews,kolCrews,clubs,crewApply,myCrew,crewCreateBean);
    }


    public synchronized void setTalkItems(List<TalkItem> talks) {
        // The same list object is reused, so it is emptied before refilling.
        crewZones.clear();
        // At most six talks are used, which makes at most three zones.
        if(talks.size() > 6){
            talks = talks.subList(0,6);
        }
        CrewZone zone = new CrewZone();
        // Even indexes start a new zone and odd indexes complete and add it, so only full pairs
        // are added. For example, 5 talks give two zones and the fifth talk is not shown.
        for (int i = 0; i < talks.size(); i++) {
            if (i % 2 != 0) {
                zone.setTalkItem2(talks.get(i));
                crewZones.add(zone);
            } else {
                zone = new CrewZone();
                zone.setTalkItem1(talks.get(i));

            }
        }
        rebuildItems(leaderGroups,crewZones,cityCrewEvents,crewList,recommendCrews,kolCrews,clubs,crewApply,myCrew,crewCreateBean);
    }



    /**
     * Does not rebuild; the new state takes effect at the next bind or rebuildItems call.
     */
    public void setCrewState(CrewStateV2 crewState) {
        this.crewState = crewState;
    }

    public synchronized void setCrewApply(CrewApply crewApply) {
        this.crewApply = crewApply;
        rebuildItems(leaderGroups,crewZones,cityCrewEvents,crewList,recommendCrews,kolCrews,clubs,crewApply,myCrew,crewCreateBean);
    }


    public List<CrewV2> getRecommendCrews() {
        return recommendCrews;
    }


    /**
     * Fetched from the advert provider on each call, so rebuildItems asks for it up to three times
     * per rebuild.
     */
    public List<PublicAdvert> getPublicAdverts(){

        return ProviderManager.advertProvider().getAdverts();
    }

    public synchronized void setMyCrew(MyCrew myCrew) {
        this.myCrew = myCrew;
        rebuildItems(leaderGroups,crewZones,cityCrewEvents,crewList,recommendCrews,kolCrews,clubs,crewApply,myCrew,crewCreateBean);
    }

    public synchronized void setCrewCreateBean(CrewCreateBean crewCreateBean) {
        this.crewCreateBean = crewCreateBean;
        rebuildItems(leaderGroups,crewZones,cityCrewEvents,crewList,recommendCrews,kolCrews,clubs,crewApply,myCrew,crewCreateBean);
    }

    public final synchronized void rebuildItems(List<RecommendLeaderGroup> leaderGroups, List<CrewZone> crewZones, List<CityCrewEvent> cityCrewEvents, List<CrewV2> crewList, List<CrewV2> recommendCrews, List<KOLRecomCrew> kolCrews, List<CrewClub> clubs, CrewApply crewApply, MyCrew myCrew, CrewCreateBean crewCreateBean) {

        // The parameters shadow the fields of the same names, but leaderBeans and crewState are
        // still read from the fields.
        hasSections = false;
        items.clear();

        // The advert header is added only when the provider returns a non-null, non-empty list.
        if(null != getPublicAdverts() && getPublicAdverts().size() > 0) {
            Header header = new Header(getPublicAdverts());
            items.add(header);
        }

        // The module row and the my-crew title are always added, so items is never empty after a
        // rebuild.
        items.add(new co.evterix.crew.bean.crew.Module());

        CrewTitle myCrewTitle = new CrewTitle(R.string.crew_mycrew, false);
        items.add(myCrewTitle);



        // A member sees only myCrew, or nothing under the title if myCrew is null. A non-member
        // sees, in order of preference, the join application, the create application, or a hint.
        if(crewState.hasCrew()) {
            if(null != myCrew) items.add(myCrew);
        }else{
            if(null != crewApply){
                items.add(crewApply);
            }else if(null != crewCreateBean){
                items.add(crewCreateBean);
            }else{
                items.add(new CrewHint());
            }
        }


        // Each titled section sets hasSections and adds its title before its rows; an empty list
        // adds nothing.
        if (cityCrewEvents.size() > 0) {
            hasSections = true;
            CrewTitle joyCity = new CrewTitle(R.string.crew_crew_event, true, "priradex://nearby_crew_event", "跑团-同城跑团活动-更多");
            items.add(joyCity);
            items.addAll(cityCrewEvents);
        }

        if (leaderGroups.size() > 0) {
            hasSections = true;
            CrewTitle leader;
            // The third argument is true only when there are beans beyond the six already grouped,
            // and the full bean list goes with it.
            items.add(leader = new CrewTitle(
                    R.string.crew_crew_learder, false,
                    leaderBeans.size() > 6,
                    leaderBeans,
                    "跑团-明星团长-换一批"
            ));
            items.addAll(leaderGroups);
        }
        if(crewZones.size() > 0){
            hasSections = true;
            CrewTitle zone = new CrewTitle(R.string.crew_crew_zone, true, "priradex://article_list?subject_id=9", "跑团-跑团地带-更多");
            items.add(zone);
            items.addAll(crewZones);
        }

        // Plain crew rows with no title; they do not set hasSections.
        if(crewList.size() > 0){
            items.addAll(crewList);
        }

        // For each KOL crew the whole of items is scanned for a CrewV2 with the same crewid.
        // recommendCrews are added after this loop, so they are not compared.
        for (KOLRecomCrew kolCrew : kolCrews) {
            boolean contain = false;
            for (Object item : items) {
                if(item instanceof CrewV2){
                    if( kolCrew.crewid == ((CrewV2)item).crewid){
                        contain = true;
                    }
                }
            }
            if(!contain)
                items.add(kolCrew);
        }

        if(clubs.size() > 0){
            items.addAll(clubs);
        }

        // Recommended crews come last, after the clubs.
        if(recommendCrews.size() > 0){
            hasSections = true;
            CrewTitle other = new CrewTitle(R.string.crew_local_club, true, "priradex://discover_crew_main?default_current_position=1", "跑团-同城跑团列表-更多");
            items.add(other);
            items.addAll(recommendCrews);
        }
        // The bottom row follows only when a titled section exists; crew, KOL and club rows alone
        // do not add it.
        if (hasSections) {
            CrewBottom bottom = new CrewBottom();
            items.add(bottom);
        }
        // A full refresh; no per-row change notifications are sent.
        notifyDataSetChanged();
    }


    /**
     * Keys each crew by the string form of getCrewid, so the first crew with a given id is kept,
     * later ones are dropped and order is preserved; an empty input gives an empty list.
     */
    public final ArrayList<CrewV2> dedupeCrews(List<CrewV2> crews) {
        ArrayList<CrewV2> unique = new ArrayList<>();
        Set<String> seenSearchKeys = new HashSet<>();
        for (CrewV2 crew : crews) {
            if (seenSearchKeys.add(String.valueOf(crew.getCrewid()))) {
                unique.add(crew);
            }
        }
        return unique;
    }


}
