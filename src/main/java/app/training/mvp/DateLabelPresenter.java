/*
 * Builds seven day labels with their timestamps, starting today or, from 22:00 on, tomorrow, and
 * hands both to ImageIdsCallback. For the nearest days, the text after the first space is replaced
 * with a relative word.
 */
package app.training.mvp;

import co.evterix.app.bean.JRDate;
import co.evterix.training.R;

import app.base.BaseRxPresenter;
import app.training.listener.ImageIdsCallback;
import app.training.util.TrainDateFormat;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateLabelPresenter extends BaseRxPresenter implements DateLabelView {

    public ImageIdsCallback view;

    public DateLabelPresenter(ImageIdsCallback view) {
        this.view = view;
    }

    @Override
    public void showDateLabels(boolean isShowAfterTomorrow) {
        buildDateLabels(isShowAfterTomorrow, true);
    }


    /**
     * isBeforeMidnight turns on the 22:00 cutoff; showDateLabels always passes true.
     */
    public void buildDateLabels(boolean isShowAfterTomorrow, boolean isBeforeMidnight) {
        boolean isAfterMidnight = false;
        String[] labels = new String[7];
        List<Long> times = new ArrayList<>();

        long currentTime = System.currentTimeMillis();
        JRDate today = new co.evterix.training.bean.JRDate(currentTime);
        if (isBeforeMidnight) {
            Calendar midnight = Calendar.getInstance();
            midnight.setTimeInMillis(System.currentTimeMillis());
            midnight.set(Calendar.HOUR_OF_DAY, 22);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            // At or after 22:00 local time every entry shifts one day forward. At 22:30, for
            // example, the first label is tomorrow and the last one is seven days out.
            if (currentTime >= midnight.getTimeInMillis()) {
                isAfterMidnight = true;
            }
        }
        for (int i = 0; i < 7; i++) {
            JRDate temp = new co.evterix.training.bean.JRDate(currentTime);
            temp.addDays(i + (isAfterMidnight ? 1 : 0));
            long time = temp.getTimeInMillis();
            labels[i] = TrainDateFormat.formatDateWithWeekday(time);

            // Whole days between this entry and today, found by integer division of the
            // millisecond gap. With the shift on, entry 0 has offset 1.
            int dayOffset = (int) ((temp.getTimeInMillis() - today.getTimeInMillis()) / 1000 / 3600 / 24);
            if (dayOffset >= 0 && dayOffset <= 2) {
                int spaceIndex = 0;
                boolean hasDate = false;

                spaceIndex = labels[i].indexOf(' ');
                // A label with no space, or one that starts with a space, keeps its formatted text
                // unchanged.
                if (spaceIndex > 0) {
                    String relativeLabel = "";
                    switch (dayOffset) {
                        case 0:
                            hasDate = true;
                            relativeLabel = ResourceUtils.getString(R.string.train_today);
                            break;

                        case 1:
                            hasDate = true;
                            relativeLabel = ResourceUtils.getString(R.string.train_tomorrow);
                            break;

                        case 2:
                            // Offset 2 is relabelled only when isShowAfterTomorrow is set;
                            // otherwise it keeps its date text.
                            if (isShowAfterTomorrow) {
                                hasDate = true;
                                relativeLabel = ResourceUtils.getString(R.string.train_after_tomorrow);
                            }
                            break;
                    }
                    if (hasDate) {
                        labels[i] = labels[i].substring(0, spaceIndex) + (" " + relativeLabel);
                    }
                }
            }
            // Each timestamp keeps the current clock time of day rather than midnight, and the
            // list has one entry per label in the same order.
            times.add(time);
        }
        view.onImagesResult(labels, times);
    }

}
