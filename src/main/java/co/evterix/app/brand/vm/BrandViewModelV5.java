/*
 * Holds one LiveData for each brand page section. Each loader calls TinyApi with the brand uid and
 * posts the reply into its LiveData, where the observing screens pick it up. The topic, event,
 * challenge and article loaders also take a page number and size, which they pass straight to the
 * API. Event replies go through toEvents, which turns BrandEvents into the app's Event rows,
 * before they are posted.
 */
package co.evterix.app.brand.vm;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.brand.bean.BrandArticle;
import co.evterix.app.brand.bean.BrandEvent;
import co.evterix.app.brand.bean.BrandTopic;
import co.evterix.app.brand.bean.MemberCardInfo;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.middleware.bean.Event;

import app.api.ApiFactory;
import app.net.api.tiny.TinyApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the sections of the brand page through TinyApi, keyed on the brand uid, and posts each into
 * its LiveData; the brand's events are posted as the app's Event rows the event list shows.
 */
public class BrandViewModelV5 extends RxViewModel {

    /**
     * One API client is built per view model and shared by every loader.
     */
    public TinyApi tinyApi = ApiFactory.create(TinyApi.class);

    public RxLiveData<MemberCardInfo> memberCard = new RxLiveData<>();
    public RxLiveData<OLMarathonV2> marathon = new RxLiveData<>();
    public RxLiveData<List<BrandTopic>> topics = new RxLiveData<>();
    public RxLiveData<List<Event>> events = new RxLiveData<>();
    public RxLiveData<List<ChallengeEventEntity>> challenges = new RxLiveData<>();
    public RxLiveData<List<BrandArticle>> articles = new RxLiveData<>();

    public void loadMemberCard(int brandUid) {
        // Only onNext is overridden, so it posts just a successful reply. What a failed request
        // does is left to RequestSubscriber.
        tinyApi.getMemberCard(brandUid).subscribe(new RequestSubscriber<MemberCardInfo>() {
            @Override
            public void onNext(MemberCardInfo info) {
                memberCard.postValue(info);
            }
        });
    }

    public void loadMarathon(int brandUid) {
        tinyApi.getMarathon(brandUid).subscribe(new RequestSubscriber<OLMarathonV2>() {
            @Override
            public void onNext(OLMarathonV2 olMarathon) {
                marathon.postValue(olMarathon);
            }
        });
    }

    public void loadTopics(int brandUid, int pageNum, int pageSize) {
        // Each page's list is posted on its own, not joined with earlier pages. The screen does
        // the appending.
        tinyApi.getTopics(brandUid, pageNum, pageSize).subscribe(new RequestSubscriber<List<BrandTopic>>() {
            @Override
            public void onNext(List<BrandTopic> list) {
                topics.postValue(list);
            }
        });
    }

    public void loadEvents(int brandUid, int pageNum, int pageSize) {
        // map runs toEvents on each reply before onNext, so observers of events get Event rows
        // rather than BrandEvents. A null reply reaches them as an empty list.
        tinyApi.getEvents(brandUid, pageNum, pageSize).map(this::toEvents).subscribe(new RequestSubscriber<List<Event>>() {
            @Override
            public void onNext(List<Event> list) {
                events.postValue(list);
            }
        });
    }

    public void loadChallenges(int brandUid, int pageNum, int pageSize) {
        tinyApi.getChallenges(brandUid, pageNum, pageSize).subscribe(new RequestSubscriber<List<ChallengeEventEntity>>() {
            @Override
            public void onNext(List<ChallengeEventEntity> list) {
                challenges.postValue(list);
            }
        });
    }

    public void loadArticles(int brandUid, int pageNum, int pageSize) {
        tinyApi.getArticles(brandUid, pageNum, pageSize).subscribe(new RequestSubscriber<List<BrandArticle>>() {
            @Override
            public void onNext(List<BrandArticle> list) {
                articles.postValue(list);
            }
        });
    }

    /**
     * Builds one new Event per BrandEvent, in the same order, copying fourteen fields one by one.
     * Three brand events give three Events in that order. Any field of Event not set here keeps
     * Event's default.
     */
    public List<Event> toEvents(List<BrandEvent> brandEvents) {
        List<Event> list = new ArrayList<>();
        // A null input gives an empty list rather than null, so showItems and the adapters never
        // receive null from this path.
        if (brandEvents == null) {
            return list;
        }
        for (BrandEvent brandEvent : brandEvents) {
            Event event = new Event();
            event.hd_category = brandEvent.getHdCategory();
            event.hd_id = brandEvent.getHdId();
            event.hd_type = brandEvent.getHdType();
            event.depub_time = brandEvent.getDepubTime();
            event.disp_order = brandEvent.getDispOrder();
            event.end_time = brandEvent.getEndTime();
            event.lasttime = brandEvent.getLasttime();
            event.pub_time = brandEvent.getPubTime();
            event.start_time = brandEvent.getStartTime();
            event.total_click = brandEvent.getTotalClick();
            event.hd_title = brandEvent.getHdTitle();
            event.img_url_new = brandEvent.getImgUrlNew();
            event.jump_url = brandEvent.getJumpUrl();
            event.read = brandEvent.getRead();
            list.add(event);
        }
        return list;
    }
}
