/*
 * Hook called with each loaded balance; its method body is empty, so a call on this class has no
 * effect.
 */
package wallet.withdraw;

import co.evterix.wallet.bean.UserBalanceAmount;

/**
 * 余额观察者
 *
 */
public class BalanceObserver {

    public void onBalanceLoaded(UserBalanceAmount balance){
    }
}
