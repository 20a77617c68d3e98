package app.model.holder;

public class AmountHolder {
    /**
     * The size argument is ignored.
     */
    public AmountHolder(int size) {
    }
}
