package app.avatar.toggle;

/**
 * 开关状态值
 */
public class ToggleState {

    /**
     * Public and mutable; isEnabled reads the same field.
     */
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
