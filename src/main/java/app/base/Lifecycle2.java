/*
 * Lifecycle hooks a presenter receives: creation, resume, pause, state saving and destroy.
 */
package app.base;

import android.os.Bundle;

public interface Lifecycle2 {

    public void destroy();

    public void onCreate(Bundle state);

    public void resume();

    public void pause();

    public void onSaveInstanceState(Bundle stateBundle);

}
