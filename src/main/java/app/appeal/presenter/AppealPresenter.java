package app.appeal.presenter;

import app.api.ApiFactory;
import app.appeal.api.AppealApi;
import app.util.DateUtils;
import app.util.TimeUtils;
import app.util.UnitConverter;

import appeal.model.AppealedRunRepository;

import co.evterix.appeal.model.entity.AppealedRun;
import co.evterix.appeal.model.entity.RunModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Loads the runs that can be appealed and the appeals already made.
 */
public class AppealPresenter {

    public static AppealPresenter instance;

    public AppealApi api = ApiFactory.create(AppealApi.class);

    public static synchronized AppealPresenter getInstance() {
        if (instance == null) {
            instance = new AppealPresenter();
        }
        return instance;
    }

    /**
     * Each run becomes a row of the issue list: the post id as its type, the distance in km, the
     * start time as title and the duration.
     */
    public Observable<List<AppealedRunRepository.AppealItem>> getCanAppealRuns() {
        return api.getCanAppealRuns().map(runs -> {
            SimpleDateFormat format = DateUtils.getFormat("yyyy/MM/dd HH:mm");
            List<AppealedRunRepository.AppealItem> items = new ArrayList<>();
            for (RunModel run : runs) {
                AppealedRunRepository.AppealItem item = new AppealedRunRepository.AppealItem();
                item.setType(run.getPostId());
                item.setImageUrl(UnitConverter.formatKilometers(run.getMeter()));
                item.setTitle(format.format(run.getDateline() * 1000L));
                item.setUrl(TimeUtils.formatHms(run.getSecond(), ""));
                items.add(item);
            }
            return items;
        });
    }

    public Observable<List<AppealedRun>> getAppealedRuns(int runId) {
        return api.getAppealedRuns(runId);
    }
}
