/*
 * View contract that receives the list of secret data beans to display.
 */
package app.priradex.injector;

import co.evterix.app.bean.PriraDexSecretEntity;

import java.util.List;

public interface PriraDexSecretView {
    void showSecrets(List<PriraDexSecretEntity.DataBean> data);
}
