package app.model.holder;

public class LevelHolder {
    /**
     * The level argument is ignored.
     */
    public LevelHolder(int level) {
    }

    /**
     * Event posted when the user logs out.
     */
    public static class Marker {
    }
}
