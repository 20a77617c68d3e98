/*
 * Holds an image path plus an action that subclasses define in execute.
 */
package app.util.image;

public abstract class PhotoTask {

  public String path;

  public PhotoTask(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public abstract void execute();
}
