/*
 * Declares article-favorite calls on the media host: add by article id, delete by favorite id, and
 * fetch a page of favorited articles. Each call returns an Observable.
 */
package app.talk.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.talk.bean.TalkV2;

import api.meta.MessageAnnotation;
import api.meta.MethodDescription;
import api.meta.ParamAnnotation;
import api.meta.SyncMethodAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The host annotation routes every call here to the media host.
 */
@PriradexHost(PriradexHost.Host.media)
public interface ArticleFavorApi {
    /**
     * 添加收藏
     */
    @SyncMethodAnnotation("article-favor-add")
    Observable<Integer> article_favor_add(@ParamAnnotation("article_id") int articleId);

    /**
     * 删除收藏
     */
    @SyncMethodAnnotation("article-favor-del")
    @MessageAnnotation
    Observable<String> article_favor_del(@ParamAnnotation("favorite_id") String favoriteId);

    /**
     * 获取收藏列表
     */
    @MethodDescription("article-favor-list")
    Observable<List<TalkV2>> article_favor_list(@ParamAnnotation("page") int page, @ParamAnnotation("pagesize") int pageSize);
}
