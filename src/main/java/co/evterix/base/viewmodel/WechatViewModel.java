package co.evterix.base.viewmodel;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens pages of the app's WeChat mini program through the WeChat app; without WeChat nothing
 * opens and launchMiniProgram answers false.
 */
public class WechatViewModel {

    public final IWXAPI api;

    public WechatViewModel(Context context, String appId, String secret) {
        this.api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public boolean launchMiniProgram(Context context, String miniProgramId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
