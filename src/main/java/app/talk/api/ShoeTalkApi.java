package app.talk.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.talk.bean.TalkItemNew;

import api.meta.MethodDescription;

import java.util.List;

import r.b0.b;

import rx.Observable;

/**
 * Shoe-related feed items on the media host.
 */
@PriradexHost(PriradexHost.Host.media)
public interface ShoeTalkApi {

    /**
     * 根据跑鞋ID获取动态
     */
    @MethodDescription("getByShoeId")
    Observable<List<TalkItemNew>> getByShoeId(@b("shoeId") int shoeId, @b("limit") int limit);

}
