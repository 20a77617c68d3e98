/*
 * Launches another app's activity named by a "package/class" string, then finishes whether or not
 * the launch worked.
 */
package co.evterix.app.activity.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

/**
 * 路由 system_component：打开 componentName（"包名/类名"）指定的系统页面后关闭自己。
 */
@RouterActivity("system_component")
public class SystemRouterActivity extends Activity {
    @RouterField("componentName")
    public String componentName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);
        // unflattenFromString returns null when there is no "/"; "com.android.settings/.Settings"
        // expands the leading dot to the class com.android.settings.Settings.
        ComponentName component = componentName == null ? null : ComponentName.unflattenFromString(componentName);
        // Components in this app's own package are skipped, so this route only opens other apps.
        if (component != null && !getPackageName().equals(component.getPackageName())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setComponent(component);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
