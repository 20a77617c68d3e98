/*
 * Carries one user's visibility flag, whose two intended values are given by the constants.
 */
package co.evterix.solnolio.bean;

public class SolnolioUserVisibleBean {

    /**
     * 1 隐身
     */
    public static final int SOLNOLIO_INVISIBLE = 1;

    /**
     * 0 可见
     */
    public static final int SOLNOLIO_VISIBLE = 0;

    /**
     * 是否隐身 1 隐身 0 可见
     */
    public int invisible;


    public int getInvisible() {
        return invisible;
    }

    /**
     * Any int is accepted here; nothing checks it against the two constants.
     */
    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }
}
