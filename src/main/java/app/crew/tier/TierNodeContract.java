package app.crew.tier;

import app.base.Unsubscribable;

public interface TierNodeContract extends Unsubscribable {
}
