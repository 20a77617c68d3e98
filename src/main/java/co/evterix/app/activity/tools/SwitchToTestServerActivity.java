/*
 * Switches the app between the release and test servers using router parameters, then finishes.
 * The order matters: the server flags are set first, then string resources are refreshed, then the
 * databases are reset and the user database re-initialised, and only then is the dev mode saved.
 */
package co.evterix.app.activity.tools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.core.AppInitializer;
import app.util.AppConfig;
import app.util.StringResources;

/**
 * 路由 switch_to_test_server：按参数切换正式/测试服务器和 https（同实验室页的切换），然后关闭自己。
 */
@RouterActivity("switch_to_test_server")
public class SwitchToTestServerActivity extends Activity {
    @RouterField("isTestServer")
    public boolean isTestServer;
    /**
     * The default of true applies when the caller does not pass isHttps.
     */
    @RouterField("isHttps")
    public boolean isHttps = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);
        // The beta server is always turned off, so isTestServer alone picks the environment.
        AppConfig.getDevMode().setBetaenvServer(false);
        AppConfig.getDevMode().setTestServer(isTestServer);
        AppConfig.getDevMode().setOpenHttps(isHttps);
        StringResources.onServerChanged(this);
        // This runs after the flags change, so the re-initialised user database follows the newly
        // selected settings.
        AppInitializer.resetDatabases();
        AppInitializer.initUserDatabase();
        AppConfig.saveDevMode();
        Toast.makeText(this, isTestServer ? "已切换到测试环境" : "已切换到正式环境", Toast.LENGTH_SHORT).show();
        finish();
    }
}
