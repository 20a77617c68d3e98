/*
 * Declares building the date labels, optionally marking the day after tomorrow.
 */
package app.training.mvp;

import app.base.Unsubscribable;

public interface DateLabelView extends Unsubscribable {

    public void showDateLabels(boolean isShowAfterTomorrow);

}
