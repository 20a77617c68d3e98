package co.evterix.wallet.activity.base;

import co.evterix.app.activity.base.AppCompactBaseActivity;

/**
 * Base of the wallet screens.
 */
public class BaseWalletActivity extends AppCompactBaseActivity {
}
