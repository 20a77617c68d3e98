/*
 * Binds one bonus-run activity row from a BetActivityTask: a cover thumbnail, the title with an
 * icon on its right, a summary line, and a coupon price. The summary line gives the duration,
 * check-in count, daily distance and per-run amount. The constructor inflates the row and binds
 * its views with ButterKnife. bind must run before any click, because onBetClassClick reads the
 * stored task to log an analytics event and open the task's jump URL in a web view.
 */
package co.evterix.bet.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.bet.BetActivityTask;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.IconTextView;
import co.evterix.bet.R;
import co.evterix.bet.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.MoneyFormat;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.UnitConverter;

import org.joda.time.DateTime;

/**
 * 活动列表项
 */
public class BetActivityClassVH extends BetClassListAdapter.BaseBetClassVH {

    @BindView(R2.id.iv_class_cover)
    public SimpleDraweeView iv_class_cover;

    @BindView(R2.id.tv_class_title)
    public IconTextView tv_class_title;

    @BindView(R2.id.tv_class_info)
    public TextView tv_class_info;

    @BindView(R2.id.tv_price)
    public TextView tv_price;

    public BetActivityTask task;

    public BetActivityClassVH(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_bet_activity_class, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(BetActivityTask task) {
        this.task = task;

        // Run times are in seconds and are multiplied by 1000L to get the milliseconds DateTime
        // takes. The L suffix makes the product long, so a large seconds value does not wrap as an
        // int would.
        DateTime startDateTime = new DateTime(this.task.getStartRunTime()*1000L).withTimeAtStartOfDay();
        DateTime endDateTime =  new DateTime(this.task.getEndRunTime()*1000L);

        // The cover URL is turned into a thumbnail URL by appending a fixed spec string before
        // loading.
        ImageLoader.display(ImageUrls.buildThumbUrl(task.getCoverImgUrl(), "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), iv_class_cover);

        tv_class_title.setText(task.getTitle());

        // Category picks the day count shown: 2 gives 7, 3 gives 30, and any other value,
        // including 1, gives the default 1.
        int dayCount = 1;
        if (this.task.getCategory() == 2) {
            dayCount = 7;
        } else if (this.task.getCategory() == 3) {
            dayCount = 30;
        }

        // The segments join with " · " in a fixed order: days, check-in times, kilometres
        // converted from the meter value, then the per-run amount formatted from cents plus a
        // per-once suffix. For example, category 2 with 5 check-ins starts with "7", the day
        // string, " · 5" and the times string.
        tv_class_info.setText(dayCount+getString(R.string.bet_day)
                +" · "+task.getCheckinTimes()+getString(R.string.bet_times)
                +" · "+ UnitConverter.formatKilometers(task.getDayRunMeter()) +getString(R.string.kilo)
                +" · "+ MoneyFormat.formatCentsTrimmed(task.getEveryRunAmount())+getString(R.string.bet_yuan)+"/"+getString(R.string.bet_once));

        // The badge is redrawn on each bind at 16dp converted to pixels, so every recycled row
        // gets the same icon size.
        int iconSize = ScreenUtils.dp2px(16.0F);
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.ico_bet_offical);
        tv_class_title.setDrawableSize(iconSize);
        tv_class_title.setRightDrawable(drawable);

        // Like the per-run amount, the coupon amount is passed to the formatter as cents.
        tv_price.setText(MoneyFormat.formatCentsTrimmed(task.getCouponAmount())+getString(R.string.bet_yuan));


    }

    @OnClick({R2.id.layout_bet_class})
    public void onBetClassClick(View v) {
        // Logs the class id as a string, the title, and a 1-based row number, which is the adapter
        // position plus one.
        AnalyticsManager.appClick("约定跑列表-奖金跑班", task.getClassId()+"", task.getTitle(), getAdapterPosition()+1, "");
        // 跳转到新H5
        GActivityCenter.WebViewActivity().url(task.getJumpUrl()).start(v.getContext());
    }

    /**
     * Resolves a string resource with optional format args through ResourceUtils, so the holder
     * needs no Context of its own.
     */
    public final String getString(@StringRes int id, Object ... args) {
        return ResourceUtils.getString(id, args);
    }
}
