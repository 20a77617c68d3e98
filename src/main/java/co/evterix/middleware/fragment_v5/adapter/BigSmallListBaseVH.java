/*
 * Shared base for discover-page module holders; it binds no views itself. It resolves module icons
 * to remote thumbnails or bundled asset paths. For two module codes it swaps in a dynamic icon
 * while an unread message of a matching type exists, checked through the MessageManager singleton.
 * It also routes a module tap to a mapped URI or the module's own link, after logging the click.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.bean.home.FindingModule;
import co.evterix.shoe.activity.BaseShoeActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.util.AppConfig;
import app.util.ImageLoader;
import app.data.MessageManager;
import app.shoe.cache.StartingShoeStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigSmallListBaseVH extends RecyclerView.ViewHolder {

    /**
     * Captured when the holder is created and queried only in loadModuleIcon.
     */
    public MessageManager config = MessageManager.getInstance();

    public BigSmallListBaseVH(@NonNull View itemView) {
        super(itemView);

    }

    /**
     * A value starting with "http" (which includes https) becomes a 480-wide webp thumbnail URL.
     * Any other value is treated as a file name under the square asset folder. Unlike
     * loadModuleIcon, there is no null default here, so a null ground icon URL throws
     * NullPointerException at startsWith.
     */
    public String getIconUrl(FindingModule item) {
        String iconUrl = item.getGroundIconUrl();
        if (iconUrl.startsWith("http")) {
            return ImageUrls.buildThumbUrl(iconUrl, "!/fw/480/compress/true/rotate/auto/format/webp/quality/90");
        } else {
            return "file:///android_asset/square/" + iconUrl;
        }
    }

    public void loadModuleIcon(FindingModule item, SimpleDraweeView iv_cover) {
        // Null code and icon become empty strings so the equals and startsWith calls below cannot
        // throw. An empty icon resolves to the bare asset folder path.
        String code = item.getCode() == null ? "" : item.getCode();
        String iconUrl = item.getStaticIconUrl() == null ? "" : item.getStaticIconUrl();
        String coverImgFilePath;
        if (iconUrl.startsWith("http")) {
            coverImgFilePath = ImageUrls.buildThumbUrl(iconUrl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
        } else {
            coverImgFilePath = "file:///android_asset/square/" + iconUrl;
        }

        // Only these two codes have a dynamic icon. Every other path ends with the static icon.
        if (code.equals("onlineMarathon") || code.equals("race")) {
            if (!TextUtils.isEmpty(item.getDynamicsIconUrl())) {
                List<String> list = Arrays.asList("onlineMarathon", "race");
                // The code was checked above, so index is 0 or 1 and picks from the parallel
                // array: onlineMarathon gives message type 8, race gives 17.
                int index = list.indexOf(code);
                int messageType = new int[]{8, 17}[index];
                // With an unread message of that type, the dynamic icon loads as a thumbnail
                // through ImageLoader. Otherwise the static path is set directly on the view.
                if (config.hasNewMessage(messageType)) {
                    ImageLoader.load(ImageUrls.buildThumbUrl(item.getDynamicsIconUrl(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), iv_cover);
                } else {
                    iv_cover.setImageURI(coverImgFilePath);
                }
            } else {
                iv_cover.setImageURI(coverImgFilePath);
            }
        } else {
            iv_cover.setImageURI(coverImgFilePath);
        }
    }

    /**
     * The code-to-URI map is rebuilt on every tap. onlineMarathon maps to the item's own link, and
     * pleasingGoods switches between test and production shop pages by dev mode. A null or unknown
     * code, or an empty mapped URI, falls back to the item link. If that link is empty too,
     * nothing opens.
     */
    public void openModule(View v, FindingModule item, int bigSmallType) {
        //打开模块
        String code = item.getCode();

        Map<String, String> map = new HashMap<>();
        map.put("crew", "priradex://discover_crew");
        map.put("bet", "priradex://bet_class_list");
        map.put("race", "priradex://offline_event");
        map.put("onlineMarathon", item.getLink());
        map.put("activities", "priradex://running_event");
        map.put("shoeStore", "priradex://shoe_brand");
        map.put("colums", "priradex://talk_main");
        map.put("brand", "priradex://brand_list");
        map.put("pleasingGoods", AppConfig.getDevMode().isTestServer() ? "https://ec-test.shop.example/index.html#/newTheme" : "https://ec.shop.example/index.html#/newTheme");
        String uri = map.get(code);
        // The click is logged before navigating, so a tap that opens nothing is still recorded.
        trackModuleClick(code, bigSmallType);
        if (!TextUtils.isEmpty(uri)) {
            // Before launching the shoe store, its discover entry is marked read and the
            // keep-user-shoe-list flag is cleared.
            if (code.equals("shoeStore")) {
                StartingShoeStore shoeStore = new StartingShoeStore();
                shoeStore.markDiscoverRead();
                BaseShoeActivity.setKeepUserShoeList(false);
            }

            TorvaDor.getInstance().startActivity(v.getContext(), uri);
        } else {
            if (TextUtils.isEmpty(item.getLink())) return;
            TorvaDor.getInstance().startActivity(v.getContext(), item.getLink());
        }
    }


    /**
     * Maps the module code to a Chinese analytics label, with a null or unlisted code giving an
     * empty label. "treasure" has a label here but no route in openModule. bigSmallType 0 is the
     * small key, 1 is the big area, and any other value leaves the type empty.
     */
    public final void trackModuleClick(String code, int bigSmallType) {
        String strCode = "";
        String strType = "";
        switch (code == null ? "" : code) {
            case "crew":
                strCode = "广场-跑团";
                break;
            case "bet":
                strCode = "广场-约定跑";
                break;
            case "race":
                strCode = "广场-赛事";
                break;
            case "onlineMarathon":
                strCode = "广场-线上马拉松";
                break;
            case "activities":
                strCode = "广场-跑步活动";
                break;
            case "shoeStore":
                strCode = "广场-鞋库";
                break;
            case "colums":
                strCode = "广场-专栏";
                break;
            case "brand":
                strCode = "广场-品牌专区";
                break;
            case "treasure":
                strCode = "广场-月光宝藏";
                break;
            case "pleasingGoods":
                strCode = "广场-悦货";
                break;
            default:
                break;
        }
        if (bigSmallType == 0) {
            strType = "广场-小功能键";
        } else if (bigSmallType == 1) {
            strType = "广场-大功能区";
        }

        AnalyticsManager.appClick(strCode, strType);
    }
}
