/*
 * Feeds a sectioned event page into a recycler list by flattening several data sets into one list
 * of mixed objects. Each setter stores its section and calls refreshRawData, which rebuilds items
 * in a fixed order: race header first, then live match, articles, sign-up events and marathon
 * events, each behind its own title row, plus a bottom row only when a section is present.
 * getItemType maps each item's class to view types 0 to 5, onCreateViewContentHolder builds the
 * matching holder and onBindViewContentHolder casts by the same numbers, so the three must change
 * together.
 */
package co.evterix.app.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import co.evterix.app.R;
import co.evterix.app.bean.EventArticle;
import co.evterix.app.bean.EventBottom;
import co.evterix.app.bean.EventTitle;
import co.evterix.app.view.adapter.vh.EventArticleVh;
import co.evterix.app.view.adapter.vh.EventBottomVh;
import co.evterix.app.view.adapter.vh.EventMarathonRecommendVh;
import co.evterix.app.view.adapter.vh.EventMatchLiveVh;
import co.evterix.app.view.adapter.vh.EventSignUpVh;
import co.evterix.app.view.adapter.vh.EventTitleVh;
import co.evterix.middleware.bean.Event;
import co.evterix.middleware.bean.MatchLive;
import co.evterix.middleware.bean.RaceCanadarBean;
import co.evterix.talk.bean.GlobalEventEntity;
import co.evterix.talk.bean.TalkItem;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EventAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {
    /**
     * Rebuilt from scratch by refreshRawData; adapter positions index straight into it.
     */
    public List<Object> items;
    public List<Event> marathonEvents;
    public List<GlobalEventEntity> signUpEvents;
    public EventArticle article;
    public MatchLive matchLive;
    public RaceCanadarBean raceInfo;

    /**
     * True when any section besides the race header was added on the last rebuild.
     */
    public boolean hasContent;

    public EventAdapter(Context context) {
        super(context);
        items = new ArrayList<>();
        marathonEvents = new ArrayList<>();
        signUpEvents = new ArrayList<>();
    }

    public synchronized void setRaceInfo(RaceCanadarBean raceInfo) {
        this.raceInfo = raceInfo;
        refreshRawData(raceInfo, matchLive, article, signUpEvents, marathonEvents);
    }

    public synchronized void setSignUpEvents(List<GlobalEventEntity> signUpEvents) {
        // Keeps at most the first three; subList is a view backed by the caller's list, not a
        // copy.
        this.signUpEvents = signUpEvents.size() > 3 ? signUpEvents.subList(0, 3) : signUpEvents;
        refreshRawData(raceInfo, matchLive, article, this.signUpEvents, marathonEvents);
    }

    public synchronized void setArticles(List<TalkItem> talkItems) {
        // More than five articles are cut down to five random picks, so the shown set can change
        // on each call.
        if (talkItems.size() > 5) {
            talkItems = pickRandom(talkItems, 5);
        }
        article = new EventArticle(talkItems);
        refreshRawData(raceInfo, matchLive, article, signUpEvents, marathonEvents);
    }

    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemType(int i) {
        Object item = getItem(i);
        if (item instanceof EventTitle)
            return 0;
        if (item instanceof MatchLive)
            return 1;
        if (item instanceof EventArticle)
            return 2;
        if (item instanceof GlobalEventEntity)
            return 3;
        if (item instanceof Event)
            return 4;
        // Anything else, in practice the EventBottom row, becomes type 5.
        return 5;
    }

    @Override
    public int getListCount() {
        return items.size();
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        Object item = getItem(position);
        // Each cast assumes the view type came from getItemType for this position; sign-up rows
        // get a 1-based rank from indexOf in signUpEvents, which picks the first equal entry if
        // duplicates exist.
        if (viewType == 0) {
            ((EventTitleVh) holder).bindTitle((EventTitle) item);
        } else if (viewType == 1) {
            ((EventMatchLiveVh) holder).bindMatchLive((MatchLive) item);
        } else if (viewType == 2) {
            ((EventArticleVh) holder).bindArticle((EventArticle) item);
        } else if (viewType == 3) {
            ((EventSignUpVh) holder).bindEntity(position, (GlobalEventEntity) item, null, signUpEvents.indexOf((GlobalEventEntity) item) + 1);
        } else if (viewType == 4) {
            // Each bind installs a fresh listener that rebinds the whole list when an event is
            // selected.
            Event event = (Event) item;
            ((EventMarathonRecommendVh) holder).bindEvent(event, marathonEvents);
            ((EventMarathonRecommendVh) holder).setListener(new EventMarathonRecommendVh.OnEventSelectedListener() {
                @Override
                public void onEventSelected(Event event) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return new EventTitleVh(viewGroup);
            case 1:
                return new EventMatchLiveVh(viewGroup);
            case 2:
                return new EventArticleVh(viewGroup);
            case 3:
                return new EventSignUpVh(viewGroup, true, "赛事-报名中赛事");
            case 4:
                return new EventMarathonRecommendVh(viewGroup);
        }
        // Types without a case, including 5, get the bottom holder.
        return new EventBottomVh(viewGroup);
    }

    public synchronized void setMatchLive(MatchLive matchLive) {
        this.matchLive = matchLive;
        refreshRawData(raceInfo, matchLive, article, signUpEvents, marathonEvents);
    }

    public synchronized void setMarathonEvents(List<Event> marathonEvents) {
        this.marathonEvents = marathonEvents;
        refreshRawData(raceInfo, matchLive, article, signUpEvents, marathonEvents);
    }

    /**
     * Rebuilds from the arguments rather than the fields, though every setter passes the current
     * values. With only a live match set, items become race header, live title, match and bottom:
     * four rows. With nothing set only the race header remains and no bottom row is added. Null
     * and empty lists are treated alike.
     */
    public final synchronized void refreshRawData(RaceCanadarBean raceInfo, MatchLive matchLive, EventArticle eventArticle, List<GlobalEventEntity> signUps, List<Event> events) {
        hasContent = false;
        items.clear();
        items.add(new EventTitle(raceInfo, true));
        if (matchLive != null) {
            hasContent = true;
            items.add(new EventTitle(R.string.race_live, R.string.race_recent_run, "赛事-赛事实况-最近开跑", "priradex://match_live_list"));
            items.add(matchLive);
        }
        // An article holder with no talk items is skipped entirely.
        if (eventArticle != null && eventArticle.getTalkItems().size() > 0) {
            hasContent = true;
            items.add(new EventTitle(R.string.event_article, R.string.event_view_more, "赛事-赛事资讯-查看更多", "priradex://talk_main?subject_id=1&is_event_article=1"));
            items.add(eventArticle);
        }
        if (signUps != null && signUps.size() > 0) {
            hasContent = true;
            items.add(new EventTitle(R.string.event_sign_up, R.string.event_view_more, "赛事-报名中赛事-查看更多", "priradex://sign_up_event"));
            items.addAll(signUps);
        }
        if (events != null && events.size() > 0) {
            hasContent = true;
            items.add(new EventTitle(R.string.event_marathon_recommend));
            items.addAll(events);
        }
        if (hasContent) {
            items.add(new EventBottom());
        }
        // The whole list is invalidated, since items were cleared and rebuilt.
        notifyDataSetChanged();
    }

    //从list随机选择
    public static List<TalkItem> pickRandom(List<TalkItem> all, int indexAll) {
        // Returns the input list itself when it holds fewer items than requested.
        if (all.size() < indexAll) {
            return all;
        }
        Random rand = new Random();
        List<Integer> nums = new ArrayList<>();
        List<TalkItem> newnewnums = new ArrayList<>();
        // A repeated index undoes the step via i--, so exactly indexAll distinct items are drawn;
        // the loop ends because indexAll is at most all.size() here. Picking 5 of 8 gives 5
        // distinct items in random order; picking as many as exist gives all of them shuffled.
        for (int i = 0; i < indexAll; i++) {
            int num = rand.nextInt(all.size());
            if (nums.contains(num)) {
                i--;
            } else {
                nums.add(num);
                newnewnums.add(all.get(num));
            }
        }

        return newnewnums;
    }
}
