package feed.data.local;

/**
 * Lets the recommendation requests of the followed feed go out once per refresh: reset opens the
 * gate, shouldRefresh lets one caller through and closes it again.
 */
public class RefreshGate {
    public boolean open = true;

    public void reset() {
        open = true;
    }

    public boolean shouldRefresh() {
        boolean refresh = open;
        open = false;
        return refresh;
    }
}
