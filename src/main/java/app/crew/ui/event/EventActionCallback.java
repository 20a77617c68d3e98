/*
 * View contract for actions on a crew event, extending SportsListener with many ways to report an
 * outcome: coded errors, warnings, dialogs, tips, notices, toggles and the refreshed event detail.
 */
package app.crew.ui.event;

import androidx.annotation.StringRes;

import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;

import app.loading.SportsListener;

public interface EventActionCallback extends SportsListener {

    void showError(int code, String message);

    /**
     * Takes the same code and message as showError, plus a useApiMsg flag.
     */
    void showErrorWithFlag(int code, String message, boolean useApiMsg);

    void showEventDetail(CrewEventDetailEntity entity);

    void showMessageRes(boolean success, @StringRes int resId);

    void showWarning(int code, String errorMsg);

    void showDialog(String message, String confirmType);

    /**
     * A toggle state is set per actionKey, so several independent toggles can share this one
     * method.
     */
    void setToggle(String actionKey, boolean toggled);

    void showTip(String message);

    void showCodeError(int code, String message);

    void showNotice(String message);

    void showTextMessage(String message);

    void hideDialog();

}
