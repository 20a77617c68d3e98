/*
 * Fetches the discover page's module config and its course list and posts each to its own live
 * data. A fetched config is first stored in FindingModuleConfigStore, then posted, then broadcast
 * on the default EventBus. HomeMainViewModel.loadFindingModules reads that same store, which is
 * how the home tab sees a config fetched here.
 */
package co.evterix.middleware.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.home.FindingModuleConfig;
import co.evterix.middleware.bean.jiran.Course;

import app.api.ApiFactory;
import app.prefs.FindingModuleConfigStore;
import app.remote.api.CourseApi;
import app.remote.api.FindingApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The module titles of the discover page and its course list. A fetched module config is kept,
 * so the next start shows it before the server answers.
 */
public class HomeDiscoverViewModel extends RxViewModel {

    public FindingApi findingApi = ApiFactory.create(FindingApi.class);
    public CourseApi courseApi = ApiFactory.create(CourseApi.class);
    public FindingModuleConfigStore configStore = new FindingModuleConfigStore();

    public RxLiveData<FindingModuleConfig> configLiveData = new RxLiveData<>();
    public RxLiveData<List<Course>> courseLiveData = new RxLiveData<>();

    public void loadFindingConfig() {
        findingApi.getSquareList()
                .subscribe(new RequestSubscriber<FindingModuleConfig>(configLiveData.getErrorLiveData()) {
                    @Override
                    public void onNext(FindingModuleConfig config) {
                        // Saving comes before the event post, so a subscriber that reloads from
                        // the store on this event already reads the new config.
                        configStore.save(config);
                        configLiveData.postValue(config);
                        EventBus.getDefault().post(config); // home's cards reload the saved modules
                    }
                });
    }

    public void loadCourses() {
        courseApi.getSquareCourses().subscribe(new RequestSubscriber<List<Course>>() {
            @Override
            public void onNext(List<Course> courses) {
                courseLiveData.postValue(courses);
            }
        });
    }
}
