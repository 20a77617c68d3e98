/*
 * Each method below is one call on the api host: MethodDescription gives its path, ParamAnnotation
 * names each argument, and the decoded response comes back as an rx Observable.
 */
package app.appeal.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.appeal.model.entity.AppealedRun;
import co.evterix.appeal.model.entity.RunModel;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * Appeals of run records: the runs that can be appealed, the appeals made, and a new appeal with
 * its proof images.
 */
@PriradexHost(PriradexHost.Host.api)
public interface AppealApi {

    @MethodDescription("/appeal/getIncompleteCount")
    Observable<Integer> getIncompleteCount();

    /**
     * Looks an appeal up by post id, which is the value AppealPresenter stores as each candidate
     * run's type.
     */
    @MethodDescription("/appeal/getAppealDetail")
    Observable<AppealedRun> getAppealDetail(@ParamAnnotation("postId") int postId);

    /**
     * All proof images travel together as one string under "imgs", next to the post id and the
     * appeal text.
     */
    @MethodDescription("/appeal/addAppeal")
    Observable<String> addAppeal(@ParamAnnotation("imgs") String images, @ParamAnnotation("postId") int postId,
                                 @ParamAnnotation("content") String content);

    @MethodDescription("/appeal/getCanAppealRuns")
    Observable<List<RunModel>> getCanAppealRuns();

    /**
     * Takes a run id, not a post id.
     */
    @MethodDescription("/appeal/getAppealedRuns")
    Observable<List<AppealedRun>> getAppealedRuns(@ParamAnnotation("runId") int runId);
}
