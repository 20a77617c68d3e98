/*
 * Intercepts router requests before an activity opens. A request whose URI path is /onfirefit is
 * handled here: after an Android version check and a bound-phone check, it launches a fitness
 * screen loaded by class name, passing the dev super-mode flag, the user info as JSON and an
 * optional extras URI. A request for CrewActivity whose crewid equals the cached crew's id, with a
 * cached ret of 0, is redirected to MyCrewActivity. Everything else falls through to the base
 * interceptor.
 */
package co.evterix.app.component.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.crew.crew.CrewActivity;
import co.evterix.crew.bean.crew.CrewStateV2;

import com.alibaba.fastjson.JSON;
import com.torvador.ActivityRequest;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDorInterceptor;
import com.torvador.RouterInterceptor;

import app.util.AppConfig;
import app.util.DeviceUtils;
import app.net.util.WxAppIdHolder;
import crew.cache.CrewStateStore;

@RouterInterceptor
public class HttpRouterInterceptor extends TorvaDorInterceptor {

    @Override
    public boolean process(@NonNull ActivityRequest request) {
        Uri uri = request.getData();
        if (uri != null && "/onfirefit".equals(uri.getPath())) {
            // Below API 21 (Lollipop), or when the user info has no phone number, a toast explains
            // the refusal and true is returned without launching anything.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Toast.makeText(request.getContext(), "您的系统版本过低，暂无法使用此功能", Toast.LENGTH_LONG).show();
                return true;
            } else if (TextUtils.isEmpty(MyInfo.getInstance().getCell())) {
                Toast.makeText(request.getContext(), "您没有绑定手机号码，暂无法使用此功能", Toast.LENGTH_LONG).show();
                return true;
            }

            // When DeviceUtils.isSupported() is true, the request is also consumed and nothing is
            // launched.
            if (DeviceUtils.isSupported()) {
                return true;
            }
            String appId = "YOUR_WECHAT_APP_ID";
            WxAppIdHolder.setAppId(appId);
            try {
                // Because the class is loaded by name, a missing class ends in the catch below,
                // where the stack trace is printed and true is still returned.
                Class<?> clazz = Class.forName("com.rallaria.fitness.MainActivity");
                Intent intent = new Intent(request.getContext(), clazz);
                intent.putExtra("alpha_mode", AppConfig.getDevMode().isSuperMode());
                intent.putExtra("priradex_info", JSON.toJSONString(MyInfo.getInstance()));
                String extrasUrl = uri.getQueryParameter("extras");
                if (!TextUtils.isEmpty(extrasUrl)) {
                    intent.setData(Uri.parse(extrasUrl));
                }

                request.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
        if (request.isActivity(CrewActivity.class)) {
            CrewStateV2 crewState = new CrewStateStore().getState();
            Object sourceCrewId = request.getParam("crewid");
            // Example: crewid "42" with a cached crewid of 42 and ret 0 redirects, and a missing
            // nodeid becomes "0". A non-numeric crewid makes parseInt throw here.
            if (sourceCrewId != null && Integer.parseInt(sourceCrewId.toString()) == crewState.crewid && crewState.ret == 0) {
                Object sourceNodeId = request.getParam("nodeid");
                if (sourceNodeId == null || TextUtils.isEmpty(sourceNodeId.toString())) {
                    sourceNodeId = "0";
                }
                request.onContinue(GActivityCenter.MyCrewActivity()
                        .crewId(Integer.parseInt(sourceCrewId.toString()))
                        .nodeId(Integer.parseInt(sourceNodeId.toString())));
                return true;
            }
        }
        return super.process(request);
    }

    @Override
    public boolean onError(@NonNull ActivityRequest request, @NonNull Exception e) {
        e.printStackTrace();
        return super.onError(request, e);
    }
}
