package app.run.model;

public class IndexedValue {
    /**
     * Only the value is kept; the index argument is ignored.
     */
    public IndexedValue(int i, int value) {
        this.value = value;
    }

    public int value;

    public int getValue() {
        return value;
    }
}
