/*
 * Empty activity, registered with the router under its class name.
 */
package co.evterix.user.activity;

import android.app.Activity;

import com.torvador.RouterActivity;

@RouterActivity("ExampleUserRouterActivity")
public class ExampleUserRouterActivity extends Activity {

}
