/*
 * Collects a runner's entry details for a crew event and submits them. onCreate reads the event id
 * from the route, then asks the presenter for the event's required items and for stored one-key
 * profile info. The showApplyItems callback builds one labelled row per item into linearLayout and
 * records each input in inputViews; showOneKeyInfo prefills those rows. The commit menu item runs
 * submit, which checks for blanks, validates formats and joins the values into key=value pairs. An
 * entry with a customsize item first goes through the view model's sensitive-word check, whose
 * observed result starts joinEvent; any other entry joins at once, and onApplyResult closes the
 * screen with RESULT_OK on success.
 */
package co.evterix.crew.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.OneKeyInfoV2;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.event.ApplyItem;
import co.evterix.crew.viewmodel.InputSensitiveViewModel;
import co.evterix.crew.widget.CustomTwoSideForEditViewHolder;
import co.evterix.crew.widget.CustomTwoSideTextViewHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.core.UserManager;
import app.util.AreaDataLoader;
import app.util.KeyboardUtils;
import app.ui.dialog2.EmojiInputFilter;
import app.crew.ui.event.EventApplyCallback;
import crew.cache.CrewStateStore;
import crew.event.presenter.EventApplyView;
import crew.event.presenter.EventApplyPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 跑团赛事 - 提交个人信息界面
 */

@RouterActivity("crew_event_apply_v2")
public class CrewAppEventApplyActivity extends AppCompactBaseActivity implements EventApplyCallback {

    /**
     * Filled in by TorvaDor.inject in onCreate from the "event_id" route parameter. It is passed
     * unchanged to both showApplyItems and joinEvent.
     */
    @RouterField("event_id")
    public String mEventId;

    /**
     * Container for the item rows and their dividers; set by ButterKnife.bind in onCreate, so it
     * is null before that call.
     */
    @BindView(R2.id.linear)
    public LinearLayout linearLayout;

    /**
     * Loaded in onCreate; its crewid is the crew passed to both joinEvent calls.
     */
    public CrewStateV2 crewState;
    /**
     * Created in onCreate with this activity as its callback receiver.
     */
    public EventApplyView presenter;
    /**
     * Scoped to this activity by ViewModelProviders; its sensitive-word result is observed in
     * onCreate.
     */
    public InputSensitiveViewModel viewModel;


    //参数拼接好的字符串 key1=value1&key2=value2
    public String applyParams;

    //服务端要求提交的报名项信息
    public List<ApplyItem> applyItems = new ArrayList<>();

    //保存显示到界面上用户信息输入框的引用
    public ArrayMap<String/*报名项key_code*/, TextView> inputViews = new ArrayMap<>();

    /**
     * TorvaDor.inject must run before presenter.showApplyItems, because that call reads mEventId.
     * ButterKnife.bind must run before any items are built into linearLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_event_apply);
        setTitle(R.string.crew_regist_event);
        TorvaDor.inject(this);
        ButterKnife.bind(this);

        crewState = new CrewStateStore().getState();

        viewModel = ViewModelProviders.of(this).get(InputSensitiveViewModel.class);

        presenter = new EventApplyPresenter(this);
        presenter.showApplyItems(mEventId);
        // Both requests are made here; if the one-key info arrives before the items are built,
        // setInputText finds no rows and that info is not applied.
        presenter.loadOneKeyInfo();

        // The decor view's visible frame is used to measure the keyboard, and the padding goes on
        // the android.R.id.content view inside it.
        final View activityRootView = getWindow().getDecorView();
        final View contentView = activityRootView.findViewById(android.R.id.content);

        ViewTreeObserver vto = activityRootView.getViewTreeObserver();
        // Pads the content view by the keyboard height on each layout pass so the lower rows can
        // be scrolled into view while typing.
        vto.addOnGlobalLayoutListener(createKeyboardPaddingListener(activityRootView, contentView));

        viewModel.getSensitiveResult().observe(this, res -> {
            // A result of 1 means the custom size text was rejected; any other value, including
            // not reviewed, joins with applyParams as built by the last submit.
            if (res == 1) {
                //不通过
                showToast(R.string.custom_include_sensitive_and_motify);
            } else {
                // 通过、未审核(不加入审核)
                presenter.joinEvent(crewState.crewid, mEventId, applyParams);
            }
        });
    }

    /**
     * 根据服务端返回的报名项构建输入界面的view
     *
     * @param applyItemList 报名内容
     */
    public final void buildApplyItemViews(List<ApplyItem> applyItemList) {
        // Rows are only appended here; existing children of linearLayout are not removed first.
        linearLayout.setBackgroundResource(R.color.black_item);
        ApplyItem cityItem = null;
        ApplyItem provinceItem = null;
        ApplyItem provinceCityItem = null;
        // An explicit Iterator lets the (null) custom size item be removed during the scan without
        // a ConcurrentModificationException. The list is changed in place, and since
        // showApplyItems passes this.applyItems, later validation and parameter building see the
        // same filtered list.
        Iterator<ApplyItem> iterator = applyItemList.iterator();
        while (iterator.hasNext()) {
            ApplyItem item = iterator.next();
            if (item.getKey_code().equals("province")) {
                provinceItem = item;
                continue;
            }
            if (item.getKey_code().equals("city")) {
                cityItem = item;
                continue;
            }
            if (item.getKey_code().equals("province_city")) {
                provinceCityItem = item;
                continue;
            }
            //过滤掉名称为"(null)"的自定义尺码
            if (item.getKey_code().equals("customsize") && "(null)".equals(item.getKey_name())) {
                iterator.remove();
            }
        }
        //省、市两项合并为省市一项
        if (cityItem != null && provinceItem != null) {
            // Only when both province and city are present are they replaced by one province_city
            // row; a lone province or city stays as its own selector. An existing province_city
            // item is kept rather than added again. Example: [uname, province, city] becomes
            // [uname, province_city], with a new item appended at the end.
            applyItemList.remove(cityItem);
            applyItemList.remove(provinceItem);
            if (provinceCityItem == null) {
                provinceCityItem = new ApplyItem();
                provinceCityItem.setKey_code("province_city");
                provinceCityItem.setKey_name("省市");
                applyItemList.add(provinceCityItem);
            }
        }

        // Keys shown as tap-to-pick rows; every other key, including customsize, gets a free-text
        // EditText.
        List<String> selectors = new ArrayList<>();
        selectors.add("sex");
        selectors.add("province_city");
        selectors.add("province");
        selectors.add("city");
        selectors.add("blood_type");
        selectors.add("clothes_size");
        for (ApplyItem item : applyItemList) {
            View inputView;
            String key = item.getKey_code();


            if (selectors.contains(key)) { // 下拉选择
                CustomTwoSideTextViewHolder holder = new CustomTwoSideTextViewHolder(getLayoutInflater());
                // Labels come from getItemLabel, which falls back to the unknown string for keys
                // it does not list.
                holder.getLeftTextView().setText(key.equals("customsize") ? item.getKey_name() : getItemLabel(key));
                holder.getLeftTextView().setTextColor(getResources().getColor(R.color.crew_gray));
                holder.getRightTextView().setHint(getString(R.string.crew_plz_select, key.equals("customsize") ? item.getKey_name() : getItemLabel(key)));
                holder.getRightTextView().setHintTextColor(getResources().getColor(R.color.text_cell));
                holder.getRightTextView().setTextColor(getResources().getColor(R.color.white_tran_08));
                inputView = holder.rootView;

                // Selector rows register their right-hand TextView, so hasEmptyField and
                // buildApplyParams read the picked value from it.
                setupSelectorField(key, holder.rootView, holder.getRightTextView());
                inputViews.put(key, holder.getRightTextView());
            } else { // 输入框
                CustomTwoSideForEditViewHolder holder = new CustomTwoSideForEditViewHolder(getLayoutInflater());
                holder.getLeftTextView().setText(key.equals("customsize") ? item.getKey_name() : getItemLabel(key));
                holder.getLeftTextView().setTextColor(getResources().getColor(R.color.crew_gray));
                holder.getRightEditText().setHint(getString(R.string.crew_plz_input, key.equals("customsize") ? item.getKey_name() : getItemLabel(key)));
                holder.getRightEditText().setHintTextColor(getResources().getColor(R.color.text_cell));
                holder.getRightEditText().setTextColor(getResources().getColor(R.color.white_tran_08));
                inputView = holder.rootView;
                // These free-text fields reject emoji through EmojiInputFilter.
                if (key.equals("uname") || key.equals("emergency_contact") || key.equals("addr") || key.equals("remark")) {
                    holder.getRightEditText().setFilters(new InputFilter[]{new EmojiInputFilter(this, "")});
                }
                // setFilters replaces the whole filter array, so customsize gets the emoji filter
                // and a 30-character cap in a single call.
                if (key.equals("customsize")) {
                    holder.getRightEditText().setFilters(new InputFilter[]{new EmojiInputFilter(this, ""), new InputFilter.LengthFilter(30)});
                }

                // Text rows register the EditText under the item key; a repeated key replaces the
                // earlier entry in the ArrayMap.
                inputViews.put(key, holder.getRightEditText());

                // Also installs the Enter-key handler on every text row.
                setupInputType(key, holder.getRightEditText());
            }


            // Each row is followed by a 0.5dp divider indented 16dp from the left.
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(0.5f));
            lineLp.leftMargin = dpToPx(16f);
            View line = new View(this);
            line.setLayoutParams(lineLp);
            line.setBackgroundColor(Color.parseColor("#3E3F45"));

            linearLayout.addView(inputView);
            linearLayout.addView(line);
        }

        // Drops the divider after the last row; with an empty list nothing was added and nothing
        // is removed.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
        }
    }

    @Override
    public void showApplyItems(List<ApplyItem> itemList) {
        // The list is stored before building because buildApplyItemViews edits it in place and
        // later steps iterate applyItems.
        this.applyItems = itemList;
        buildApplyItemViews(applyItems);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The commit action always shows in the bar; it is recognised by its title text in
        // onOptionsItemSelected.
        menu.add(R.string.commit).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // Matches on the localized title string, since the item was added without an id.
        if (title.equals(getString(R.string.commit))) {
            submit();
            return true;
        }

        return super.onOptionsItemSelected(title);
    }

    /**
     * 是否有必填项信息为空
     */
    public boolean hasEmptyField() {
        // Checks every remaining item and stops at the first blank one. Each key must have a row
        // in inputViews; both come from the same buildApplyItemViews pass.
        for (ApplyItem item : applyItems) {
            TextView textView = inputViews.get(item.getKey_code());
            String value = textView.getText().toString();
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public String getInputText(String key) {
        // Returns an empty string for keys without a row, for example province after it was merged
        // into province_city.
        if (inputViews.containsKey(key)) {
            return inputViews.get(key).getText().toString();
        }
        return "";
    }

    public void setInputText(String key, String value) {
        if (inputViews.containsKey(key)) {
            TextView tv = inputViews.get(key);
            // remark rows get a maximum width of 50 ems before the text is set; keys without a row
            // are ignored, so profile values for fields the event does not ask for are dropped.
            if (key.equals("remark")) {
                tv.setMaxEms(50);
            }
            tv.setText(value);
        }
    }

    public final void setupSelectorField(String key, View field, TextView textView) {
        final String[] items;

        if (key.equals("sex")) {
            // sex is preset from the signed-in user: gender 1 shows male, 2 female, any other
            // value unknown.
            int gender = UserManager.getUserInfo().getGender();
            textView.setText(gender == 1 ? getString(R.string.male) : gender == 2 ? getString(R.string.female) : getString(R.string.unknow));
            items = getResources().getStringArray(R.array.user_sexs);
        } else if (key.equals("blood_type")) {
            items = getResources().getStringArray(R.array.blood_types);
        } else if (key.equals("clothes_size")) {
            items = getResources().getStringArray(R.array.clothes_size);
        } else if (key.equals("province")) {
            items = AreaDataLoader.getProvinces();
        } else if (key.equals("province_city")) {
            items = AreaDataLoader.getProvinces();
        } else {
            // Keys such as city get an empty list here; city's list is worked out at tap time.
            items = new String[0];
        }

        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // items is fixed at setup, but city needs the province selected now, so it is
                // replaced below.
                String[] cities = items;
                if (key.equals("province_city")) {
                    showProvinceDialog(textView);
                    return;
                }
                if (key.equals("city")) {
                    String province = getInputText("province");
                    // city depends on the province row; an empty province blocks the picker with a
                    // toast.
                    if (TextUtils.isEmpty(province)) {
                        showToast(R.string.crew_plz_select_province_first);
                        return;
                    }
                    cities = AreaDataLoader.getCities(province);
                }
                new MaterialDialog.Builder(v.getContext())
                        .positiveColor(getResources().getColor(R.color.crew_md_button))
                        .negativeColor(getResources().getColor(R.color.crew_md_button))
                        .widgetColor(getResources().getColor(R.color.crew_md_button))
                        .items(cities)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The picked text becomes the row value that buildApplyParams
                                // submits.
                                textView.setText(text);
                            }
                        })
                        .show();
            }
        });
    }

    public final void setupInputType(String key, EditText tvInput) {
        List<String> numberFields = new ArrayList<>();
        numberFields.add("phone");
        numberFields.add("emergency_phone");

        // phone and emergency_phone take digits only, email gets the email variation, and other
        // keys keep the layout's input type.
        if (numberFields.contains(key)) {
            tvInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (key.equals("email")) {
            tvInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        tvInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and is consumed, so the EditText does not handle it
                // further.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.hideKeyboard((EditText) v);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 用一键填写的用户信息填充输入框
     */
    public final void fillFromOneKeyInfo(OneKeyInfoV2 info) {
        // Each value is applied only when non-empty, so a blank profile field leaves the row's
        // current text unchanged.
        if (!TextUtils.isEmpty(info.getName())) {
            setInputText("uname", info.getName());
        }
        if (!TextUtils.isEmpty(info.getIdentification())) {
            setInputText("id", info.getIdentification());
        }
        if (!TextUtils.isEmpty(info.getCellnumber())) {
            setInputText("phone", info.getCellnumber());
        }

        if (!TextUtils.isEmpty(info.getProvince())) {
            // province, city and province_city are each tried; after a merge only province_city
            // has a row, so the separate province and city values have no effect.
            setInputText("province", info.getProvince());
        }
        if (!TextUtils.isEmpty(info.getCity())) {
            setInputText("city", info.getCity());
        }
        if (!TextUtils.isEmpty(info.getProvince_city())) {
            setInputText("province_city", info.getProvince_city());
        }

        if (!TextUtils.isEmpty(info.getAddress())) {
            setInputText("addr", info.getAddress());
        }
        if (!TextUtils.isEmpty(info.getEmail())) {
            setInputText("email", info.getEmail());
        }
        if (!TextUtils.isEmpty(info.getBloodtype())) {
            setInputText("blood_type", info.getBloodtype());
        }
        if (!TextUtils.isEmpty(info.getClothsSize())) {
            setInputText("clothes_size", info.getClothsSize());
        }
        if (!TextUtils.isEmpty(info.getEmergencyContact())) {
            setInputText("emergency_contact", info.getEmergencyContact());
        }
        if (!TextUtils.isEmpty(info.getEmergencyContactCell())) {
            setInputText("emergency_phone", info.getEmergencyContactCell());
        }

        if (!TextUtils.isEmpty(info.getRemark())) {
            setInputText("remark", info.getRemark());
        }
    }

    /**
     * Order matters: blanks first, then formats, then building the parameters, which also starts
     * the join.
     */
    public final void submit() {
        if (hasEmptyField()) {
            showToast(R.string.crew_plz_complete_information);
            return;
        }
        // validateInputs returns true on failure, after it has already shown a toast.
        if (validateInputs()) {
            return;
        }
        // buildApplyParams itself calls joinEvent or starts the sensitive check; the returned
        // string is kept for the sensitive-check observer in onCreate.
        applyParams = buildApplyParams();

    }

    /**
     * 通过报名参数名称获取显示名称
     */
    public final String getItemLabel(String keyCode) {
        // Keys not in the switch, such as customsize, fall back to the unknown label.
        int resId = R.string.unknow;
        switch (keyCode) {
            case "uname":
                resId = R.string.crew_event_apply_item_name;
                break;
            case "id":
                resId = R.string.crew_event_apply_item_identification;
                break;
            case "sex":
                resId = R.string.crew_event_apply_item_sex;
                break;
            case "phone":
                resId = R.string.crew_event_apply_item_phone;
                break;
            case "province":
                resId = R.string.crew_event_apply_item_province;
                break;
            case "city":
                resId = R.string.crew_event_apply_item_city;
                break;
            case "province_city":
                resId = R.string.crew_event_applyitem_province_city;
                break;
            case "addr":
                resId = R.string.crew_event_apply_item_address;
                break;
            case "email":
                resId = R.string.crew_event_apply_item_contact_email;
                break;
            case "blood_type":
                resId = R.string.crew_event_apply_item_blood_type;
                break;
            case "emergency_contact":
                resId = R.string.crew_event_apply_item_emergency_contact_name;
                break;
            case "emergency_phone":
                resId = R.string.crew_event_apply_item_emergency_contact_phone;
                break;
            case "clothes_size":
                resId = R.string.crew_event_apply_item_cloth_size;
                break;
            case "remark":
                resId = R.string.crew_event_apply_item_remark;
                break;
        }
        return getString(resId);
    }

    //构建参数参数字符串  key1=value1&key2=value2
    public String buildApplyParams() {

        boolean hasCustomizeSize = false;

        StringBuilder sb = new StringBuilder();
        // Pairs follow applyItems order and values are appended as typed, with no encoding.
        // Example: uname=AB and phone=13800000000 give uname=AB&phone=13800000000.
        for (ApplyItem item : applyItems) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String keyCode = item.getKey_code();
            // Every item is expected to have a row, since both come from buildApplyItemViews over
            // the same list.
            String inputValue = inputViews.get(item.getKey_code()).getText().toString();

            sb.append(keyCode).append("=").append(inputValue);

            // A customsize value goes to the sensitive-word check, and the join then waits for the
            // observer in onCreate.
            if (item.getKey_code().equals("customsize")) {
                hasCustomizeSize = true;
                viewModel.checkSensitive(inputValue, "crew.event.invalid");
            }
        }

        // Without customsize there is nothing to check, so the join starts immediately with the
        // built string.
        if (!hasCustomizeSize) {
            presenter.joinEvent(crewState.crewid, mEventId, sb.toString());
        }

        return sb.toString();
    }

    @Override
    public void showOneKeyInfo(final OneKeyInfoV2 oneKeyInfo) {
        fillFromOneKeyInfo(oneKeyInfo);
    }

    @Override
    public void showCustomExceptionToast(Throwable throwable) {
        // Shows the throwable's message directly as a short toast.
        Toast.makeText(CrewAppEventApplyActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApplyResult(boolean isSuccess, String msg) {
        // Success returns RESULT_OK to the caller and closes; failure keeps the screen open with
        // the returned message, and msg + "" turns a null message into the text null.
        if (isSuccess) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showToast(msg + "");
        }
    }

    /**
     * Returns true on the first failing item after showing that item's toast; false means all
     * checks passed. Values are trimmed first, and keys without a case pass unchecked.
     */
    public final boolean validateInputs() {
        for (ApplyItem item : applyItems) {
            String type = item.getKey_code();
            String value = inputViews.get(item.getKey_code()).getText().toString().trim();
            switch (type) {
                case "id":
                    // Expects 18 characters: 17 digits followed by one final check character.
                    Pattern patternId = Pattern.compile("^[0-9]{17}[0-9|X|x]{1}");
                    boolean isMatch = patternId.matcher(value).matches();
                    String log = "checkTheUserInfo: " + isMatch;
                    if (!isMatch) {
                        showToast(R.string.crew_format_of_id_is_not_correct);
                        return true;
                    }
                    break;
                case "phone":
                    // Eleven digits starting with 1: 13800000000 passes, while 23800000000 and
                    // 1380000000 fail.
                    Pattern patternPhone = Pattern.compile("^1{1}[0-9]{10}$");
                    isMatch = patternPhone.matcher(value).matches();
                    log = "checkTheUserInfo: " + isMatch;
                    if (!isMatch) {
                        showToast(R.string.crew_format_of_phone_is_not_correct);
                        return true;
                    }
                    break;
                case "uname":
                    // Trimmed name length must be 2 to 20 characters; one character or 21
                    // characters fail.
                    int nameLength = value.length();
                    if (nameLength < 2 || nameLength > 20) {
                        showToast(R.string.crew_format_of_name_is_not_correct);
                        return true;
                    }
                    break;
                case "emergency_contact":
                    int contactLength = value.length();
                    if (contactLength < 2 || contactLength > 20) {
                        showToast(R.string.crew_format_of_ec_is_not_correct);
                        return true;
                    }
                    break;
                case "emergency_phone":
                    Pattern patternEmergPhone = Pattern.compile("^1{1}[0-9]{10}$");
                    isMatch = patternEmergPhone.matcher(value).matches();
                    log = "checkTheUserInfo: " + isMatch;
                    if (!isMatch) {
                        showToast(R.string.crew_format_of_ecp_is_not_correct);
                        return true;
                    }
                    break;
                case "email":
                    // Requires a local part, @, one or more domain labels, and a final label of at
                    // least two letters.
                    Pattern patternEmail = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)*\\.[a-zA-Z]{2,}$");
                    isMatch = patternEmail.matcher(value).matches();
                    log = "checkTheUserInfo: " + isMatch;
                    if (!isMatch) {
                        showToast(R.string.crew_format_of_email_is_not_correct);
                        return true;
                    }
                case "remark":
                    // Remarks longer than 50 characters are rejected.
                    if (value.length() > 50) {
                        showToast(R.string.remark_input_more_than_50);
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Returns a listener that keeps the content view's bottom padding equal to the keyboard
     * height.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener createKeyboardPaddingListener(View activityRootView, View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                Context context = activityRootView.getContext();
                int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                // Keyboard height is the screen height minus the bottom of the visible frame: a
                // 2000px screen with a visible bottom of 1200px gives 800px of padding; with no
                // keyboard the two match and padding returns to 0.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight != 0) {
                    // Padding is changed only when it differs, so an unchanged height does not
                    // request a new layout and call this listener again.
                    if (contentView.getPaddingBottom() != keypadHeight) {
                        contentView.setPadding(0, 0, 0, keypadHeight);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    /**
     * Set together only when a city is picked in showProvinceDialog; both stay null until then.
     */
    public String selectedProvince;
    public String selectedCity;

    /**
     * Two chained dialogs: picking a province opens the city list for it, and picking a city
     * writes the result into textView; the only button on each is labelled cancel.
     */
    public final void showProvinceDialog(TextView textView) {
        String[] provinceNames = AreaDataLoader.getProvinces();
        new MaterialDialog.Builder(getContext())
                .title(R.string.crew_choice_province)
                .items(provinceNames)
                .positiveText(R.string.cancel)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Reads the name by index from the array shown rather than from the
                        // callback text.
                        final String province = provinceNames[which];
                        final String[] cityNames = AreaDataLoader.getCities(province);
                        new MaterialDialog.Builder(getContext())
                                .title(R.string.crew_choice_city)
                                .items(cityNames)
                                .positiveText(R.string.cancel)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        selectedCity = cityNames[which];
                                        selectedProvince = province;

                                        // The row value is the province and city joined by one
                                        // space, and that text is what buildApplyParams submits
                                        // for province_city.
                                        textView.setText(getSelectedProvince() + " " + getSelectedCity());
                                    }
                                })
                                .show();
                    }
                }).show();
    }


    public String getSelectedCity() {
        return selectedCity;
    }

    public String getSelectedProvince() {
        return selectedProvince;
    }
}
