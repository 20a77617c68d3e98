package app.net.api.tiny;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.FeedSearchTags;

import r.b0.b;
import r.b0.e;

import rx.Observable;

@PriradexHost(PriradexHost.Host.search)
public interface SearchApi {


    /**
     * Default tags depend on the caller's coordinates, which are passed as ints.
     */
    @e("tag/defaultSearch")
    Observable<FeedSearchTags> getDefaultTags(@b("latitude") int latitude, @b("longitude") int longitude);

    /**
     * Searches by keyword with paging; types is sent as one string.
     */
    @e("tag/searchByTypes")
    Observable<FeedSearchTags> searchByTypes(@b("keyword") String juststr, @b("page") int pageIndex, @b("size") int pageCount, @b("types") String s);

}
