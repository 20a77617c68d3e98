package co.evterix.shoe;

import android.app.Activity;

import com.torvador.RouterActivity;

/**
 * Registers this activity with TorvaDor under the key "ExampleShoeRouterActivity".
 */
@RouterActivity("ExampleShoeRouterActivity")
public class ExampleShoeRouterActivity extends Activity{
}
