/*
 * Declares two parameterless GETs on the host tagged PriradexHost.Host.jiran, each emitting one
 * list: ApplyCourse items from getGotoCourses and Course items from getSquareCourses.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.jiran.ApplyCourse;
import co.evterix.middleware.bean.jiran.Course;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.jiran)
public interface CourseApi {
    @retrofit2.http.GET("/course/getGotoCourse")
    Observable<List<ApplyCourse>> getGotoCourses();

    @retrofit2.http.GET("/course/getSquareCourses")
    Observable<List<Course>> getSquareCourses();

}
