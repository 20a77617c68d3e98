/*
 * Draws one badge cell into an icon view and a stroked number label, for both the full badge wall
 * cells and the simple badge cells, and can show a debug dialog listing the badge's fields.
 * Subclasses bind their own views and pass them to bindBadge, so both layouts follow the same
 * drawing rules. A null badge hides the cell but keeps its space. An icon comes from a local
 * resource when one exists, otherwise from a compressed remote thumbnail.
 */
package co.evterix.badge.ui.vh;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.StrokeTextView;
import app.api.misc2.ImageUrls;
import app.util.BuildConfigReader;
import app.util.DateUtils;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import co.evterix.badge.bean.BadgeV2;
import app.badge.logic.BadgeUiHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * 兼容【简单徽章】和【完整徽章】的样式
 */
public class AbstractBadgeVH extends RecyclerView.ViewHolder{
    public AbstractBadgeVH(View itemView) {
        super(itemView);
    }

    public void bindBadge(BadgeV2 badge,
                             SimpleDraweeView ivBadge,
                             StrokeTextView tv_badges_number) {
        // INVISIBLE rather than GONE keeps the empty slot's space, so the other cells in a row
        // stay in place.
        if (badge == null) {
            itemView.setVisibility(View.INVISIBLE);
            itemView.setEnabled(false);
            return;
        }
        // A recycled holder may have been hidden by an earlier null bind, so every non-null bind
        // makes it visible again.
        itemView.setVisibility(View.VISIBLE);
        itemView.setEnabled(true);

        boolean isAcquire = badge.isAcquire();

        int localImg = BadgeUiHelper.getBadgeIcon(badge, isAcquire);
        ivBadge.setVisibility(View.VISIBLE);
        // A positive value is used as a drawable resource id. Zero or less falls back to the
        // remote URL with a compress and webp suffix.
        if (localImg > 0) {
            ivBadge.setImageResource(localImg);
        } else {
            String url = BadgeUiHelper.getBadgeImageUrl(badge, isAcquire);//工具类获取展示的url
            ImageLoader.load(ImageUrls.buildThumbUrl(url, "!/compress/true/rotate/auto/format/webp/quality/90"), ivBadge);
        }

        if (BuildConfigReader.isDebugBuildType()) {
            //半透明展示
            if (!isAcquire) {
                ivBadge.setAlpha(127);
            } else {
                ivBadge.setAlpha(255);
            }
        } else {
            ivBadge.setAlpha(255);
        }

        // Only week badges show the number. Values below 100 get size 45 and values of 100 and up
        // get 35, so 845 gets 35. The stroke is green when the badge is acquired and dark grey
        // otherwise.
        if(badge.isWeekBadge()) {
            int number = badge.getNumber();
            //中间的数字展示 start
            int textSize = 0;
            if (number < 10) {//个位数
                textSize = 45;
            } else if (number < 100) {//十位数
                textSize = 45;
            } else {//像845这种
                textSize = 35;
            }
            tv_badges_number.setVisibility(View.VISIBLE);
            tv_badges_number.setTextSize(textSize);
            String color = isAcquire ? "#568021" : "#333333";
            tv_badges_number.setStrokeColor(Color.parseColor(color));
            tv_badges_number.setStrokeWidth(ScreenUtils.dp2px(6.0F));
            tv_badges_number.setTypeface(FontUtil.getTypeface("fonts/Impact.ttf"));
            // Values of 4 or less display as 4: 2 shows "4" and 12 shows "12".
            String text = number > 4 ? number + "" : "4";
            tv_badges_number.setText(text);//最少展示为4
        } else {
            tv_badges_number.setVisibility(View.GONE);
        }
    }

    public void showDebugInfo(BadgeV2 badge) {
        try {
            SimpleDateFormat format = DateUtils.getFormat("yyyy.MM.dd HH:mm");

            // The toString text becomes JSON by replacing '=' with ':' and single quotes with
            // double quotes. If that text does not parse, or the badge is null, the exception is
            // printed and no dialog opens.
            String json = badge.toString();
            json = json.replace("=", ":");
            json = json.replace("'", "\"");
            JSONObject jsonObject = new JSONObject(json);
            // Times are taken as seconds and multiplied by 1000 for the formatter. A zero time
            // stays 0 rather than formatting the epoch.
            jsonObject.put("endtime", badge.getEndtime() == 0 ? 0 : format.format(badge.getEndtime() * 1000L));
            jsonObject.put("createtime", badge.getCreatetime() == 0 ? 0 : format.format(badge.getCreatetime() * 1000L));
            jsonObject.remove("starttime");
            jsonObject.remove("id");
            json = jsonObject.toString();
            // The line breaks after commas and opening braces put each field on its own line in
            // the dialog.
            json = json.replace(",", ",\n");
            json = json.replace("{", "{\n");
            new MyMaterialDialog.SafeBuilder(itemView.getContext()).content(json)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
