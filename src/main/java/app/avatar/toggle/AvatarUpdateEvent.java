/*
 * Event object carrying a single on/off toggle value, exposed as field and getter.
 */
package app.avatar.toggle;

/**
 * 开关状态值
 */
public class AvatarUpdateEvent {

    public boolean enabled;

    public AvatarUpdateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
