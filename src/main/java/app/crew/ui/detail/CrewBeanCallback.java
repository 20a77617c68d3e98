/*
 * Callback that delivers one CrewBean to whatever view displays a crew.
 */
package app.crew.ui.detail;

import co.evterix.app.bean.CrewBean;

public interface CrewBeanCallback {
    void showCrew(CrewBean model);
}
