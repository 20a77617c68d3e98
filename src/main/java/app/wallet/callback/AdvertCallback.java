/*
 * Receives the list of wallet adverts once they are loaded.
 */
package app.wallet.callback;

import co.evterix.wallet.bean.WalletAdvert;

import java.util.List;

/**
 * 广告询问的回调
 */
public interface AdvertCallback {
    void onAdvertsLoaded(List<WalletAdvert> wrappers);
}
