/*
 * Declares advert lookups by slot (banner, float, splash, popup, feed, run, scale), by id or by
 * position, plus Rx Observables over the banner and full advert lists and a dismiss call by id.
 * Each default method only forwards to getAdvertsByPosition or getAdvert, passing either the given
 * position or a fixed PublicAdvert.TYPE constant.
 */
package app.provider;

import co.evterix.app.bean.PublicAdvert;

import java.util.List;

import rx.Observable;

public interface AdvertProvider2 {

    /**
     * 获取背景横幅
     */
    List<PublicAdvert> getBannerAdverts();

    /**
     * 获取悬浮广告
     */
    PublicAdvert getFloatAdvert();

    /**
     * 获取启动广告
     */
    PublicAdvert getSplashAdvert();

    /**
     * 获取弹窗广告
     */
    List<PublicAdvert> getPopupAdverts();

    /**
     * 关闭展示的广告
     */
    void dismissAdvert(int id);

    /**
     * 根据id获取广告
     */
    PublicAdvert getAdvert(int id);

    /**
     * 获取广告List
     */
    List<PublicAdvert> getAdverts();

    /**
     * 获取feed广告
     */
    List<PublicAdvert> getFeedAdverts();

    /**
     * 获取跑步广告
     */
    List<PublicAdvert> getRunAdverts();

    /**
     * 获取体脂秤广告
     */
    List<PublicAdvert> getPpScaleAdvert();

    /**
     * 根据位置获取广告列表
     */
    List<PublicAdvert> getAdvertsByPosition(int position);

    /**
     * 观察背景横幅的数据变化
     */
    Observable<List<PublicAdvert>> observeBannerAdverts();

    /**
     * 观察广告数据变化
     */
    Observable<List<PublicAdvert>> observeAdverts();

    // the name other callers use

    default List<PublicAdvert> getAdvertList(int position) {
        // Pure alias, so both names always give the same list for the same position.
        return getAdvertsByPosition(position);
    }

    /**
     * 获取我的页广告
     */
    default List<PublicAdvert> getHomeMeAdverts() {
        return getAdvertsByPosition(PublicAdvert.TYPE.HOME_ME);
    }

    /**
     * 获取专栏广告
     */
    default PublicAdvert getTalkAdvert() {
        // TALK goes to getAdvert, the id lookup, and not to getAdvertsByPosition as HOME_ME and
        // SHOE do, so this yields one advert rather than a list.
        return getAdvert(PublicAdvert.TYPE.TALK);
    }

    /**
     * 获取跑鞋页广告
     */
    default List<PublicAdvert> getShoeAdvert() {
        return getAdvertsByPosition(PublicAdvert.TYPE.SHOE);
    }
}
