/*
 * Draws one search result row for nine result types in a recycled list; each row has an image or
 * user head, a title, a subtitle and two right-hand texts. bind reads the bean's type string and
 * hands the bean to one type-specific method. Each of those methods resets the shared views it
 * touches, fills the texts and image, and replaces the row's click listener with one that opens
 * the matching screen. All but the article method cast the bean's extra to that type's own class.
 * Because one holder can show different types over time, each method must undo styling that
 * another type left behind.
 */
package co.evterix.other.search.vh;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.widget.IconTextView;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.other.R;
import co.evterix.other.search.bean.SearchBean;
import co.evterix.other.search.bean.extra.Bet;
import co.evterix.other.search.bean.extra.Brand;
import co.evterix.other.search.bean.extra.Crew;
import co.evterix.other.search.bean.extra.Domain;
import co.evterix.other.search.bean.extra.Ecommerce;
import co.evterix.other.search.bean.extra.Race;
import co.evterix.other.search.bean.extra.Shoe;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.DateUtils;
import app.util.MoneyFormat;
import app.util.ChineseNumberUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.QueryParams;
import app.util.UnitConverter;
import app.base.race.util.RaceNavigator;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class SearchImageText1VH extends ListRecyclerViewAdapter.BaseViewHolder {
    /**
     * ivPic and iv_header take the leading slot in turn. Every type-specific bind method shows
     * exactly one of them, and iv_header appears only for users.
     */
    @BindView(2131427932)
    public SimpleDraweeView ivPic;
    @BindView(2131428863)
    public IconTextView tvCenterTop;
    @BindView(2131428862)
    public TextView tvCenterBottom;
    @BindView(2131429083)
    public TextView tvRightTop;
    @BindView(2131429082)
    public TextView tvRightBottom;
    /**
     * Only bindRace shows this view; every other type-specific bind method hides it.
     */
    @BindView(2131429001)
    public TextView tvLocation;
    @BindView(2131427893)
    public VipUserHeadViewV2 iv_header;


    public SearchImageText1VH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * "crew" and "crew_node" share bindCrew. An unlisted type binds nothing, so the views and
     * click listener from the row this holder showed before stay in place. The type must not be
     * null, because a switch on a null String throws NullPointerException.
     */
    public void bind(SearchBean searchBean) {
        switch (searchBean.getType()) {
            case "trip_race":
                bindRace(searchBean);
                break;
            case "media_article":
                bindMediaArticle(searchBean);
                break;
            case "shoe":
                bindShoe(searchBean);
                break;
            case "user":
                bindUser(searchBean);
                break;
            case "crew":
            case "crew_node":
                bindCrew(searchBean);
                break;
            case "bet":
                bindBet(searchBean);
                break;
            case "domain":
                bindDomain(searchBean);
                break;
            case "shoe_brand":
                bindShoeBrand(searchBean);
                break;
            case "ecommerce":
                bindEcommerce(searchBean);
                break;
        }
    }

    /**
     * Race rows show the country and city joined by a hyphen, and the reformatted ISO race date
     * followed by a fixed suffix. The extra must be a Race, or the cast throws ClassCastException.
     */
    public void bindRace(SearchBean race) {
        tvCenterBottom.setVisibility(View.VISIBLE);
        tvRightTop.setText("");
        tvRightBottom.setText("");
        iv_header.setVisibility(View.GONE);
        // Clearing removes a VIP or bet badge that bindUser or bindBet may have left on the title.
        tvCenterTop.clearCompoundDrawables();
        ivPic.setVisibility(View.VISIBLE);
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        tvLocation.setVisibility(View.VISIBLE);
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        // The size goes back to 12dp because bindEcommerce enlarges this same view to 16dp and
        // colors it red.
        tvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvCenterTop.setText(race.getName());
        ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(race.getImage(),
                "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), ivPic);
        final Race extra = (Race) race.getExtra();
        tvLocation.setText((extra.getCountryName() + "-" + extra.getCityName()));
        tvCenterBottom.setText(DateUtils.formatIsoDate(extra.getRaceDate()) + " 开跑");
        // The click opens the race by the bean's item id, then reports the click to analytics.
        itemView.setOnClickListener(v -> {
            RaceNavigator.openRace(v.getContext(), race.getItemId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Shoe rows use the Shoe extra's brand name as subtitle and open the shoe page with the item
     * id as shoe_id. The thumbnail uses a different resize parameter string from the other types.
     */
    public final void bindShoe(SearchBean shoe) {
        tvCenterBottom.setVisibility(View.VISIBLE);
        tvLocation.setVisibility(View.GONE);
        tvRightTop.setText("");
        tvRightBottom.setText("");
        iv_header.setVisibility(View.GONE);
        ivPic.setVisibility(View.VISIBLE);
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        tvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvCenterTop.clearCompoundDrawables();
        ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(shoe.getImage(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"), ivPic);
        // An empty or null name leaves the title as it already is.
        if (!TextUtils.isEmpty(shoe.getName())) {
            tvCenterTop.setText(shoe.getName());
        }
        Shoe extra = (Shoe) shoe.getExtra();
        tvCenterBottom.setText(extra.getBrandName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TorvaDor.getInstance().startActivity(v.getContext(), "priradex://shoe?shoe_id=" + shoe.getItemId()
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }


    /**
     * User rows swap the picture for the VIP head view. The head view draws from a User object
     * built here, which gets only the face URL, verification type and gender from the search bean.
     */
    public final void bindUser(SearchBean searchBean) {
        tvCenterBottom.setVisibility(View.VISIBLE);
        tvLocation.setVisibility(View.GONE);
        tvRightTop.setText("");
        tvRightBottom.setText("");
        iv_header.setVisibility(View.VISIBLE);
        ivPic.setVisibility(View.GONE);
        tvCenterTop.clearCompoundDrawables();
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        tvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        final User user = new User();
        user.setFaceurl(searchBean.getImage());
        if (!TextUtils.isEmpty(searchBean.getName())) {
            tvCenterTop.setText(searchBean.getName());
        }
        co.evterix.other.search.bean.extra.User extra = (co.evterix.other.search.bean.extra.User) searchBean.getExtra();
        // A positive VIP state puts the VIP icon at the right of the title; otherwise the
        // drawables cleared above stay cleared.
        if (extra.getVipMemberState() > 0) {
            Drawable vipMemberIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_priradex_vip);
            tvCenterTop.setRightDrawable(vipMemberIcon);
        }
        user.setVerType(extra.getVerType());
        user.setGender(extra.getGender());
        // Counts above the caps become fixed strings. For example, 123456 fans shows as 99999+ and
        // 1000 feeds as 999+, while exactly 99999 or 999 still prints the number.
        tvCenterBottom.setText((extra.getFansTotal() > 99999 ? "99999+" : extra.getFansTotal())
                + "粉丝 "
                + (extra.getFeedCount() > 999 ? "999+" : extra.getFeedCount()) + "动态");
        // The head size is 64dp, converted to pixels for this screen.
        iv_header.bindUser(user, ScreenUtils.dp2px(64));
        itemView.setOnClickListener(new UserOnClickListener(searchBean.getItemId()));
    }

    /**
     * Crew rows use the item description as subtitle and the heat count with a person suffix at
     * bottom right. When a Crew extra exists, the top right shows the province and city joined
     * with no separator.
     */
    public void bindCrew(SearchBean searchBean) {
        tvCenterBottom.setVisibility(View.VISIBLE);
        iv_header.setVisibility(View.GONE);
        ivPic.setVisibility(View.VISIBLE);
        tvCenterTop.clearCompoundDrawables();
        tvLocation.setVisibility(View.GONE);
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        tvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(searchBean.getImage(),
                "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), ivPic);
        if (!TextUtils.isEmpty(searchBean.getName())) {
            tvCenterTop.setText(searchBean.getName());
        }
        tvCenterBottom.setText(searchBean.getItemDesc());
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        tvRightBottom.setText(searchBean.getShowHeat() + "人");
        Crew extra = (Crew) searchBean.getExtra();
        if (extra != null) {
            tvRightTop.setText(extra.getProvince() + extra.getCity());
        }

        itemView.setOnClickListener(v -> {
            // a crew node opens its parent crew at that node
            int crewId;
            int nodeId;
            // For example, a crew_node with item id 55 whose extra names crew 7 opens crewid=7 and
            // nodeid=55. A plain crew with item id 7 opens crewid=7 and nodeid=0. A crew_node
            // without an extra takes the plain-crew path.
            if (extra != null && "crew_node".equals(searchBean.getType())) {
                crewId = extra.getCrewId();
                nodeId = searchBean.getItemId();
            } else {
                crewId = searchBean.getItemId();
                nodeId = 0;
            }
            // Both parameters are always sent; nodeid is 0 when the whole crew is opened.
            QueryParams queryParams = new QueryParams();
            queryParams.put("crewid", crewId);
            queryParams.put("nodeid", nodeId);
            TorvaDor.getInstance().startActivity(v.getContext(), "priradex://crew?" +
                    queryParams.toQueryString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    /**
     * Article rows clear both right-hand texts and open the article detail screen with the item id
     * as article id.
     */
    public void bindMediaArticle(SearchBean searchBean) {
        tvCenterBottom.setVisibility(View.VISIBLE);
        iv_header.setVisibility(View.GONE);
        ivPic.setVisibility(View.VISIBLE);
        tvCenterTop.clearCompoundDrawables();
        tvLocation.setVisibility(View.GONE);
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        tvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(searchBean.getImage(),
                "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), ivPic);
        tvRightTop.setText("");
        tvRightBottom.setText("");
        if (!TextUtils.isEmpty(searchBean.getName())) {
            tvCenterTop.setText(searchBean.getName());
        }
        tvCenterBottom.setText(searchBean.getItemDesc());
        itemView.setOnClickListener(v -> {
            GActivityCenter.TalkDetailActivity().articleId(searchBean.getItemId()).start(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    /**
     * Bet rows build a dot-separated subtitle of duration, check-in count, daily distance and
     * per-run amount. The title gets a badge chosen from the class type and sponsorship, and the
     * top right shows a colored status.
     */
    @SuppressLint("SetTextI18n")
    public void bindBet(SearchBean searchBean) {
        tvCenterBottom.setVisibility(View.VISIBLE);
        tvLocation.setVisibility(View.GONE);
        iv_header.setVisibility(View.GONE);
        ivPic.setVisibility(View.VISIBLE);
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        tvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(searchBean.getImage(),
                "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), ivPic);
        if (!TextUtils.isEmpty(searchBean.getName())) {
            tvCenterTop.setText(searchBean.getName());
        }
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.ThemePrimaryRed));

        // Start and end are in seconds, so each is multiplied by 1000 for a millisecond DateTime
        // in the device zone. Only the start is cut to midnight.
        DateTime startDate = new DateTime(searchBean.getStartTime() * 1000L).withTimeAtStartOfDay();
        DateTime stopDate = new DateTime(searchBean.getEndTime() * 1000L);
        final Bet extra = (Bet) searchBean.getExtra();

        // For example, a start of 1 June 08:00 becomes 1 June 00:00 and an end of 7 June 22:00 is
        // 6 whole days later. Adding 1 gives 7, counting both end days.
        int daysBetween = Days.daysBetween(startDate, stopDate).getDays() + 1;
        String joinDays = daysBetween + ResourceUtils.getString(R.string.bet_day);
        String checkInDays = extra.getCheckinTimes() + ResourceUtils.getString(R.string.bet_times);
        String km = UnitConverter.formatKilometers(extra.getDayRunMeter()) + ResourceUtils.getString(R.string.kilo);
        // The per-run amount is treated as cents and formatted by MoneyFormat before the currency
        // unit is added.
        String num = MoneyFormat.formatCentsTrimmed(extra.getEveryRunAmount()) + ResourceUtils.getString(R.string.bet_yuan);
        String perTime = "/" + ResourceUtils.getString(R.string.bet_times);
        // The parts appear in order: duration, check-ins, kilometres, then the amount directly
        // followed by "/" and the times unit.
        String bet_count = String.format("%s · %s · %s · %s%s", joinDays, checkInDays, km, num, perTime);
        tvCenterBottom.setText(bet_count);
        int classType = extra.getClassType();
        String sponsorName = extra.getSponsorName();
        int sponsorAmount = extra.getUserSponsorAmount();
        Drawable rightDrawable = null;
        // Class type 2 always gets an official badge, in its sponsored form when a sponsor name or
        // amount exists. Any other class gets the sponsor badge only when sponsored. With no
        // badge, the title's drawables are cleared so an earlier row's icon does not remain.
        if (classType == 2) {
            rightDrawable = ResourceUtils.getDrawable(
                    hasSponsor(sponsorName, sponsorAmount) ? R.drawable.ico_bet_offical_sponsor : R.drawable.ico_bet_offical);
        } else if (hasSponsor(sponsorName, sponsorAmount)) {
            rightDrawable = ResourceUtils.getDrawable(R.drawable.ico_bet_sponsor);
        }
        if (rightDrawable != null) {
            tvCenterTop.setRightDrawable(rightDrawable);
            tvCenterTop.setDrawableSize(ScreenUtils.dp2px(16));
        } else {
            tvCenterTop.clearCompoundDrawables();
        }
        DateTime nowDate = new DateTime().withTimeAtStartOfDay();
        // 21 not started, 31 full, 41 in progress, 51 settling, 61 settled
        switch (searchBean.getItemStatus()) {
            case 21:
                // Both dates are at midnight, so this counts calendar days. Today 3 June with a
                // start on 5 June gives 2, which uses the remaining-days string; only a difference
                // of exactly 1 uses the tomorrow string.
                int beginDiff = Days.daysBetween(nowDate, startDate).getDays();
                tvRightTop.setTextColor(Color.parseColor("#5C9EED"));
                if (beginDiff == 1) {
                    tvRightTop.setText(R.string.bet_begin_tomorrow);
                } else {
                    tvRightTop.setText(ResourceUtils.getString(R.string.bet_remain_days, beginDiff));
                }
                break;
            case 31:
                tvRightTop.setTextColor(Color.parseColor("#666666"));
                tvRightTop.setText(R.string.bet_full_people);
                break;
            case 41:
                tvRightTop.setTextColor(Color.parseColor("#DB414A"));
                tvRightTop.setText(R.string.bet_progressing);
                break;
            case 51:
                tvRightTop.setTextColor(Color.parseColor("#666666"));
                tvRightTop.setText(R.string.bet_preparing_settle_account);
                break;
            case 61:
                tvRightTop.setTextColor(Color.parseColor("#666666"));
                tvRightTop.setText("已结清");
                break;
            // Other status codes write no status text here and keep the ThemePrimaryRed color set
            // above.
            default:
                break;
        }

        // The participant count comes from showHeat, placed into a formatted string resource.
        tvRightBottom.setText(ResourceUtils.getString(R.string.bet_partin_num, searchBean.getShowHeat()));

        // The bet class detail screen opens with the item id as class_id.
        itemView.setOnClickListener(v -> {
            TorvaDor.getInstance().startActivity(v.getContext(), "priradex://bet_class_detail_L2?class_id" +
                    "=" + searchBean.getItemId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    /**
     * Returns true when the sponsor name is non-null and non-empty, or the amount is above zero.
     * For example, (null, 0) and ("", 0) give false, while (null, 500) gives true.
     */
    public boolean hasSponsor(String sponsorName, int sponsorAmount) {
        return isNotEmpty(sponsorName) || isPositive(sponsorAmount);
    }

    public boolean isPositive(int amount) {
        return amount > 0;
    }

    public boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Domain rows show the whole-course distance and how many people checked in. The click uses
     * the domain id from the extra, not the bean's item id.
     */
    public void bindDomain(SearchBean searchBean) {
        tvCenterBottom.setVisibility(View.VISIBLE);
        tvRightTop.setText("");
        tvRightBottom.setText("");
        iv_header.setVisibility(View.GONE);
        tvCenterTop.clearCompoundDrawables();
        tvLocation.setVisibility(View.GONE);
        ivPic.setVisibility(View.VISIBLE);
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        tvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvCenterTop.setText(searchBean.getName());
        ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(searchBean.getImage(),
                "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), ivPic);
        final Domain domain = (Domain) searchBean.getExtra();
        // The distance is divided by 1000.0 and labelled km, so 42195 reaches formatDecimal as
        // 42.195. Floating division keeps the fraction that integer division would drop.
        tvCenterBottom.setText("全场" + ChineseNumberUtils.formatDecimal((domain.getDistance()) / 1000.0) + "km " +
                domain.getCheckinPeopleAmount() + "人跑过");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TorvaDor.getInstance().startActivity(v.getContext(), "priradex://solnolio_detail?id=" + domain.getDomainId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * Shoe brand rows open the shoe list filtered by item id, with the bean's name added as
     * brand_name.
     */
    public void bindShoeBrand(SearchBean searchBean) {
        tvLocation.setVisibility(View.GONE);
        tvRightTop.setText("");
        tvRightBottom.setText("");
        iv_header.setVisibility(View.GONE);
        ivPic.setVisibility(View.VISIBLE);
        tvCenterTop.clearCompoundDrawables();
        tvRightTop.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        tvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(searchBean.getImage(),
                "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), ivPic);
        if (!TextUtils.isEmpty(searchBean.getName())) {
            tvCenterTop.setText(searchBean.getName());
        }
        // The subtitle is hidden first so that a missing extra or empty brand type shows nothing;
        // it becomes visible only when the Brand extra has a brand type.
        tvCenterBottom.setVisibility(View.GONE);
        Brand extra = (Brand) searchBean.getExtra();
        if (extra != null && !TextUtils.isEmpty(extra.getBrandType())) {
            tvCenterBottom.setText(extra.getBrandType());
            tvCenterBottom.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TorvaDor.getInstance().startActivity(v.getContext(), "priradex://shoe_list?brand_id=" + searchBean.getItemId() +
                        "&brand_name=" + searchBean.getName());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * E-commerce is the only type that turns the top-right text into a 16dp red price. That is why
     * every other bind method resets its size and color.
     */
    public void bindEcommerce(SearchBean searchBean) {
        tvCenterBottom.setVisibility(View.VISIBLE);
        iv_header.setVisibility(View.GONE);
        tvCenterBottom.setText("");
        tvLocation.setVisibility(View.GONE);
        tvRightBottom.setText("");
        tvCenterTop.clearCompoundDrawables();
        ivPic.setVisibility(View.VISIBLE);
        tvCenterTop.setText(searchBean.getName());
        Ecommerce extra = (Ecommerce) searchBean.getExtra();
        // %.2f with Locale.CHINA fixes a dot decimal separator and two places, so a minimum price
        // of 199.5 shows as ¥199.50.
        tvRightTop.setText("¥" + String.format(Locale.CHINA, "%.2f", extra.getMinPrice()));
        tvRightTop.setTextColor(Color.parseColor("#EF2640"));
        tvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        ImageLoader.display(ImageUrls.buildThumbUrl(searchBean.getImage(),
                "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), ivPic);
        itemView.setOnClickListener(v -> {
            // The page URL comes from the Ecommerce extra, and the web view starts from the row's
            // own context.
            GActivityCenter.WebViewActivity().url(extra.getUrl()).start(itemView.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
