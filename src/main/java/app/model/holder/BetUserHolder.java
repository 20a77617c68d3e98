/*
 * Keeps no state; the constructor takes a bet-class value and stores nothing from it.
 */
package app.model.holder;

import co.evterix.app.bean.PublicUserBetClass;

public class BetUserHolder {
    public BetUserHolder(PublicUserBetClass betClass) {
    }
}
