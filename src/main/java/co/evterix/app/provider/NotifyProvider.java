package co.evterix.app.provider;

import co.evterix.app.handler.NotifyParams;
import co.evterix.app.model.SimpleProvider;

/**
 * The map easter egg notice (NotifyParams.EASTER_EGG) for the run map: whether one is on now and
 * its frame period (link) and anchor x (content) and y (title); EasterEggLoader puts its frames in
 * files/easter_egg_map/.
 */
public class NotifyProvider extends SimpleProvider implements app.provider.NotifyProvider {

    @Override
    public String getTableName() {
        return "notify";
    }

    @Override
    public void setupDatabase() {
    }

    public NotifyParams.EasterEgg getEasterEgg() {
        NotifyParams.Notify<NotifyParams.EasterEgg> notify = NotifyParams.getInstance().getEasterEgg();
        return notify == null ? null : notify.param;
    }

    @Override
    public boolean isEnabled() {
        return getEasterEgg() != null;
    }

    @Override
    public String getTitle() {
        return getEasterEgg().anchorY;
    }

    @Override
    public String getContent() {
        return getEasterEgg().anchorX;
    }

    @Override
    public String getLink() {
        return getEasterEgg().period;
    }
}
