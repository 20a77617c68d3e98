package app.model.holder.pair;

public class PairSizeHolder {
    /**
     * Both arguments are ignored.
     */
    public PairSizeHolder(int first, int second) {
    }
}
