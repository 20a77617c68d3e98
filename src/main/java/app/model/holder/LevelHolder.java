package app.model.holder;

public class LevelHolder {
    /**
     * The level argument is ignored.
     */
    public LevelHolder(int level) {
    }
}
