/*
 * Declares checking for, removing and showing lists of a plan's training videos.
 */
package app.training.mvp;

import co.evterix.training.bean.PlanDetail;

import java.util.List;

public interface TrainVideoView {

    public boolean hasVideos();

    public void removeVideos(List<PlanDetail.TrainVideo> list);

    public void showVideos(List<PlanDetail.TrainVideo> list);

}
