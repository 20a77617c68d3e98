/*
 * Job run by JobScheduler for ServiceUtils.scheduleDaemonJob: when RunRecordManager reports an
 * active run, it starts NewRunningService and then marks the job finished.
 */
package co.evterix.app.running.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import app.running.service.RunRecordManager;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RunningDaemonJobSchedulerService extends JobService {
    public static final String TAG = RunningDaemonJobSchedulerService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters params) {
        String msg = TAG + " ===> onStartJob " + toString();

        if (RunRecordManager.getInstance(this).isRunning()) {
            ServiceUtils.startRunningService(this);
        }

        // false requests no retry for this run of the job.
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }


}
