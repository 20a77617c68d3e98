/*
 * Contract for fetching withdrawal adverts; implementations can also be unsubscribed.
 */
package wallet.advert;

import app.base.Unsubscribable;

/**
 *
 * 提现广告
 */
public interface AdvertProtocol extends Unsubscribable {

    void getAdvert();
}
