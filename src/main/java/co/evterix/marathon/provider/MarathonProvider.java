/*
 * Serves marathon data to the host app through the provider interface. setupDatabase creates the
 * MarathonCache that getMarathons reads, so it must run before any range query. getMarathons turns
 * cached records into calendar entries. setCalendarData hands calendar data to a presenter whose
 * loading callbacks do nothing.
 */
package co.evterix.marathon.provider;

import co.evterix.app.bean.PublicDateOLMarathon;
import co.evterix.app.bean.js.CalendarJsData;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.model.SimpleProvider;

import app.marathon.cache.MarathonCache;
import app.provider.MarathonProvider2;
import app.loading.NoOpLoadingView;
import marathon.calendar.MarathonCalendarPresenter;
import app.onekey.view.OneKeyView;

import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func1;

public class MarathonProvider extends SimpleProvider implements MarathonProvider2 {
    public MarathonCache marathonApi;

    @Override
    public void setupDatabase() {
        marathonApi = new MarathonCache();
    }

    @Override
    public void setCalendarData(CalendarJsData data) {
        // Both loading callbacks are empty, so addEvent runs without any loading indicator.
        new MarathonCalendarPresenter(new OneKeyView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        }, new NoOpLoadingView()).addEvent(data);
    }

    @Override
    public String getTableName() {
        return "marathon";
    }

    @Override
    public List<PublicDateOLMarathon> getMarathons(long rangeStart, long rangeEnd) {
        // Runs synchronously. Stored times are in seconds and are multiplied by 1000 for DateTime,
        // so 1600000000 becomes 1600000000000 ms. toList then blocks, so an empty range yields an
        // empty list.
        return Observable.from(marathonApi.getMarathonsBetween(rangeStart, rangeEnd))
                .map(new Func1<OLMarathonV2, PublicDateOLMarathon>() {
                    @Override
                    public PublicDateOLMarathon call(OLMarathonV2 v1) {
                        return new PublicDateOLMarathon(v1.getMarathonId(),
                                new DateTime(v1.getRaceStartTime() * 1000L),
                                new DateTime(v1.getRaceEndTime() * 1000L),
                                v1.getMarathonName(),
                                v1.getJumpUrl());
                    }
                })
                .toList()
                .toBlocking()
                .first();
    }
}
