/*
 * Decides how a launching Activity reacts to the Intent it received, returning true when the
 * Intent was consumed and false when the caller should carry on. Checks run in a fixed order: the
 * conversation-list flag, a specific "from" extra for non-visitors, a pending next-page builder,
 * and then web-style schemes (the app's custom scheme, http, https), which are reported as a
 * reflow and opened through the router. Anything else is read as a push payload, either JSON in
 * the data URI or in the JMessageExtra extra. That payload is tracked and may open a link or the
 * message collection screen, and this path always returns false.
 */
package app.route;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import co.evterix.app.db.MyInfo;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;

import com.torvador.GActivityBuilder;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import app.provider.ProviderManager;
import app.util.AppContextHolder;
import app.util.DateUtils;
import app.util.Logger;

import org.json.JSONObject;

/**
 * 用于处理intent，包括接收其他跳转路由或者外部浏览器跳转
 */
public class IntentRouter {

    public static boolean routeIntent(Activity activity, Intent intent) {

        // The first matching check wins; once one returns true, the later checks never run.
        if (intent.getBooleanExtra("open_conversation_list", false)) {
            ProviderManager.rongProvider().openConversationList(activity);
            return true;
        }

        // Visitors fall through to the remaining checks even when the "from" extra matches.
        if ("qqhealth".equals(intent.getStringExtra("from")) && !MyInfo.isVisitor()) {
            GActivityCenter.BindActivity().start(activity);
            return true;
        } else if (intent.hasExtra(GActivityBuilder.NEXT_NAV_ACTIVITY_BUILDER)) {
            // 接收跳转到下一个页面的构造器
            TorvaDor.inject(activity, intent);
            return true;
        }

        // getScheme is null when the Intent has no data; the equals calls below handle a null
        // scheme.
        String scheme = intent.getScheme();

        // 外部浏览器启动
        if ("priradex".equals(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
            Uri uri = intent.getData();
            // A web scheme with no data URI is not consumed, and the push-payload branch is
            // skipped as well, so the caller gets false.
            if (uri == null) return false;
            Logger.log("外部浏览器启动",uri);
            // 上报回流
            try {
                reportReflow(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TorvaDor.getInstance().startActivity(activity, uri.toString());
            return true;
        } else {

            // 推送脚本，进入消息中心或者跳转到指定的页面
            try {
                // The data URI takes precedence over the extra. If the data string is not valid
                // JSON, control jumps to the catch and the extra is never tried.
                JSONObject json = null;
                if (intent.getData() != null) {
                    String dataStr = intent.getData().toString();
                    json = new JSONObject(dataStr);
                } else if (intent.getExtras() != null && intent.getExtras().containsKey("JMessageExtra")) {
                    String messageContent = intent.getExtras().getString("JMessageExtra");
                    json = new JSONObject(messageContent);
                }
                if (json != null) {
                    // getJSONObject throws when n_extras is missing, so such payloads are neither
                    // tracked nor routed. The opt calls default to an empty string and 0.
                    JSONObject nextNav = json.getJSONObject("n_extras");
                    String linkUrl = nextNav.optString("linkUrl");
                    int pushId = nextNav.optInt("pushId");
                    String pushTitle = json.optString("n_title");

                    // 统计推送
                    String curTime = DateUtils.formatDateTime(System.currentTimeMillis());
                    AnalyticsProperty.PUSH_CLICK property = new AnalyticsProperty.PUSH_CLICK("系统消息", pushTitle, curTime, pushId + "","系统通知栏");
                    new AnalyticsManager.Builder<>(property).buildTrackV2("push_click");

                    // A non-empty linkUrl wins over pushId; with neither, only the click is
                    // tracked. Navigation here uses the application context rather than the
                    // activity.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        TorvaDor.getInstance().startActivity(AppContextHolder.get(), linkUrl);
                    } else if (pushId > 0) {
                        GActivityCenter.MsgCollectActivity().start(AppContextHolder.get());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Push handling reports false even after it navigates, so the caller still continues its
        // own flow.
        return false;
    }

    /**
     * Reports a launch from an external link, but only for URIs with the custom scheme; http and
     * https URIs produce no event. utm_source, utm_medium and utm_campaign are read from the query
     * of the URL held in the externalURL parameter. When externalURL is empty, source and medium
     * stay as empty strings.
     */
    public static void reportReflow(Uri dataUri) {
        Uri uri = Uri.parse("priradex://www.sportsapp.example/web?url=https%3a%2f%2fsportsapp.example%2fapp%2fopenApp.html%3futm_source%3dwechat%26utm_medium%3d446428&externalURL=https%3a%2f%2fsportsapp.example%2fapp%2fopenApp.html%3futm_source%3dwechat%26utm_medium%3d446428");
        String utm_campaign = null;
        String utm_medium = "";
        String utm_source = "";
        if ("priradex".equals(dataUri.getScheme())) {
            String externalURL = dataUri.getQueryParameter("externalURL");
            {
                if (!TextUtils.isEmpty(externalURL)) {
                    Uri ex_uri = Uri.parse(externalURL);
                    utm_source = ex_uri.getQueryParameter("utm_source");
                    utm_medium = ex_uri.getQueryParameter("utm_medium");
                    utm_campaign = ex_uri.getQueryParameter("utm_campaign");
                }
            }
            // When no campaign was found, the URI path is used instead; for example, a path of
            // "/web" becomes campaign "web" once the slashes are removed below.
            if (TextUtils.isEmpty(utm_campaign)) {
                utm_campaign = dataUri.getPath();
            }
            // Reached only when the path is null as well, in which case nothing is reported.
            if (utm_campaign == null) {
                return;
            }
            utm_campaign = utm_campaign.replace("/", "");
            // 上报
            new AnalyticsManager.Builder<>()
                    .property("$utm_source", utm_source)
                    .property("$utm_medium", utm_medium)
                    .property("$utm_campaign", utm_campaign)
                    .property("$url", externalURL)
                    .buildTrackV2("app_start_reflow");
        }
    }
}
