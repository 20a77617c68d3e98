/*
 * Controls a task: start it, or switch it active or inactive with a boolean.
 */
package app.provider.task;

public interface TaskController {

    void startTask();

    void setActive(boolean flag);
}
