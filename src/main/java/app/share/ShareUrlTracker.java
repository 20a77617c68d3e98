/*
 * Adds tracking query parameters to a share link and writes the result back into the same
 * ShareParams. The source tag comes from the platform name, the medium is the current user's id,
 * and the campaign is added only when the URL contains one of the known paths. For QQ the title
 * URL is also set to the tagged link.
 */
package app.share;

import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import app.core.UserManager;

/**
 * 为分享链接追加utm统计参数。
 */

public
class ShareUrlTracker {
 
    public static
    void appendUtmParams(Platform plat, Platform.ShareParams sp) {
        // A null or empty URL leaves the params unchanged, so the platform and user info are not
        // read.
        if (TextUtils.isEmpty(sp.getUrl())) {
            return;
        }

        // Parameters are appended to whatever query the link already has, so calling this twice on
        // the same params adds each parameter twice.
        Uri.Builder builder = Uri.parse(sp.getUrl()).buildUpon();

        if (plat.getName().equals(QQ.NAME)) {
            builder.appendQueryParameter("utm_source", "qq");
        } else if (plat.getName().equals(Wechat.NAME)) {
            builder.appendQueryParameter("utm_source", "wechat");
        } else if (plat.getName().equals(WechatMoments.NAME)) {
            builder.appendQueryParameter("utm_source", "wechat_moment");
        } else if (plat.getName().equals(SinaWeibo.NAME)) {
            builder.appendQueryParameter("utm_source", "weibo");
        } else {
            builder.appendQueryParameter("utm_source", "other");
        }

        // Calling getUserInfo assumes a user is available when a link is shared; the uid is sent
        // as plain text.
        builder.appendQueryParameter("utm_medium", String.valueOf(UserManager.getUserInfo().getUid()));


        String utmCampaign = "";

        sp.getUrl();
        // The first matching path wins. Example: a QQ share of an article link gets utm_source=qq,
        // utm_medium set to the uid, and utm_campaign=article.
        if (sp.getUrl().contains("runapp.example/po_")) {
            utmCampaign = "rundata";
        } else if (sp.getUrl().contains("runapp.example/challenge/index")) {
            utmCampaign = "challenge";
        } else if (sp.getUrl().contains("runapp.example/bet")) {
            utmCampaign = "betrun";
        } else if (sp.getUrl().contains("runapp.example/feed-detail")) {
            utmCampaign = "feed_detail";
        } else if (sp.getUrl().contains("runapp.example/topic-detail")) {
            utmCampaign = "topic_detail";
        }else if (sp.getUrl().contains("runapp.example/article")) {
            utmCampaign = "article";
        }else if (sp.getUrl().contains("runapp.example/treasure")) {
            utmCampaign = "treasure";
        }

        // Links that match no known path get no utm_campaign parameter at all, rather than an
        // empty one.
        if (utmCampaign.length() > 0) {
            builder.appendQueryParameter("utm_campaign", utmCampaign);
        }

        builder.toString();
        sp.setUrl(builder.toString());

        // QQ uses the title URL as the link target, so it is kept equal to the tagged URL.
        if (plat.getName().equals(QQ.NAME)) {
            sp.setTitleUrl(builder.toString());
        }
    }

}
