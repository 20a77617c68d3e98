/*
 * Media-host call that returns feed items for one shoe id, capped by a limit.
 */
package app.talk.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.talk.bean.TalkItemNew;

import api.meta.MethodDescription;

import java.util.List;

import retrofit2.http.Field;

import rx.Observable;

@PriradexHost(PriradexHost.Host.media)
public interface ShoeTalkApi {

    /**
     * 根据跑鞋ID获取动态
     */
    @MethodDescription("getByShoeId")
    Observable<List<TalkItemNew>> getByShoeId(@Field("shoeId") int shoeId, @Field("limit") int limit);

}
