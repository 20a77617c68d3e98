/*
 * Event sign-up contract extending SportsListener: it receives one-key info, the apply items and
 * the apply result with a role.
 */
package app.crew.ui.event;

import co.evterix.app.bean.OneKeyInfoV2;
import co.evterix.crew.bean.crew.event.ApplyItem;

import app.loading.SportsListener;

import java.util.List;

public interface EventApplyCallback extends SportsListener {
    void showOneKeyInfo(OneKeyInfoV2 data);

    /**
     * Reports the result as a boolean together with the role string.
     */
    void onApplyResult(boolean apply, String role);

    void showApplyItems(List<ApplyItem> items);
}
