/*
 * The presenter contract for the secret list: a single load request.
 */
package app.priradex.secret;

import app.base.Lifecycle2;

public interface PriraDexSecretView extends Lifecycle2 {

    void loadSecrets();

}
