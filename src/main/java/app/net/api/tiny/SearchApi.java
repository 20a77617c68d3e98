/*
 * A Retrofit interface for the search host selected by PriradexHost. It fetches default tags for a
 * location and runs keyword searches by type, with parameters bound through @Field.
 */
package app.net.api.tiny;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.FeedSearchTags;

import retrofit2.http.Field;
import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.search)
public interface SearchApi {


    @GET("tag/defaultSearch")
    Observable<FeedSearchTags> getDefaultTags(@Field("latitude") int latitude, @Field("longitude") int longitude);

    /**
     * The keyword parameter is named juststr here; it is sent as "keyword", with page, size and a
     * types string.
     */
    @GET("tag/searchByTypes")
    Observable<FeedSearchTags> searchByTypes(@Field("keyword") String juststr, @Field("page") int pageIndex, @Field("size") int pageCount, @Field("types") String s);

}
