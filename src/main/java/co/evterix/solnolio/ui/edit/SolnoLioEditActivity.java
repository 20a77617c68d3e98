/*
 * Lets the user submit a running route built from one of their own run records. Picking a record
 * loads its track on a background thread, shows its start time and length, reverse-geocodes the
 * first point for the address, and renders a route image. The path editor returns a start/end
 * percentage range that slices originalPoints into editedPoints and renders the image again. On
 * submit the form is validated, the image is uploaded, and the selected points are thinned,
 * possibly closed into a loop, serialized and passed with the form fields to SubmitPresenter. The
 * points, distanceKm, regeocodeAddress and type codes are written by these callbacks and read at
 * submit time.
 */
package co.evterix.solnolio.ui.edit;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.eventbus.RunRecordDownLoadEvent;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.solnolio.R;
import co.evterix.solnolio.R2;
import co.evterix.solnolio.bean.SolnoLioExtras;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.provider.ProviderManager;
import app.util.image.ImageCompressor;
import app.util.KeyValueStore;
import app.util.GeometryUtils;
import app.util.CoordinateTransform;
import app.solnolio.presenter.SubmitPresenter;
import domain.route.RouteRenderCallback;
import domain.route.RouteImageRenderer;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The activity is its own listener in four roles: click listener for the record picker and the
 * apply button, text watcher for the description, geocode listener, and route-render callback.
 */
public class SolnoLioEditActivity extends AppCompactBaseActivity implements View.OnClickListener, RouteRenderCallback, TextWatcher, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R2.id.tv_topbar_title)
    public TextView tv_topbar_title;
    @BindView(R2.id.requesttoucheventview_mapview_container)
    public RelativeLayout requesttoucheventview_mapview_container;
    @BindView(R2.id.linearlayout_choose_run_record)
    public LinearLayout linearlayout_choose_run_record;
    @BindView(R2.id.textview_choose_run_record)
    public TextView textview_choose_run_record;
    @BindView(R2.id.iv_solnolio_runpath)
    public ImageView ivRunPath;
    @BindView(R2.id.edittext_domain_name)
    public EditText edittext_domain_name;
    @BindView(R2.id.edittext_domain_detail_address)
    public EditText edittext_domain_detail_address;
    @BindView(R2.id.radiogroup_domain_type)
    public RadioGroup radiogroup_domain_type;
    @BindView(R2.id.textview_desc_count)
    public TextView textview_desc_count;
    @BindView(R2.id.edittext_solnolio_decs)
    public EditText edittext_solnolio_decs;
    @BindView(R2.id.edittext_solnolio_distance)
    public EditText edittext_solnolio_distance;
    @BindView(R2.id.textview_track_distance)
    public TextView textview_track_distance;
    @BindView(R2.id.textview_domain_province_address)
    public TextView textview_domain_province_address;
    @BindView(R2.id.textview_apply_btn)
    public TextView textview_apply_btn;
    @BindView(R2.id.rb_domain_road_sujiao)
    public RadioButton rb_domain_road_sujiao;
    @BindView(R2.id.rb_domain_road_baiyou)
    public RadioButton rb_domain_road_baiyou;
    @BindView(R2.id.rb_domain_road_gonglu)
    public RadioButton rb_domain_road_gonglu;
    @BindView(R2.id.rb_domain_road_mix)
    public RadioButton rb_domain_road_mix;
    @BindView(R2.id.scrollview_solnolio_edit)
    public ScrollView scrollview_solnolio_edit;

    @BindView(R2.id.tv_domain_length_hint)
    public TextView tv_domain_length_hint;
    @BindView(R2.id.ll_domain_total_length)
    public LinearLayout ll_domain_total_length;
    @BindView(R2.id.ll_domain_path_edit)
    public LinearLayout ll_domain_path_edit;

    @BindView(R2.id.ll_domain_address)
    public LinearLayout ll_domain_address;

    @BindView(R2.id.ll_domain_price)
    public LinearLayout ll_domain_price;
    @BindView(R2.id.et_domain_price)
    public TextView et_domain_price;

    @BindView(R2.id.tv_domain_open_time)
    public TextView tv_domain_open_time;
    @BindView(R2.id.tv_domain_close_time)
    public TextView tv_domain_close_time;

    @BindView(R2.id.ll_domain_facility)
    public LinearLayout ll_domain_facility;

    @BindView(R2.id.ll_domain_night)
    public LinearLayout ll_domain_night;


    /**
     * Upper bound on description length. It is shown in the counter and checked in validateInput,
     * but typing past it is not blocked.
     */
    public int maxDescLength = 500;
    public CompositeSubscription subscriptions;
    /**
     * Request code for the record-history screen, matched in onActivityResult.
     */
    public static int recordRequestCode = 1;
    /**
     * Id of the chosen run record; 0 means none chosen. It is also compared against download
     * events to know when to reload.
     */
    public int runRecordFid;
    /**
     * Holds the string emitted by the track image upload, which submitDomain passes to the
     * presenter.
     */
    public String domainId;
    /**
     * Formatted track length in kilometres. It is parsed with Double.valueOf in validateInput,
     * submitDomain, saveTrackImage and simplifyPoints, so it must stay a plain number string. It
     * is null until a record has loaded.
     */
    public String distanceKm;
    public GeocodeSearch geocodeSearch;
    /**
     * Result of reverse geocoding the track's first point. It is reset to null on each record
     * load, and submission is refused while it is null.
     */
    public RegeocodeAddress regeocodeAddress;
    public SubmitPresenter presenter;
    //切割
    public float startPercent = 0;
    public float endPercent = 100;
    //线路裁切
    public List<double[]> originalPoints = new ArrayList<>();
    /**
     * The slice of originalPoints chosen in the path editor. saveTrackImage may append the first
     * point to it to close a loop.
     */
    public List<double[]> editedPoints = new ArrayList<>();

    /**
     * Local file of the rendered route image, which is uploaded on submit.
     */
    public String trackImagePath;

    public static int pathEditRequestCode = 2;

    /**
     * Set only when the path editor returns RESULT_OK. Submission is refused until the track has
     * been edited at least once.
     */
    public boolean pathEdited;
    /**
     * Route type from the radio group: 1, 2 or 3, with 0 meaning nothing chosen yet.
     */
    public int domainType;

    /**
     * Road surface from the four radio buttons: 1 to 4, with 0 meaning nothing chosen.
     * getRoadSurfaceName maps the same codes to labels.
     */
    public int roadSurfaceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solnolio_edit);
        ButterKnife.bind(this);
        tv_topbar_title.setText("投稿跑步路线");

        // The guide dialog appears while this stored flag is true, and the flag defaults to true.
        // Nothing here clears it.
        if (KeyValueStore.getInstance().getBoolean("need_show_domain_edit_guide", true)) {
            SolnoLioEditDialog dialog = new SolnoLioEditDialog();
            dialog.show(getSupportFragmentManager(), "");
        }
        // Maps the checked button to domainType 1, 2 or 3 and records an analytics event with the
        // matching label. An unknown id leaves domainType unchanged.
        radiogroup_domain_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String name = "";
                if (i == R.id.radiobutton_school_type) {
                    domainType = 1;
                    name = "田径场";
                } else if (i == R.id.radiobutton_park_type) {
                    domainType = 2;
                    name = "公园";
                } else if (i == R.id.radiobutton_road_type) {
                    domainType = 3;
                    name = "热门路线";
                }
                new AnalyticsManager.Builder<>().property("名称", name).buildTrack("投稿跑步路线-路线类型列表");
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });
        edittext_domain_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                new AnalyticsManager.Builder<>().buildTrack("投稿跑步路线-路线名称");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        edittext_solnolio_decs.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                new AnalyticsManager.Builder<>().buildTrack("投稿跑步路线-路线描述");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        edittext_solnolio_decs.addTextChangedListener(this);
        subscriptions = new CompositeSubscription();
        presenter = new SubmitPresenter(this);
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        linearlayout_choose_run_record.setOnClickListener(this);
        textview_apply_btn.setOnClickListener(this);
        // Reverse geocoding is asynchronous, and results arrive in onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }



    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the live count against the limit, for example "42/500". It only displays the count
        // and does not trim the text.
        textview_desc_count.setText(editable.length() + "/" + maxDescLength);
    }


    @Override
    public void onRenderStart() {
        new AnalyticsManager.Builder<>().property("返回状态", "成功").property("路面类型", getRoadSurfaceName()).buildTrack("投稿跑步路线-提交");
        dismissProgressDialog();
        Toast.makeText(this, R.string.solnolio_edit_apply_success, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Validation comes first, so no upload starts when the form is incomplete. The upload result
     * is delivered on the main thread. Each emitted string is stored in domainId and immediately
     * triggers submitDomain. An error closes the dialog and shows the error message.
     */
    public final void uploadTrackAndSubmit() {
        if (!validateInput()) {
            return;
        }

        showProgressDialog("提交中", false);
        ImageCompressor compressor = new ImageCompressor("track");
        compressor.addPath(trackImagePath);

        compressor.upload()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {
                        domainId = s;
                        submitDomain();
                    }
                });
    }

    @Override
    public void onImageSaved(String msg) {
        new AnalyticsManager.Builder<>().property("返回状态", "失败").property("路面类型", getRoadSurfaceName()).buildTrack("投稿跑步路线-提交");
        dismissProgressDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Checks run in order, and only the first failing rule shows its toast. The length check
     * compares the typed kilometres with the computed distanceKm as a relative error within ±10%.
     * With a computed 2.0 km, typing 2.1 gives 0.05 and passes, while 2.5 gives 0.25 and fails.
     * The address passes if either the geocoded province text or the typed detail address is
     * non-empty.
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(edittext_domain_name.getText())) {
            Toast.makeText(this, "请输入路线名称", Toast.LENGTH_LONG).show();
            return false;
        }
        if (domainType == 0) {
            Toast.makeText(this, "请选择路线类型", Toast.LENGTH_LONG).show();
            return false;
        }
        if (roadSurfaceType == 0) {
            Toast.makeText(this, "请选择路面类型", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(edittext_solnolio_decs.getText())) {
            Toast.makeText(this, "请输入路线描述", Toast.LENGTH_LONG).show();
            return false;
        }
        if (edittext_solnolio_decs.getText().length() < 30) {
            Toast.makeText(this, "路线描述不能少于30个字", Toast.LENGTH_LONG).show();
            return false;
        }
        if (edittext_solnolio_decs.getText().length() > maxDescLength) {
            Toast.makeText(this, "路线描述超出限制", Toast.LENGTH_LONG).show();
            return false;
        }
        if (editedPoints == null || editedPoints.size() == 0) {
            Toast.makeText(this, "请选择要上传的路线", Toast.LENGTH_LONG).show();
            return false;
        }
        if (regeocodeAddress == null) {
            Toast.makeText(this, "路线定位信息获取失败", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(edittext_solnolio_distance.getText())) {
            Toast.makeText(this, "请输入路线长度", Toast.LENGTH_LONG).show();
            return false;
        }
        if (Double.valueOf(edittext_solnolio_distance.getText().toString()) < 0.4) {
            Toast.makeText(this, "路线长度不少于400米", Toast.LENGTH_LONG).show();
            return false;
        }
        double editDistance = Double.valueOf(edittext_solnolio_distance.getText().toString());
        double showDistance = Double.valueOf(distanceKm);
        double err = (editDistance - showDistance) / showDistance;
        if (err > 0.1 || err < -0.1) {
            Toast.makeText(this, "跑道长度误差过大", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(textview_domain_province_address.getText()) && TextUtils.isEmpty(edittext_domain_detail_address.getText())) {
            Toast.makeText(this, "请输入路线地址", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!pathEdited) {
            Toast.makeText(this, "请编辑路线，仅保留单圈轨迹", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Requires validateInput to have passed. editedPoints must be non-empty, because points.get(0)
     * is read after simplification, and regeocodeAddress must be set. The typed length is sent in
     * whole metres, so 2.5 becomes 2500.
     */
    public final void submitDomain() {
        List<LatLng> latLngs = new ArrayList<>();
        for (double[] latLng : editedPoints) {
            LatLng ll = new LatLng(latLng[0], latLng[1]);
            latLngs.add(ll);
        }
        // Thins the track before serializing it, so the submitted polyline has far fewer points
        // than the recorded track.
        List<LatLng> points = simplifyPoints(latLngs);
        // Close the loop when start and end lie within 5% of the track length
        if (points.size() > 0) {
            double distanceDouble = Double.valueOf(distanceKm);
            // Example: with distanceKm "2.50", the limit is (int)(2.5 × 1000 × 0.05) = 125 metres
            // of straight-line distance between the ends.
            int distance = (int) (distanceDouble * 1000 * 0.05);
            LatLng startLl = points.get(0);
            LatLng endLl = points.get(points.size() - 1);
            float fianl = AMapUtils.calculateLineDistance(new LatLng
                    (startLl.latitude,startLl.longitude), new LatLng(endLl.latitude,endLl.longitude));
            if(fianl<=distance){
                points.add(startLl);
            }
        }
        // Serializes the points as a JSON-style array of [lat,lng] pairs. Each pair is followed by
        // a comma, and the trailing comma is removed afterwards.
        StringBuilder points_array = new StringBuilder();
        points_array.append('[');
        for (int i = 0; i < points.size(); i++) {
            LatLng next = points.get(i);
            points_array.append('[');
            points_array.append(next.latitude);
            points_array.append(',');
            points_array.append(next.longitude);
            points_array.append("],");
        }
        points_array.deleteCharAt(points_array.length() - 1);
        points_array.append(']');

        LatLng start = points.get(0);
        String startpos = start.latitude + "," + start.longitude;

        SolnoLioExtras extras = new SolnoLioExtras();
        extras.setRoadType(roadSurfaceType);//路面类型
        String price = et_domain_price.getText().toString();
        // The ticket price is sent only when filled in. It is parsed as an integer, so it must be
        // a whole number.
        if (!TextUtils.isEmpty(price)) {
            extras.setTicket(Integer.valueOf(price));
        }

        String start_time = tv_domain_open_time.getText().toString();
        String end_time = tv_domain_close_time.getText().toString();
        // Opening hours are sent only as a pair, and a single filled time is dropped.
        if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
            extras.setOpenTime(start_time);
            extras.setCloseTime(end_time);
        }

        // Each checked facility box adds a fixed key to the list, and an empty list is still set.
        List<String> facilities = new ArrayList<>();
        if (((CheckBox) findViewById(R.id.cb_domain_facility_toilet)).isChecked()) {
            facilities.add("restroom");
        }
        if (((CheckBox) findViewById(R.id.cb_domain_facility_drink)).isChecked()) {
            facilities.add("market");
        }
        if (((CheckBox) findViewById(R.id.cb_domain_facility_bag)).isChecked()) {
            facilities.add("storeroom");
        }
        if (((CheckBox) findViewById(R.id.cb_domain_facility_park)).isChecked()) {
            facilities.add("park");
        }
        if (((CheckBox) findViewById(R.id.cb_domain_facility_bus)).isChecked()) {
            facilities.add("bus");
        }
        if (((CheckBox) findViewById(R.id.cb_domain_facility_metro)).isChecked()) {
            facilities.add("metro");
        }
        if (((CheckBox) findViewById(R.id.cb_domain_facility_sunlight)).isChecked()) {
            facilities.add("sunshade");
        }
        if (((CheckBox) findViewById(R.id.cb_domain_facility_shower)).isChecked()) {
            facilities.add("bathroom");
        }
        extras.setFacilities(facilities);

        List<String> night = new ArrayList<>();
        if (((CheckBox) findViewById(R.id.cb_domain_night_light)).isChecked()) {
            night.add("lights");
        }
        if (((CheckBox) findViewById(R.id.cb_domain_night_people)).isChecked()) {
            night.add("fewPeople");
        }
        if (((CheckBox) findViewById(R.id.cb_domain_night_car)).isChecked()) {
            night.add("lotCar");
        }
        extras.setNightSuggestions(night);

        // Falls back to the district name when the geocoder returns no city name.
        String cityStr = regeocodeAddress.getCity();     // 城市
        if (TextUtils.isEmpty(cityStr)) {
            cityStr = regeocodeAddress.getDistrict();
        }
        String extraStr = JSON.toJSONString(extras);
        presenter.submit(edittext_domain_detail_address.getText().toString(),
                regeocodeAddress.getCityCode(),
                cityStr,
                domainId,
                edittext_solnolio_decs.getText().toString(),
                (int) (Double.valueOf(edittext_solnolio_distance.getText().toString()) * 1000),
                regeocodeAddress.getDistrict(),
                startpos,
                edittext_domain_name.getText().toString().trim(),
                points_array.toString(),
                regeocodeAddress.getProvince(),
                domainType,
                extraStr);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Cancels pending record loading, stops receiving download events, and detaches the geocode
     * listener so a late result does not reach this destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(null);
            geocodeSearch = null;
        }
        if (edittext_solnolio_decs != null) {
            edittext_solnolio_decs.removeTextChangedListener(this);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRunRecordLoadedEvent(RunRecordDownLoadEvent event) {
        // Reacts only to the download of the record currently chosen. That download is started by
        // the else branch in loadRunRecord, and this handler then retries the load.
        if (event.getFid() == runRecordFid) {
            loadRunRecord();
        }
    }

    /**
     * Does nothing until a record id is set. Reading the record and converting every track point
     * runs on the io scheduler, and the result is applied on the main thread. A missing record
     * still yields an empty point list rather than an error.
     */
    public final void loadRunRecord() {
        if (runRecordFid > 0) {
            int fid = runRecordFid;
            showProgressDialog("读取中", true);
            subscriptions.add(Observable.just(fid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Func1<Integer, Pair<RunRecord, List<double[]>>>() {
                        @Override
                        public Pair<RunRecord, List<double[]>> call(Integer fid) {
                            RunRecord runRecord = ProviderManager.recordProvider()
                                    .getRecord(fid);
                            List<double[]> latLngList = new ArrayList<>();
                            if (runRecord != null) {
                                List<double[]> gpsPoints = ProviderManager.recordProvider().getTrackPoints(runRecord);
                                for (double[] gpsPoint : gpsPoints) {
                                    // Each point is converted by
                                    // CoordinateTransform.wgs84ToGcj02Direct before use, and all
                                    // later distance, geocoding and rendering work uses the
                                    // converted coordinates.
                                    double[] latLng = CoordinateTransform
                                            .wgs84ToGcj02Direct(gpsPoint[0], gpsPoint[1]);
                                    latLngList.add(latLng);
                                }
                            }
                            return new Pair<>(runRecord, latLngList);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<RunRecord, List<double[]>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onNext(Pair<RunRecord, List<double[]>> pair) {
                            RunRecord runRecord = pair.first;
                            // Both lists are replaced with the full track, so any earlier path
                            // selection is discarded on each load.
                            originalPoints.clear();
                            originalPoints.addAll(pair.second);
                            editedPoints.clear();
                            editedPoints.addAll(pair.second);
                            // A record counts as usable locally only if it has a positive id,
                            // runType 1 and non-empty content. Otherwise a fetch is requested, and
                            // the download event triggers this load again.
                            if (runRecord != null && runRecord.getFid() > 0 && runRecord.getRunType() == 1 && !TextUtils.isEmpty(runRecord.getContent())) {
                                startPercent = 0;
                                endPercent = 100;
                                if (originalPoints != null && originalPoints.size() > 0) {
                                    requesttoucheventview_mapview_container.setVisibility(View.VISIBLE);
                                    ll_domain_path_edit.setVisibility(View.VISIBLE);
                                    ll_domain_total_length.setVisibility(View.VISIBLE);
                                    tv_domain_length_hint.setVisibility(View.VISIBLE);
                                    // Clearing the old address makes validation fail until the
                                    // geocode for this new track has arrived.
                                    regeocodeAddress = null;
                                    requestRegeocode(new LatLonPoint(originalPoints.get(0)[0], originalPoints.get(0)[1]));
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    // The start time is multiplied by 1000 because the stored
                                    // value is treated as seconds.
                                    String date = dateFormat.format(new Date(runRecord.getStarttime() * 1000L));
                                    textview_choose_run_record.setText(date);
                                    updateTrackDistance();
                                    saveTrackImage();
                                }
                            } else {
                                ProviderManager.recordProvider().fetchRecord(runRecordFid);
                            }
                        }
                    }));
        }

    }

    public final void requestRegeocode(LatLonPoint latLonPoint) {
        // Searches within 200 metres of the point, using the library's own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A null result hides the map and length sections and leaves regeocodeAddress unchanged,
        // so submission stays blocked after a new load.
        if (regeocodeResult == null) {
            Toast.makeText(this, "路线定位信息获取失败", Toast.LENGTH_LONG).show();
            requesttoucheventview_mapview_container.setVisibility(View.GONE);
            ll_domain_path_edit.setVisibility(View.GONE);
            ll_domain_total_length.setVisibility(View.GONE);
            tv_domain_length_hint.setVisibility(View.GONE);
            return;
        }
        regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        if (regeocodeAddress != null) {
            String province = regeocodeAddress.getProvince();
            String city = regeocodeAddress.getCity();
            String district = regeocodeAddress.getDistrict();
            // Shown as "province city district", separated by spaces.
            String address = province + " " + city + " " + district;
            textview_domain_province_address.setText(address);
        }
    }

    /**
     * Sums the straight distances between consecutive edited points, truncates the total to an
     * integer, and formats it into distanceKm. If the selected range is narrower than one percent,
     * it returns early and keeps the previous distanceKm.
     */
    public void updateTrackDistance() {
        if (editedPoints == null || startPercent >= endPercent - 1) {
            return;
        }
        double distance = 0;
        for (int i = 0; i < editedPoints.size(); i++) {
            if (i != 0) {
                double[] first = editedPoints.get(i - 1);
                double[] second = editedPoints.get(i);
                distance += GeometryUtils.getDistance(first[0], first[1], second[0], second[1]);
            }
        }
        distanceKm = ProviderManager.recordProvider().formatDistance((int) distance);
        textview_track_distance.setText(getString(R.string.solnolio_edit_track_kilometer, distanceKm));
    }

    /**
     * The loop check appends the first point to editedPoints itself. That changes the list that
     * later distance and submit steps read, and a second call without re-slicing can append again.
     * This method also closes the progress dialog opened by loadRunRecord.
     */
    public final void saveTrackImage() {
        // Close the loop when start and end lie within 5% of the track length
        if (editedPoints.size() > 0 && distanceKm != null) {
            double distanceDouble = Double.valueOf(distanceKm);
            int distance = (int) (distanceDouble * 1000 * 0.05);
            int pointsSize = editedPoints.size();
            LatLng start = new LatLng(editedPoints.get(0)[0], editedPoints.get(0)[1]);
            LatLng end = new LatLng(editedPoints.get(pointsSize - 1)[0], editedPoints.get(pointsSize - 1)[1]);
            float fianl = AMapUtils.calculateLineDistance(start,end);
            if(fianl<=distance){
                editedPoints.add(editedPoints.get(0));
            }
        }
        RouteImageRenderer renderer = new RouteImageRenderer(editedPoints);
        trackImagePath = renderer.render();
        ivRunPath.setImageURI(Uri.fromFile(new File(trackImagePath)));
        dismissProgressDialog();
    }



    // Keeps a point each time the distance from the last kept point crosses the threshold
    public final List<LatLng> simplifyPoints(List<LatLng> points) {
        double distanceDouble = Double.valueOf(distanceKm);
        int distance = (int) (distanceDouble * 2);
        if (distance < 1) {
            distance = 1;
        }
        List<LatLng> newPoints = new ArrayList<>();
        int size = points.size();
        for (int i = 0; i < size; i++) {
            LatLng p1 = points.get(i);
            for (int j = i; j < size; j++) {
                if (j < size - 1) {
                    LatLng p2 = points.get(j);
                    LatLng pStart = new LatLng(p1.latitude, p1.longitude);
                    LatLng pEnd = new LatLng(p2.latitude, p2.longitude);
                    float len = AMapUtils.calculateLineDistance(pStart, pEnd);
                    LatLng p3 = points.get(j + 1);
                    pEnd = new LatLng(p3.latitude, p3.longitude);
                    float len3 = AMapUtils.calculateLineDistance(pStart, pEnd);
                    if (len <= distance && len3 > distance) {
                        newPoints.add(p2);
                        i = j;
                        break;
                    }
                } else {
                    newPoints.add(points.get(j));
                    i = j;
                    break;
                }


            }
        }
        return newPoints;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the intent is read directly, so the returning screen must supply data. A
        // returned id of 0 is stored but does not trigger a load.
        if (requestCode == recordRequestCode && resultCode == RESULT_OK) {
            int fid = data.getIntExtra("fid", 0);
            this.runRecordFid = fid;
            if (fid != 0) {
                loadRunRecord();
            }
        } else if (requestCode == pathEditRequestCode && resultCode == RESULT_OK) {
            // The range is applied even if it is unchanged; merely returning OK from the editor
            // satisfies the pathEdited rule.
            pathEdited = true;
            float start = data.getFloatExtra("start", 0f);
            float end = data.getFloatExtra("end", 0f);
            setPathRange(start, end);
        }
    }

    @OnClick(R2.id.iv_topbar_back)
    public void onBackClick(View view) {
        onBackPressed();
    }

    @OnClick(R2.id.iv_topbar_question)
    public void onQuestionClick(View view) {
        new AnalyticsManager.Builder<>().buildTrack("投稿跑步路线-疑问");
        // Opens the help page through the TorvaDor router.
        TorvaDor.getInstance().startActivity(this, "https://article.example/article/201808/1352.html");
    }

    @OnClick({R2.id.tv_domain_open_time, R2.id.tv_domain_close_time})
    public void onTimeClick(View view) {
        if (view.getId() == R.id.tv_domain_open_time) {
            // Uses a 24-hour picker that starts at 7:00 for opening and 20:00 for closing. The
            // hour is not padded but the minutes are, so 7 and 5 give "7:05".
            new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    DecimalFormat df = new DecimalFormat("00");
                    tv_domain_open_time.setText(hourOfDay + ":" + df.format(minute));
                }
            }, 7, 0, true).show();

        } else if (view.getId() == R.id.tv_domain_close_time) {
            new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    DecimalFormat df = new DecimalFormat("00");
                    tv_domain_close_time.setText(hourOfDay + ":" + df.format(minute));
                }
            }, 20, 0, true).show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linearlayout_choose_run_record) {
            new AnalyticsManager.Builder<>().buildTrack("投稿跑步路线-选择跑步路线");
            // Opens the record history for a result that comes back to onActivityResult under
            // recordRequestCode.
            TorvaDor.getInstance().startActivityForResult(this, "priradex://record_history", recordRequestCode);
        } else if (id == R.id.textview_apply_btn) {
            uploadTrackAndSubmit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Converts percentages to indices of originalPoints, with the end index exclusive. For
     * example, 250 points with a range of 10 to 90 gives a unit of 2.5 and indices 25 to 224,
     * which is 200 points. An end of 100 reaches the last point. Afterwards the distance and image
     * are recomputed from the new slice.
     */
    public void setPathRange(float start, float end) {
        startPercent = start;
        endPercent = end;
        if (originalPoints == null) {
            return;
        }
        float unit = originalPoints.size() / 100f;
        int startIndex = (int) (start * unit);
        int endIndex = (int) (end * unit);
        editedPoints.clear();
        for (int i = startIndex; i < endIndex; i++) {
            editedPoints.add(originalPoints.get(i));
        }
        updateTrackDistance();
        saveTrackImage();
    }

    @OnClick(R2.id.tv_domain_path_edit)
    public void onPathEditClick(View view) {
        // Passes the current record and range so the editor opens on the existing selection. Its
        // result returns under pathEditRequestCode.
        SolnoLioPathEditActivity.startForResult(this, runRecordFid, startPercent, endPercent, pathEditRequestCode);
    }

    @OnClick({R2.id.rb_domain_road_sujiao, R2.id.rb_domain_road_baiyou, R2.id.rb_domain_road_gonglu, R2.id.rb_domain_road_mix})
    public void onRodeTypeClick(View view) {
        // These buttons are not in a shared RadioGroup, so all four are cleared by hand before the
        // clicked one is checked and its code of 1 to 4 is stored.
        rb_domain_road_sujiao.setChecked(false);
        rb_domain_road_baiyou.setChecked(false);
        rb_domain_road_gonglu.setChecked(false);
        rb_domain_road_mix.setChecked(false);
        if (view.getId() == R.id.rb_domain_road_sujiao) {
            rb_domain_road_sujiao.setChecked(true);
            roadSurfaceType = 1;
        } else if (view.getId() == R.id.rb_domain_road_baiyou) {
            rb_domain_road_baiyou.setChecked(true);
            roadSurfaceType = 2;
        } else if (view.getId() == R.id.rb_domain_road_gonglu) {
            rb_domain_road_gonglu.setChecked(true);
            roadSurfaceType = 3;
        } else if (view.getId() == R.id.rb_domain_road_mix) {
            rb_domain_road_mix.setChecked(true);
            roadSurfaceType = 4;
        }
    }

    /**
     * Labels for analytics events. Code 0, meaning nothing chosen, maps to an empty string.
     */
    public final String getRoadSurfaceName() {
        if (roadSurfaceType == 1) {
            return "塑胶跑道";
        } else if (roadSurfaceType == 2) {
            return "柏油路面";
        } else if (roadSurfaceType == 3) {
            return "公路";
        } else if (roadSurfaceType == 4) {
            return "混合路面";
        } else {
            return "";
        }
    }

}
