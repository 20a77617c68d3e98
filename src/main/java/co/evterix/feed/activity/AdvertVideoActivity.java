/*
 * Empty deprecated activity that adds nothing to the platform Activity.
 */
package co.evterix.feed.activity;

import android.app.Activity;

@Deprecated
public class AdvertVideoActivity extends Activity {
}
