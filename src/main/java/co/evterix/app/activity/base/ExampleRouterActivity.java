/*
 * An empty Activity registered with the router under the name "ExampleRouterActivity".
 */
package co.evterix.app.activity.base;

import android.app.Activity;

import com.torvador.RouterActivity;

@RouterActivity("ExampleRouterActivity")
public class ExampleRouterActivity extends Activity {
}
