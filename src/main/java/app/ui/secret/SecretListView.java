package app.ui.secret;

import co.evterix.app.bean.PriraDexSecretEntity;

import java.util.List;

/**
 * Shows the secret entries that PriraDexSecretPresenter loads.
 */
public interface SecretListView {
    void showSecrets(List<PriraDexSecretEntity.DataBean> data);
}
