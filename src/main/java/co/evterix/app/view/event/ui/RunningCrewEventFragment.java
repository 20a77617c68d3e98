/*
 * Shows the running-crew events for one province and city in a single unpaged list, choosing that
 * location through a three-step fallback. onRefresh loads the user's profile and picks the cached
 * device location, then the profile's province and city, then a fixed default city. It records
 * which one it used in locationStatus and calls loadEvents. loadEvents fills the list on the main
 * thread; an empty result calls resolveLocation, which moves to the next fallback and loads again.
 * CrewEventAdapter draws each event with a wrapped title, a compact time range and a status badge,
 * and a tap opens the event detail route.
 */
package co.evterix.app.view.event.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import co.evterix.app.R;
import co.evterix.app.bean.JRDate;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.ui.BaseListFragment;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.PriradexEmojiTextView;
import co.evterix.crew.bean.crew.CityCrewEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;

import compat.rx.functions.DefaultCallHelper;

import app.core.UserManager;
import app.ui.adapter.ItemListAdapter;
import app.api.ApiFactory;
import app.api.misc2.ImageUrls;
import app.rx.SafeSubscriber;
import app.user.cache.UserExtraCache;
import crew.api.CrewTierAndCityEventApi;
import modules.shared.crew.util.CrewEventUtils;
import app.location2.CityLocator;

import java.util.List;

/**
 * 同城跑团活动
 */
public class RunningCrewEventFragment extends BaseListFragment<CityCrewEvent> {

    /**
     * Province and city of the last request; loadEvents and both fallback paths overwrite them,
     * and the city is what the host activity shows.
     */
    public String province;
    public String city;

    /**
     * 0、定位成功
     * 1、使用用户资料中的省市
     * 2、使用默认城市
     */
    public int locationStatus = 0;
    /**
     * Profile of the signed-in user, assigned in onRefresh; resolveLocation reads its province and
     * city, so onRefresh must run before an empty result can reach resolveLocation.
     */
    public UserExtra userExtra;
    public UserExtraCache userExtraLoader;

    /**
     * The list is not paged: each loadEvents response replaces all items at once.
     */
    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public ItemListAdapter<CityCrewEvent> getListAdapter() {
        return new CrewEventAdapter(getContext());
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.my_event_empty, null);
        // The shared empty layout has a leave button that this list does not show.
        emptyView.findViewById(R.id.btn_leave).setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    public View createHeaderView() {
        // No header row is placed above the events.
        return null;
    }

    /**
     * Stores the requested location first so resolveLocation and onRefresh work from it, then
     * subscribes with delivery on the main thread because the results change views. cityName is
     * final so each response is filtered by the city of its own request, not by the field a later
     * call may have changed.
     */
    public void loadEvents(String provinceName, final String cityName) {
        province = provinceName;
        city = cityName;
        ApiFactory.create(CrewTierAndCityEventApi.class).getCityEvents(provinceName, cityName, null, 0, 0)
                        .doOnNext(new DefaultCallHelper<List<CityCrewEvent>>() {
                            @Override
                            public void accept(List<CityCrewEvent> events) {

                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<List<CityCrewEvent>>() {
                            @Override
                            public void onNext(List<CityCrewEvent> events) {
                                // An empty response moves to the next location fallback, which
                                // starts another request; the empty list is still set below and is
                                // replaced when that request answers. Once locationStatus is 2 no
                                // further request is made, so an empty default city ends on the
                                // empty view.
                                if (events.size() == 0)
                                    resolveLocation();

                                setItems(CrewEventUtils.forCity(events, cityName), true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures show the throwable's message; locationStatus is not
                                // advanced, so no fallback is tried on errors.
                                showError(e.getMessage());
                            }
                        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityCrewEvent event = getItem(position);
        // Opens the event detail through the router, passing the event's crewid and event_id as
        // query parameters.
        TorvaDor.getInstance().startActivity(view.getContext(), "priradex://crew_event_detail?crew_id="+event.crewid+"&event_id="+event.event_id);

        // Tracks the tap with crew name, event title and a 1-based position, so the first row is
        // logged as 1.
        new AnalyticsManager.Builder()
                .property("跑团名称", event.crewName)
                .property("活动名称", event.title)
                .property("位置", position+1)
                .buildTrack("同城跑团活动列表");
    }

    /**
     * Advances one fallback step and reloads: from status 0 to the profile location (1) when the
     * profile has both province and city, otherwise to the fixed default (2). From status 1 it
     * goes straight to 2, and at 2 it returns, so at most two extra requests follow one refresh.
     */
    public final void resolveLocation() {
        // 我们给过错误定位，再一次的定位不应该再出现
        if (locationStatus == 2) {
            return;
        }

        if (locationStatus == 0 && !TextUtils.isEmpty(userExtra.getProvince()) && !TextUtils.isEmpty(userExtra.getCity())) {
            locationStatus = 1;
            province = userExtra.getProvince();
            city = userExtra.getCity();
        } else {
            locationStatus = 2;
            province = "北京";
            city = "北京";
        }

        loadEvents(province, city);

        // The host must be a NearbyCrewEventActivity; the null check skips the city label when no
        // activity is attached.
        if (getActivity() != null) {
            ((NearbyCrewEventActivity) getActivity()).showCityName(city);
        }
    }

    /**
     * Binds each event into item_crew_event_v2, using getId as the row id.
     */
    public class CrewEventAdapter extends ItemListAdapter<CityCrewEvent> {

        public CrewEventAdapter(Context context) {
            super(context);
        }

        @Override
        public Long getItemIdOf(CityCrewEvent item) {
            return item.getId();
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_crew_event_v2;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View bindView(int position, View convertView, ViewHolder holder, ViewGroup parent) {
            PriradexEmojiTextView tvTitle = (PriradexEmojiTextView) holder.findCachedView(R.id.tv_title);
            TextView tvTime = (TextView) holder.findCachedView(R.id.tv_time);
            TextView tvCrewName = (TextView) holder.findCachedView(R.id.tv_crew_name);
            SimpleDraweeView imCrewLogo = (SimpleDraweeView) holder.findCachedView(co.evterix.map.R.id.iv_cover);
            TextView tvStatus = (TextView) holder.findCachedView(R.id.tv_event_status);

            CityCrewEvent item = getItem(position);
            if (!TextUtils.isEmpty(item.cover_img)) {
                imCrewLogo.setImageURI(ImageUrls.buildThumbUrl(item.cover_img, "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
            }

            String title = item.title;
            // Titles longer than 13 characters wrap onto a second line of at most 12 characters,
            // with an ellipsis when longer than 26. A 30-character title becomes characters 0-12,
            // a line break, characters 13-24 and "..."; a title of exactly 26 keeps every
            // character with no ellipsis.
            if (title.length() > 13) {
                int titleEndIndex = item.title.length() > 26 ? 25 : item.title.length();
                title = item.title.substring(0, 13) + "\n" + item.title.substring(13, titleEndIndex) + (item.title.length() > 26 ? "..." : "");
            }
            tvTitle.setText(title);

            // Event times are in seconds and JRDate takes milliseconds, hence the factor 1000.
            JRDate startDate = new JRDate(item.start_time * 1000L, true);
            JRDate endDate = new JRDate(item.end_time * 1000L, true);
            int year = startDate.getYear();
            int endYear = endDate.getYear();
            // Zero marks a part to omit. The start year is dropped only when the event starts this
            // year and ends in the same year; the end year is dropped whenever it matches the
            // start year.
            if (year == new JRDate(System.currentTimeMillis(), true).getYear() && startDate.getYear() == endDate.getYear()) {
                year = 0;
            }

            if (endDate.getYear() == startDate.getYear()) {
                endYear = 0;
            }

            int month = endDate.getMonth() + 1;
            // month and day become zero only when both years were dropped and the day of month
            // matches, which collapses the range to one date.
            if (endDate.getDayOfMonth() == startDate.getDayOfMonth() && endYear == year) {
                month = 0;
            }

            int day = endDate.getDayOfMonth();
            if (endDate.getDayOfMonth() == startDate.getDayOfMonth() && endYear == year && month == 0) {
                day = 0;
            }
            // A same-day event this year prints as "MM-DD HH:mm~HH:mm", so 09:00 to 11:30 ends in
            // "09:00~11:30"; otherwise it prints "[YYYY-]MM-DD HH:mm ~ [YYYY-]MM-DD HH:mm", with
            // each year shown by the rules above.
            tvTime.setText((year == 0 ? "" : year) +
                    (year == 0 ? "" : "-") +
                    formatTwoDigits(startDate.getMonth() + 1) +
                    "-" +
                    formatTwoDigits(startDate.getDayOfMonth()) +
                    " " +
                    formatTwoDigits(startDate.getHour()) +
                    ":" +
                    formatTwoDigits(startDate.getMinute()) +
                    (day == 0 ? "~" + formatTwoDigits(endDate.getHour()) + ":" + formatTwoDigits(endDate.getMinute()) : " ~ ") +
                    (endYear == 0 ? "" : endYear) +
                    (endYear == 0 ? "" : "-") +
                    (day == 0 ? "" : formatTwoDigits(month)) +
                    (day == 0 ? "" : "-") +
                    (day == 0 ? "" : formatTwoDigits(day)) +
                    (day == 0 ? "" : " " + formatTwoDigits(endDate.getHour()) + ":" + formatTwoDigits(endDate.getMinute())));

            tvCrewName.setText(item.crewName);

            tvStatus.setText(item.getEventStatusName());
            int flag = item.getEventStatus();
            int background;
            // Statuses 1 and 3 get green and yellow badges; 2 and any other value fall through
            // default into the gray badge, so background is always assigned.
            switch (flag) {
                default:

                case 2:
                    background = R.drawable.bg_gray_corner;
                    break;

                case 1:
                    background = R.drawable.bg_green_corner;
                    break;

                case 3:
                    background = R.drawable.bg_yellow_corner;
                    break;
            }
            tvStatus.setBackgroundResource(background);
            return convertView;
        }
    }

    /**
     * Zero-pads to at least two digits: 7 gives "07", 12 stays "12".
     */
    public final String formatTwoDigits(int value) {
        return String.format("%02d", value);
    }

    @Override
    public void onRefresh() {

        // A new cache is built on each refresh, and the profile is looked up by the current user's
        // uid.
        userExtraLoader = new UserExtraCache();
        userExtra = userExtraLoader.getUserExtra(UserManager.getUserInfo().getUid());
        CityLocator.LocationResult cachedLocation = CityLocator.getCachedLocation();
        // Picks the first available location in order: cached device location (status 0), profile
        // province and city (status 1, with a toast that locating failed), else the fixed default
        // city (status 2). Resetting the status here lets resolveLocation walk the fallbacks again
        // after every refresh.
        if (cachedLocation != null) {
            locationStatus = 0;
            province = cachedLocation.getAddressFirst();
            city = cachedLocation.getAddressSecond();
        } else if (!TextUtils.isEmpty(userExtra.getProvince()) && !TextUtils.isEmpty(userExtra.getCity())) {
            locationStatus = 1;
            Toast.makeText(getActivity(), "定位获取失败", Toast.LENGTH_SHORT).show();
            province = userExtra.getProvince();
            city = userExtra.getCity();
        } else {
            locationStatus = 2;
            province = "北京";
            city = "北京";
        }

        // The host activity must be a NearbyCrewEventActivity, since its city label is updated
        // right after the load starts.
        loadEvents(province, city);

        ((NearbyCrewEventActivity) getActivity()).showCityName(city);

    }
}
