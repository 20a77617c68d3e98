/*
 * Fetches the wallet advert list from the recommend host through a MethodDescription path, without
 * parameters.
 */
package app.wallet.advert;

import co.evterix.app.api.PriradexHost;
import co.evterix.wallet.bean.WalletAdvert;

import api.meta.MethodDescription;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.recommend)
public interface WalletAdvertApi {
    @MethodDescription("/wallet/ad")
    Observable<List<WalletAdvert>> getAdvert();
}
