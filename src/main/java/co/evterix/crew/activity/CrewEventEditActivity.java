/*
 * Shows an existing crew event for editing and sends the changes back through the presenter.
 * onCreate binds the views, fills crewid and event_id from the route, then asks the presenter for
 * the crew and the event. The answers arrive in showEventCrew and showEvent, and only after
 * showEvent stores the event are the preview, the form and the listeners set up, since each of
 * them reads event. Edits flow into that shared event object as they happen: text watchers call
 * syncEventFromViews, the time picker writes seconds into it, and the train picker result sets its
 * meter. The Save menu item checks the object and passes it to updateEvent, while any error the
 * presenter reports closes the screen.
 */
package co.evterix.crew.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.PriradexURLSpan;
import co.evterix.crew.R;
import co.evterix.crew.bean.CrewRunTrain;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.domain.CrewV2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.CityNameUtils;
import app.util.AreaDataLoader;
import app.util.ScreenUtils;
import app.util.TextSpanUtils;
import app.util.SystemUtils;
import app.util.UnitConverter;
import app.module.crew.listener.CancelEventCallback;
import app.crew.ui.event.EventDetailCallback;
import crew.event.presenter.CrewEventPresenter;
import crew.event.presenter.CrewEventView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RouterActivity("crewEventEdit")
public class CrewEventEditActivity extends AppCompactBaseActivity implements EventDetailCallback, View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Route parameter naming the crew. It is passed to loadCrew, and to updateEvent when saving.
     */
    @RouterField("crewid")
    public int crewid;
    /**
     * Route parameter for the event being edited. It is also copied back into event on each sync.
     */
    @RouterField("event_id")
    public String event_id;

    /**
     * Receives the load and update requests. Its answers come back through showEventCrew,
     * showEvent and the two error methods.
     */
    public CrewEventView presenter;
    /**
     * Preview card over the included layout. It is filled from event in setupPreviewLayout and
     * kept in step with the form by syncEventFromViews.
     */
    public CrewEventVH eventVH;

    public CrewV2 crew;
    /**
     * Null until showEvent. The view setup, watchers and click listeners that read it are all
     * installed from that method.
     */
    public CrewEventV2 event;

    @BindView(R.id.tv_start_time)
    public TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    public TextView tv_end_time;
    @BindView(R.id.tv_deadline)
    public TextView tv_deadline;
    @BindView(R.id.tv_city)
    public TextView tv_city;
    @BindView(R.id.tv_goal)
    public TextView tv_goal; // 里程
    @BindView(R.id.dt_title)
    public EditText edt_title;
    @BindView(R.id.dt_place)
    public EditText edt_place;
    @BindView(R.id.edt_event_desc)
    public EditText edt_event_desc; // 内容
    @BindView(R.id.tv_people_max)
    public EditText tv_people_max; // 最大参与人数

    @BindView(R.id.layout_preview)
    public View layout_preview;

    /**
     * 1开始时间，2结束时间，3报名截止时间
     */
    public int pickerType;
    /**
     * Date chosen in onDateSet, held until onTimeSet combines it with the picked hour and minute.
     * The month is zero-based, as Calendar uses it.
     */
    public int pickedYear;
    public int pickedMonth;
    public int pickedDay;
    /**
     * Empty until loadProvinces runs from showEvent, so the province list is blank before the
     * event arrives.
     */
    public String[] provinces = new String[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_event_create);
        ButterKnife.bind(this);
        // Must run before the loads below, because they read crewid and event_id.
        TorvaDor.inject(this);
        setTitle(R.string.crew_event);
        // Nothing that needs event is set up in onCreate; that waits for showEvent.
        presenter = new CrewEventPresenter(this);
        eventVH = new CrewEventVH(findViewById(R.id.include));
        presenter.loadCrew(crewid);
        presenter.loadEvent(event_id);
    }

    /**
     * The cover spans the full screen width at a 9:5 ratio. For example, a width of 1080 px gives
     * 1080 / 9 * 5 = 600 px high.
     */
    public final void setupPreviewLayout() {
        ViewGroup.LayoutParams layoutParams = eventVH.coverImage.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = (int) (layoutParams.width / 9.0f * 5);
        eventVH.coverImage.setLayoutParams(layoutParams);
        eventVH.titleView.setHint(R.string.crew_event_title);
        eventVH.bindEvent(event);

        // 已取消的活动不显示报名按钮和费用标签
        if (event.getEventStatus() == 5) {
            eventVH.tv_pay_status_text.setVisibility(View.GONE);
            eventVH.btn_sign_up.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form from event. Title and city are shown but locked, while place, goal, times,
     * description and limit stay editable.
     */
    public final void initView() {
        tv_city.requestFocus();

        int textColor = getResources().getColor(R.color.darkgray);
        // title
        edt_title.setText(event.getTitle());
        edt_title.setTextColor(textColor);
        edt_title.setEnabled(false);
        // place
        edt_place.setText(event.getLocation());
        // goal
        int meter = event.meter;
        // Half and full marathon distances in meters get a named label with their exact
        // kilometers. For example, 21097 shows the half marathon label followed by (21.097km); any
        // other value goes through formatKilometers plus "km".
        if (meter == 21097) {
            tv_goal.setText(getString(R.string.crew_half_marathon_short) + "(21.097km)");
        } else if (meter == 42195) {
            tv_goal.setText(getString(R.string.crew_full_marathon_short) + "(42.195km)");
        } else {
            tv_goal.setText(UnitConverter.formatKilometers(meter) + "km");
        }
        // event desc
        edt_event_desc.setText(event.getContent());
        // people max
        tv_people_max.setText("" + event.getMax_cnt());
        // city
        String province = event.getProvince();
        String city = event.getCity();
        findViewById(R.id.layout_add_pic).setVisibility(View.GONE);
        // An empty province, or one containing the localized "other" text, shows just "other". A
        // city equal to its province shows one name; otherwise the text is "province city" with a
        // single space, the format that syncEventFromViews splits again.
        if (!TextUtils.isEmpty(province) && !province.contains(getString(R.string.other))) {
            tv_city.setText(province.equals(city) ? province : province + " " + city);
        } else {
            tv_city.setText(getString(R.string.other));
        }
        tv_city.setTextColor(textColor);
        // Disabled, so taps never reach the city click listener added in bindListeners.
        tv_city.setEnabled(false);
        // time
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Times are stored in seconds, so they are multiplied by 1000L; the long literal keeps the
        // product from overflowing int.
        SpannableString startTime = new SpannableString(simpleDateFormat.format(event.start_time * 1000L));
        SpannableString endTime = new SpannableString(simpleDateFormat.format(event.end_time * 1000L));
        SpannableString deadline = new SpannableString(simpleDateFormat.format(event.deadline * 1000L));
        // Span 0 to 10 covers the "yyyy-MM-dd" part, so the date turns dark gray and "HH:mm" keeps
        // the view's own color.
        startTime.setSpan(new ForegroundColorSpan(textColor), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        endTime.setSpan(new ForegroundColorSpan(textColor), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        deadline.setSpan(new ForegroundColorSpan(textColor), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_start_time.setText(startTime);
        tv_end_time.setText(endTime);
        tv_deadline.setText(deadline);

        // cancel, button
        Button cancelBtn = findViewById(R.id.btn_cancel);
        // Statuses 1 and 2 can still be canceled. Any other status leaves the button visible but
        // with no listener, and status 5 also relabels and disables it.
        cancelBtn.setVisibility(View.VISIBLE);
        if (event.getEventStatus() == 1 || event.getEventStatus() == 2) {
            // 可以继续取消活动
            cancelBtn.setOnClickListener(v -> {
                // Button presses in this dialog go to CancelEventCallback, which is given this
                // activity.
                new MaterialDialog.Builder(v.getContext())
                    .title(R.string.caution)
                    .content(R.string.is_sure_cancel_event)
                    .positiveText(R.string.confirm_cancel)
                    .negativeText(R.string.crew_do_it_next_time)
                    .callback(new CancelEventCallback(CrewEventEditActivity.this))
                    .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (event.getEventStatus() == 5) {
            // 当前活动已经取消
            cancelBtn.setText(R.string.canceled);
            cancelBtn.setEnabled(false);
        }

        // 跑团活动规则
        String msg = getString(R.string.crew_create_event_protocol);
        SpannableString crewEventProtocolTipsSs = new SpannableString(msg);
        int protocolStart;
        // The link starts at "Protocol" in English or at the opening book-title mark otherwise and
        // runs to the end of the string.
        if (SystemUtils.isEnglishLanguageType()) {
            protocolStart = crewEventProtocolTipsSs.toString().indexOf("Protocol");
        } else {
            protocolStart = crewEventProtocolTipsSs.toString().indexOf('《');
        }
        PriradexURLSpan mPriradexURLSpan = new PriradexURLSpan("https://runclub.example/eventprotocol.html");
        mPriradexURLSpan.setTextColor(getResources().getColor(R.color.blue_text));
        crewEventProtocolTipsSs.setSpan(mPriradexURLSpan,
                protocolStart,
                crewEventProtocolTipsSs.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tipsTV = (TextView) findViewById(R.id.tv_protocol);
        tipsTV.setText(crewEventProtocolTipsSs);
    }

    /**
     * Runs after initView, so the setText calls made there do not trigger syncEventFromViews. From
     * here on, each edit of the five watched views does.
     */
    public final void bindListeners() {
        InputWatcher inputWatcher = new InputWatcher();
        edt_title.addTextChangedListener(inputWatcher);
        tv_city.addTextChangedListener(inputWatcher);
        edt_place.addTextChangedListener(inputWatcher);
        tv_start_time.addTextChangedListener(inputWatcher);
        tv_end_time.addTextChangedListener(inputWatcher);

        // Description and people limit are not watched; saveEvent reads them directly.
        tv_city.setOnClickListener(this);
        tv_goal.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_deadline.setOnClickListener(this);
    }

    public final void loadProvinces() {
        provinces = AreaDataLoader.getProvinces();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The date dialog is built with today's date but never shown. It only supplies a
        // DatePicker for the direct onDateSet calls below, which go straight to the time picker on
        // the stored date.
        Calendar calendar1 = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this,
                calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
                calendar1.get(Calendar.DAY_OF_MONTH)) {

            @Override
            public void onStop() {
                //不执行任何操作
            }
        };
        switch (v.getId()) {
            case R.id.tv_start_time:
                pickerType = 1;
                calendar1.setTimeInMillis(event.getStart_time() * 1000L);
                onDateSet(datePickerDialog.getDatePicker(), calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
                        calendar1.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.tv_end_time:
                pickerType = 2;
                // The end time can be picked only once a start exists, and its date is taken from
                // the start, not from the current end.
                if (event.getStart_time() > 0) {
                    calendar1.setTimeInMillis(event.getStart_time() * 1000L);
                    onDateSet(datePickerDialog.getDatePicker(), calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
                            calendar1.get(Calendar.DAY_OF_MONTH));
                } else {
                    new MaterialDialog.Builder(getContext())
                            .content(getString(R.string.please_selected_start_time))
                            .positiveText(R.string.ok)
                            .show();
                }
                break;
            case R.id.tv_deadline:
                pickerType = 3;
                // The deadline needs both start and end. The message names whichever is missing,
                // checking start first.
                if (event.getStart_time() > 0 && event.getEnd_time() > 0) {
                    calendar1.setTimeInMillis(event.getDeadline() * 1000L);
                    onDateSet(datePickerDialog.getDatePicker(), calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
                            calendar1.get(Calendar.DAY_OF_MONTH));
                } else {
                    if (event.getStart_time() == 0) {
                        new MaterialDialog.Builder(getContext())
                                .content(getString(R.string.please_selected_start_time))
                                .positiveText(R.string.ok)
                                .show();
                    } else {
                        new MaterialDialog.Builder(getContext())
                                .content(getString(R.string.please_selected_end_time))
                                .positiveText(R.string.ok)
                                .show();
                    }
                }
                break;
            case R.id.tv_city:
                showProvincePicker();
                break;
            case R.id.tv_goal:
                // Request code 101 is matched in onActivityResult, which reads the chosen
                // distance.
                TorvaDor.getInstance().startActivityForResult(this, "priradex://trainPicker?isTrainDisType=true", 101);
                break;
        }
        // Reports the click to the analytics helper after the switch, for every id including ones
        // not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Syncs the views into event, copies the remaining fields, then checks them. The fields are
     * written before the checks, so a rejected save still leaves them changed in event.
     */
    public void saveEvent() {
        syncEventFromViews();
        String title = event.getTitle();
        event.setTitle(title);

        // An empty limit is stored as 0; otherwise the text is parsed as an int.
        int max_cnt = TextUtils.isEmpty(tv_people_max.getText()) ? 0 : Integer.valueOf(tv_people_max.getText().toString());
        event.setMax_cnt(max_cnt);
        String content = edt_event_desc.getText().toString().trim();
        content = TextSpanUtils.stripBlankLines(content);
        event.setContent(content);
        String location = edt_place.getText().toString();
        event.setLocation(location);
        event.setIs_recommend(0);
        // A blank or whitespace-only place stops the save with a message naming the address field.
        if (TextUtils.isEmpty(location.trim())) {
            new MaterialDialog.Builder(getContext())
                    .content(getString(R.string.cannot_empty, getString(R.string.address)))
                    .positiveText(R.string.ok)
                    .show();
            return;
        }

        // A start, end or deadline of 0 means unset, and the save stops with a toast.
        if (event.getStart_time() == 0 || event.getEnd_time() == 0 || event.getDeadline() == 0) {
            showToast(R.string.please_input_full_info);
            return;
        }
        // Only an event that passed both checks reaches the presenter, together with the crew id
        // from the route.
        presenter.updateEvent(crewid, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has only a title, so onOptionsItemSelected below matches it by that text.
        menu.add(R.string.save).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals(getString(R.string.save))) {
            saveEvent();
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    /**
     * Only afterTextChanged acts: after each change in a watched view, the whole event is synced
     * again.
     */
    public class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            syncEventFromViews();
        }
    }

    /**
     * Two chained dialogs. Picking a province opens a dialog of its cities, and picking a city
     * writes the place to tv_city, which the watcher then syncs into event.
     */
    public final void showProvincePicker() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.crew_choice_province)
                .items(CityNameUtils.localizeNames(provinces))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // An index beyond the provinces array falls back to an empty province
                        // name.
                        final String province = provinces.length > which ? provinces[which] : "";
                        String[] cities = getCities(province);
                        new MaterialDialog.Builder(getContext())
                                .title(R.string.crew_choice_city)
                                .items(CityNameUtils.localizeNames(cities))
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        final String city2 = cities[which];
                                        String place = "";
                                        // Uses the same format as initView. For example, province
                                        // "X" with city "X" gives "X", while "X" with "Y" gives "X
                                        // Y".
                                        if (city2.equals(province)) {
                                            place = city2;
                                        } else {
                                            place = province + " " + city2;
                                        }
                                        tv_city.setText(place);
                                    }
                                })
                                .show();
                    }
                })
                .show();
    }

    public final String[] getCities(String name) {
        return AreaDataLoader.getCities(name);
    }

    /**
     * 从控件同步数据
     */
    public final void syncEventFromViews() {
        // Runs on every watched edit and at the start of saveEvent, so the title and city in event
        // follow the form.
        event.setEvent_id(event_id);
        String title = edt_title.getText().toString().trim();
        event.setTitle(title);

        String cityStr = tv_city.getText().toString().trim();
        // Text containing the "other" label leaves province and city unchanged. "X Y" splits into
        // province X and city Y, and a single name fills both.
        if (!cityStr.contains(getString(R.string.other))) {
            if (cityStr.contains(" ")) {
                String[] cities = cityStr.split(" ");
                event.setProvince(cities[0]);
                event.setCity(cities[1]);
            } else {
                event.setCity(cityStr);
                event.setProvince(cityStr);
            }
        }

        // 时间为空，则隐藏时间
        if (event.getStart_time() == 0 || event.getEnd_time() == 0) {
            eventVH.timeView.setVisibility(View.GONE);
        }
        // 如果图片地址为空则展示默认的背景图：
        if (TextUtils.isEmpty(event.cover_img)) {
            eventVH.coverImage.setImageURI(Uri.parse("res://drawable-nodpi/" + R.drawable.crew_event_default_bg));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the train picker result with code 101 is handled. The distance arrives as a
        // CrewRunTrain extra keyed by its simple class name, and its label follows the same rule
        // as initView.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            CrewRunTrain runTrain = (CrewRunTrain) data.getSerializableExtra(CrewRunTrain.class.getSimpleName());
            event.setMeter(runTrain.getValue());
            if (event.getMeter() == 21097) {
                tv_goal.setText(getString(R.string.crew_half_marathon_short) + "(21.097km)");
            } else if (event.getMeter() == 42195) {
                tv_goal.setText(getString(R.string.crew_full_marathon_short) + "(42.195km)");
            } else {
                tv_goal.setText(UnitConverter.formatKilometers(event.getMeter()) + "km");
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The hour and minute first shown in the time picker come from the field's current value.
        // When that value is 0, a default is used instead: now for the start, start plus one hour
        // for the end, and end minus one hour for the deadline.
        Calendar calendar1 = Calendar.getInstance();
        switch (pickerType) {
            case 1:
                calendar1.setTimeInMillis((event.getStart_time() == 0 ? System.currentTimeMillis() : event.getStart_time() * 1000L));
                break;
            case 2:
                // For example, a start of 1,000,000 s with an end of 0 presets the end at
                // 1,003,600 s, which is 3600 seconds later.
                calendar1.setTimeInMillis((event.getEnd_time() == 0 ? (event.getStart_time() + 60 * 60 * 1) * 1000L : event.getEnd_time() * 1000L));
                break;
            case 3:
                calendar1.setTimeInMillis(((event.getDeadline() == 0 ? (event.getEnd_time() - 60 * 60) : event.getDeadline()) * 1000L));
                break;
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_DARK, this, calendar1.get(Calendar.HOUR_OF_DAY),
                calendar1.get(Calendar.MINUTE), true) {
            @Override
            public void onStop() {
                //不执行任何操作
            }
        };
        timePickerDialog.show();
        // Stored after show() because onTimeSet only runs later, when the user confirms the time.
        pickedYear = year;
        pickedMonth = month;
        pickedDay = dayOfMonth;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        // Builds local time from the saved date and the picked clock time. Leftover milliseconds
        // from getInstance vanish in the division to seconds.
        calendar.set(pickedYear, pickedMonth, pickedDay, hourOfDay, minute, 0);
        long mils = calendar.getTimeInMillis();
        String time = simpleDateFormat.format(mils);
        // Seconds since the epoch as an int, the unit event stores.
        int tempCalendar = (int) (mils / 1000L);
        int textColor = getResources().getColor(R.color.darkgray);
        SpannableString ss = new SpannableString(time);
        ss.setSpan(new ForegroundColorSpan(textColor), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        switch (pickerType) {
            case 1:
                event.setStart_time(tempCalendar);
                tv_start_time.setText(ss);
                break;
            case 2:
                // The end must be strictly later than the start. An equal or earlier time is
                // refused and the old value kept.
                if (tempCalendar > event.getStart_time()) {
                    event.setEnd_time(tempCalendar);
                    tv_end_time.setText(ss);
                } else {
                    new MaterialDialog.Builder(getContext())
                            .content(R.string.end_time_cannot_before_start_time)
                            .positiveText(R.string.ok)
                            .show();
                }
                break;
            case 3:
                // The deadline may equal the end time but may not be later.
                if (tempCalendar <= event.getEnd_time()) {
                    event.setDeadline(tempCalendar);
                    tv_deadline.setText(ss);
                } else {
                    new MaterialDialog.Builder(getContext())
                            .content(getString(R.string.apply_time_must_before_end_time))
                            .positiveText(R.string.ok)
                            .show();
                }
                break;
        }
    }

    @Override
    public void showEventCrew(CrewV2 v2) {
        // Only the crew name reaches the preview card; the crew object is just stored.
        this.crew = v2;
        eventVH.setCrewName(crew.crewname);
    }

    @Override
    public void showEvent(CrewEventV2 v2) {
        // Each of the four steps below reads event, which is why they run here, right after it is
        // set.
        this.event = v2;
        setupPreviewLayout();
        loadProvinces();
        initView();
        bindListeners();

    }

    @Override
    public void showEventError(int errcode, String errmsg) {
        // Both error paths close the screen and still report RESULT_OK to the caller. The error
        // code and message are not used.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showActionError(int errcode, String errmsg) {
        setResult(RESULT_OK);
        finish();
    }
}
