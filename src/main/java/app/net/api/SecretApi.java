/*
 * Declares the secret-list call, whose results are wrapped in ResultHolder.
 */
package app.net.api;

import co.evterix.app.bean.PriraDexSecretEntity;

import java.util.List;

import rx.Observable;

public interface SecretApi {

    Observable<ResultHolder<List<PriraDexSecretEntity.DataBean>>> getSecretList();

}
