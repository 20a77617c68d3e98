/*
 * Contract for loading the crew state; the call takes no arguments.
 */
package app.crew.presenter;

public interface CrewStateContract {
    //加载跑团状态
    void loadCrewState();
}
