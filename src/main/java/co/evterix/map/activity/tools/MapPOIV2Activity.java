/*
 * Lets the user pick an address: it shows the current city and an editable place name, fills them
 * in, and returns the chosen place to the caller. The city and map position come from
 * showGeoEntity. The place name comes from the first point of interest in onPoiListReady, from the
 * address search screen's result in onActivityResult, or from the latest saved search in
 * onLocationChanged. The shared autoFillPlace flag lets a name the user picked survive the next
 * point-of-interest fill. A global layout listener watches the keyboard height, resizes the
 * address container and scrolls it to its bottom.
 */
package co.evterix.map.activity.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.map.R;
import co.evterix.map.R2;
import co.evterix.map.bean.AddressComponent;
import co.evterix.map.bean.MapGeoEntity;
import co.evterix.map.bean.MapPoi;
import co.evterix.map.bean.RecentSearchBean;

import com.amap.api.location.AMapLocation;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;
import app.map.data.SearchHistoryStore;
import j.b.m.search.ReverseGeocodePresenter;

import java.util.List;

/**
 * ===============================================
 * describe：选择地址页面
 * ===============================================
 */
@RouterActivity("map_poi_v2")
public class MapPOIV2Activity extends MapPOIBaseActivity<ReverseGeocodePresenter>
        implements View.OnClickListener, TextView.OnEditorActionListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Bound by ButterKnife.bind in setContentView, so these stay null until the layout is set.
     */
    @BindView(R2.id.rl_map_poi_v2_root_layout) public View mRootLayoutRl;
    @BindView(R2.id.iv_map_poi_v2_back) public ImageView mBackIv;
    @BindView(R2.id.iv_map_poi_v2_search) public ImageView mSearchIv;
    @BindView(R2.id.tv_map_poi_set_location) public TextView mSetLocationTv;

    @BindView(R2.id.tv_map_poi_v2_current_city) public TextView mCurrentCityTv;
    @BindView(R2.id.et_map_poi_v2_current_place) public EditText mCurrentPlaceEt;
    @BindView(R2.id.scrollview_map_poi_v2_location_container) public ScrollView mLocationContainerSv;
    @BindView(R2.id.rl_map_poi_v2_location_container) public LinearLayout mLocationContainerLl;
    @BindView(R2.id.view_mappoi_v2_input_bottom) public View mInputBottomView;

    /**
     * Injected by TorvaDor.inject in setContentView. It is passed to the address search screen and
     * to getLatestRecent.
     */
    @RouterField("source_id")// 从哪个页面过来
    public int sourceId;
    /**
     * Read from the "is_locationed" intent extra in setContentView, and false when that extra is
     * absent.
     */
    public boolean locationed;  // 是否定位成功


    @Override
    public int getLayoutId() {
        return R.layout.activity_map_poi_v2;
    }

    @Override
    public void initView() {
        super.initView();

        // The Done action pairs with onEditorAction, which hides the keyboard.
        mCurrentPlaceEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mCurrentPlaceEt.setOnEditorActionListener(this);

        // Registered here and removed in onDestroy.
        mRootLayoutRl.getViewTreeObserver().addOnGlobalLayoutListener(this);

        mBackIv.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
        mSetLocationTv.setOnClickListener(this);
    }

    /**
     * 允许自动填充时，用第一个兴趣点的名字填充地址
     */
    @Override
    public void onPoiListReady(List<MapPoi> tempPoiList) {
        // The null check covers a callback that arrives when the views are not bound.
        if (mCurrentPlaceEt != null) {
            if (tempPoiList != null && tempPoiList.size() > 0 && autoFillPlace) {
                MapPoi poi = tempPoiList.get(0);
                mCurrentPlaceEt.setText(poi.getName());
            }
            // Reset after every call, so a false flag skips only one fill. For example, after a
            // search returns "X" the flag is false, this call keeps "X" and sets it true, and the
            // next list replaces the text.
            autoFillPlace = true;
        }
    }

    @Override
    public boolean isListEmpty() {
        // Counts as empty when either the city or the place is blank; the set-location click uses
        // the same check.
        return TextUtils.isEmpty(mCurrentCityTv.getText()) || TextUtils.isEmpty(mCurrentPlaceEt.getText());
    }

    public void scrollLocationToBottom() {
        // The delay means run() reads the container heights after the layout params just set in
        // onGlobalLayout have been measured.
        mLocationContainerSv.postDelayed(scrollToBottomTask, 200);
    }

    @Override
    public void onSearchStart() {

    }

    @Override
    public void initSearchBar() {

    }

    @Override
    public void showGeoEntity(MapGeoEntity geoEntity) {
        if (mCurrentCityTv != null) {
            // Only the views are null-checked; geoEntity and its address component are used
            // directly.
            String currentCity = geoEntity.getAddressComponent().getCity();
            MapGeoEntity.LocationBean location = geoEntity.getLocation();
            // Moves the map to the geocoded point before the city label is updated.
            mapController.updateLocation(location.getLat(), location.getLng());
            mCurrentCityTv.setText(currentCity);
        }
    }

    @Override
    public void onPoiListLoaded(List<MapPoi> poiList) {

    }

    /*** 处理地址搜索页返回的结果 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code passed by the search click. The code expects data to carry both
        // extras, with the latitude at index 0 and the longitude at index 1.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            String address_name = data.getStringExtra("select_address");
            double[] lat_lng = data.getDoubleArrayExtra("select_lng_lat");
            presenter.reverseGeocode(lat_lng[0], lat_lng[1]);

            mCurrentPlaceEt.setText(address_name);

            // A non-empty name turns autofill off, so the next point-of-interest list does not
            // overwrite the user's choice.
            if (TextUtils.isEmpty(address_name)) {
                autoFillPlace = true;
            } else {
                autoFillPlace = false;
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The set-location branch runs only when both city and place are non-empty; otherwise the
        // click only records tracking.
        if (id == R.id.iv_map_poi_v2_back) {
            finish();
        } else if (id == R.id.iv_map_poi_v2_search) {
            // Unlike the set-location branch, this branch does not check getGeoEntity for null.
            AddressComponent component = presenter.getGeoEntity().getAddressComponent();
            if (TextUtils.isEmpty(component.getCity())) {
                showToast(R.string.location_fail_cannot_search);
            } else {
                GActivityCenter.AddressSearchActivity()
                               .sourceId(sourceId)
                               .currentCity(component.getCity())
                               .startForResult(this, 111);
            }
        } else if (id == R.id.tv_map_poi_set_location
                && !TextUtils.isEmpty(mCurrentCityTv.getText()) && !TextUtils.isEmpty(mCurrentPlaceEt.getText())) {

            Intent intent = new Intent();
            MapGeoEntity entity = presenter.getGeoEntity();
            // With no geo entity the result is still RESULT_OK, but with an empty intent.
            if (entity != null) {
                intent.putExtra("province", entity.getAddressComponent().getProvince());
                intent.putExtra("city", entity.getAddressComponent().getCity());
                intent.putExtra("district", entity.getAddressComponent().getDistrict());
                intent.putExtra("cityCode", entity.getCityCode());
                intent.putExtra("is_locationed", true);
                MapGeoEntity.LocationBean location = entity.getLocation();
                intent.putExtra("address_name", mCurrentPlaceEt.getText().toString());
                intent.putExtra("latitude", location.getLat());
                intent.putExtra("longitude", location.getLng());
                intent.putExtra("lat_lng", new double[]{location.getLat(), location.getLng()});
                // Saved with the same 1 that onLocationChanged passes to getLatestRecent.
                new SearchHistoryStore().add(1,
                                             mCurrentPlaceEt.getText().toString(),
                                             location.getLat(), location.getLng());
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // Runs for every click, including ones that just called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public Runnable scrollToBottomTask = new Runnable() {
        @Override
        public void run() {
            if (mLocationContainerSv == null || mLocationContainerLl == null) {
                return;
            }
            // For example, a 300 px container inside a 200 px scroll view scrolls to 100; a
            // shorter container gives a negative value, which is clamped to 0.
            int measuredHeight = mLocationContainerLl.getMeasuredHeight() - mLocationContainerSv.getHeight();
            measuredHeight = measuredHeight < 0 ? 0 : measuredHeight;
            mLocationContainerSv.scrollTo(0, measuredHeight);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeOnGlobalLayoutListener exists from API 16; older releases only have the deprecated
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRootLayoutRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            mRootLayoutRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Also accepts an action id equal to the Enter key code. The method returns true in every
        // case, so the action is always consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE || KeyEvent.KEYCODE_ENTER == actionId) {
            //关闭键盘
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }

    @Override
    public void onGlobalLayout() {
        // 根据键盘是否弹出，调整地址栏的高度
        Rect r = new Rect();
        View rootView = mCurrentPlaceEt.getRootView();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getHeight();
        // The root height minus the bottom of the visible frame. For example, 1920 − 1100 = 820,
        // which is above 200, so the keyboard counts as shown.
        int keyboardHeight = screenHeight - r.bottom;

        if (keyboardHeight > 200) { // 如果高度大于 200，说明键盘打出来了
            mInputBottomView.setVisibility(View.VISIBLE);
            mLocationContainerLl.setLayoutParams(keyboardShownParams);
            // Both branches swap the params and then scroll to the bottom.
            scrollLocationToBottom();
        } else {
            mInputBottomView.setVisibility(View.GONE);
            mLocationContainerLl.setLayoutParams(keyboardHiddenParams);
            scrollLocationToBottom();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);
        // Applies only when the caller reported a successful location and the fields are not yet
        // filled. The latest saved search for this source then sets the map, the text and
        // autofill, with the same rule as onActivityResult.
        if (locationed && isListEmpty()) {
            RecentSearchBean latestRecent = presenter.getLatestRecent(sourceId, 1);
            mapController.updateLocation(latestRecent.getLat(), latestRecent.getLng());
            mCurrentPlaceEt.setText(latestRecent.getSearchAddress());
            if (TextUtils.isEmpty(latestRecent.getSearchAddress())) {
                autoFillPlace = true;
            } else {
                autoFillPlace = false;
            }
        }
    }

    /*** 键盘收起和弹出时地址栏的布局参数 */
    public FrameLayout.LayoutParams keyboardHiddenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(70f));
    /**
     * The container is 20 dp taller while the keyboard shows, to make room for the bottom input
     * view.
     */
    public FrameLayout.LayoutParams keyboardShownParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(90f));

    public boolean autoFillPlace = true;//是否自动填充地址,在点击搜索框之后会人为指定地址,此属性标记为false

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The order matters: super inflates the layout, ButterKnife then binds the views, TorvaDor
        // then fills router fields such as sourceId, and finally the intent extra is read.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        locationed = getIntent().getBooleanExtra("is_locationed", false);
    }

    @Override
    public ReverseGeocodePresenter createPresenter() {
        // The presenter gets this activity as its view.
        return new ReverseGeocodePresenter(this);
    }

}
