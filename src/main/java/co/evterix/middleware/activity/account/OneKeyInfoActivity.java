/*
 * Shows a registration form prefilled from a locally cached record and hands the validated fields
 * to a presenter. The user picks blood type, clothes size, province, city and ID type from list
 * dialogs, and the two phone area codes from a separate picker screen that answers on request
 * codes 1 and 2. onCreate binds the views, reads the cached record, fills the form through
 * initView and then loads the province list. The province and city pickers share selectedProvince,
 * selectedCity, provinces and cities, which are filled from bundled JSON assets. Masked phone
 * numbers taken from the cache are swapped back to the stored numbers on submit unless the user
 * typed new ones. The presenter reports success through showMessage, which closes the screen.
 */
package co.evterix.middleware.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.marathon.bean.one_key.OneKeyInfo;
import co.evterix.middleware.R;
import co.evterix.middleware.widget.onekey.IdEditTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.core.UserInfo;
import app.core.UserManager;
import app.loading.BaseLoading;
import app.util.AssetReader;
import app.util.KeyValueStore;
import app.util.CityNameUtils;
import app.user.contact.PhoneMasker;
import marathon.prefs.onekey.OneKeyInfoCache;
import app.onekey.presenter.OneKeyContract;
import app.onekey.presenter.OneKeyPresenter;
import app.onekey.view.callback.OneKeyCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("registration_form")
public class OneKeyInfoActivity extends AppCompactBaseActivity implements OneKeyCallback {
    @BindView(R.id.edt_info_name)
    public EditText edt_info_name;
    @BindView(R.id.edt_info_identification)
    public IdEditTextView edt_info_identification;
    @BindView(R.id.edt_info_cell)
    public EditText edt_info_cell;
    @BindView(R.id.edt_info_address)
    public EditText edt_info_address;
    @BindView(R.id.edt_info_email)
    public EditText edt_info_email;
    @BindView(R.id.tv_info_blood)
    public TextView tv_info_blood;
    @BindView(R.id.tv_info_clothes)
    public TextView tv_info_clothes;
    @BindView(R.id.tv_info_province)
    public TextView tv_info_province;
    @BindView(R.id.tv_info_city)
    public TextView tv_info_city;
    @BindView(R.id.edt_info_contact_name)
    public EditText edt_info_contact_name;
    @BindView(R.id.edt_info_contact_cell)
    public EditText edt_info_contact_cell;
    @BindView(R.id.tv_phone_code)
    public TextView tvPhoneCode;
    @BindView(R.id.tv_contact_phone_code)
    public TextView tvContactPhoneCode;

    @BindView(R.id.id_type_name_text_view)
    public TextView id_type_name_text_view;

    /**
     * Cached record read in onCreate. fillForm reads from it, the ID type dialog writes
     * identificationtype into it, and submitForm falls back to its stored phone numbers.
     */
    public OneKeyInfo info;

    public OneKeyContract presenter;
    /**
     * Province names from province.json. Dialog positions index this array directly, so the list
     * shown in a dialog must keep the same length and order.
     */
    public String[] provinces;
    /**
     * Empty means no province is chosen yet, and showCityDialog then opens the province dialog
     * instead.
     */
    public String selectedProvince = "";
    public String[] cities;
    /**
     * Reset to empty whenever a new province is picked, so an old city never sticks to a new
     * province.
     */
    public String selectedCity = "";
    public String[] bloodTypes;
    public String[] clothesSizes;
    public OneKeyInfoCache infoRepository;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekey_info);
        setTitle(R.string.one_key2apply);

        ButterKnife.bind(this);
        infoRepository = new OneKeyInfoCache();
        presenter = new OneKeyPresenter(this, new BaseLoading(this));
        info = infoRepository.getOneKeyInfo();

        // Records in the default key-value store that this form has been opened.
        KeyValueStore.getDefault().putBoolean("one_key_has_looked", true);

        initView();

        loadProvinces();
    }

    /**
     * Turns each element of the province.json array into a string. A JSONException is caught and
     * ignored, so if parsing fails, provinces keeps whatever it held before.
     */
    public final void loadProvinces() {
        try{
            String provinceJson = new AssetReader(this).readAsset("province.json");
            JSONArray ja = new JSONArray(provinceJson);
            provinces = new String[ja.length()];
            for(int i = 0; i < ja.length(); i++){
                provinces[i] = ja.get(i).toString();
            }
        }catch (JSONException e){
        }
    }

    /**
     * The option arrays are loaded before fillForm. The touch listeners are attached after it, so
     * the first touch clears the masked numbers that fillForm may have written.
     */
    public final void initView() {
        bloodTypes = getResources().getStringArray(R.array.blood_types);
        clothesSizes = getResources().getStringArray(R.array.clothes_size);

        fillForm(info);

        edt_info_cell.setOnTouchListener(new ClearTextOnTouchListener(edt_info_cell));
        edt_info_contact_cell.setOnTouchListener(new ClearTextOnTouchListener(edt_info_contact_cell));
    }

    @OnClick(R.id.tv_info_blood)
    public void onBlood(View v) {
        showBloodTypeDialog();
    }

    @OnClick(R.id.tv_info_clothes)
    public void onClothesSize(View v){
        showClothesSizeDialog();
    }

    /**
     * Picking an item copies bloodTypes[position] into the label. The positive button only closes
     * the dialog.
     */
    public final void showBloodTypeDialog() {
        new MyMaterialDialog.Builder(getContext())
                .title(R.string.mid_choice)
                .positiveText(R.string.cancel)
                .items(bloodTypes).
                itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        tv_info_blood.setText(bloodTypes[position]);
                    }
                })
                .show();
    }

    public final void showClothesSizeDialog(){
        new MyMaterialDialog.Builder(getContext())
                .title(R.string.mid_choice)
                .positiveText(R.string.cancel)
                .items(clothesSizes).
                itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        tv_info_clothes.setText(clothesSizes[position]);
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_info_city)
    public void onCity(View v) {
        showCityDialog();
    }

    @OnClick(R.id.tv_phone_code)
    public void onPhoneCode(View v) {
        // Request code 1 marks the result as the user's own area code; onActivityResult sends it
        // to tvPhoneCode.
        TorvaDor.getInstance().startActivityForResult(this, "priradex://country_phone_code", 1);
    }

    @OnClick(R.id.tv_contact_phone_code)
    public void onContactPhoneCode(View view) {
        // Request code 2 sends the picked code to the emergency contact's area code label instead.
        TorvaDor.getInstance().startActivityForResult(this, "priradex://country_phone_code", 2);
    }

    public final void showCityDialog() {
        // a city can only be chosen once a province is known
        if(TextUtils.isEmpty(selectedProvince))
            showProvinceDialog();
        else{
            // Searches provinces for the chosen name. If there is no match, index stays 0. For
            // example, a restored province missing from province.json loads the first province's
            // cities, and loadCities then overwrites selectedProvince with that first name.
            int index = 0;
            for(int i = 0; i < provinces.length; i++){
                if(selectedProvince.equals(provinces[i])){
                    index = i;
                    break;
                }
            }
            loadCities(index);
            // The dialog shows localized names, but the callback stores the raw entry from cities
            // at the same position.
            String[] citiesN = CityNameUtils.localizeNames(cities);
            new MyMaterialDialog.Builder(getContext())
                    .title(R.string.mid_choice_city)
                    .positiveText(R.string.cancel)
                    .items(citiesN).
                    itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            selectedCity = cities[position];
                            tv_info_city.setText(selectedCity);
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.tv_info_province)
    public void onProvince(View v) {
        showProvinceDialog();
    }

    /**
     * On selection this stores the raw province name, loads its cities and resets the city label
     * to the placeholder. It then calls performClick on the city label, which runs onCity. Because
     * selectedProvince is now set, showCityDialog opens the city list right away.
     */
    public final void showProvinceDialog() {
        String[] provN = CityNameUtils.localizeNames(provinces);
        new MyMaterialDialog.Builder(getContext())
                .title(R.string.mid_choice_province)
                .positiveText(R.string.cancel)
                .items(provN).
                itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        selectedProvince = provinces[position];
                        loadCities(position);
                        tv_info_province.setText(selectedProvince);
                        selectedCity = "";
                        tv_info_city.setText(R.string.city);
                        tv_info_city.performClick();
                    }
                })
                .show();
    }

    /**
     * Sets selectedProvince to the name at provinceIndex, then reads city.json as an object keyed
     * by province name and copies that province's array into cities. If the key is missing,
     * getJSONArray throws a JSONException, which is caught, and cities keeps its previous list.
     */
    public final void loadCities(int provinceIndex){
        String province = "";
        if(provinces != null){
            province = provinces[provinceIndex];
            selectedProvince = province;
        }


        try{
            String provinceJson = new AssetReader(this).readAsset("city.json");
            JSONObject jobj = new JSONObject(provinceJson);
            JSONArray ja = jobj.getJSONArray(provinces[provinceIndex]);
            cities = new String[ja.length()];
            for(int i = 0; i < ja.length(); i++){
                cities[i] = ja.get(i).toString();
            }
        }catch (JSONException e){
        }
    }

    /**
     * Does nothing when there is no cached record. Each text field is set only when the cached
     * value is non-empty, so empty values leave the layout's default text.
     */
    public final void fillForm(OneKeyInfo info) {
        if(info == null)
            return;
        if (!TextUtils.isEmpty(info.getName())) {
            edt_info_name.setText(info.getName());
        }
        if (!TextUtils.isEmpty(info.getIdentification())) {

            edt_info_identification.setRealId(info.getIdentification());
            edt_info_identification.setMasked(true);
        }
        String phone = info.getCellNumber();
        if (!TextUtils.isEmpty(phone)) {
            // stored numbers may carry an area code prefix separated by '-'
            if(phone.contains("-"))
                phone = phone.split("-")[1];
            String protected_phone = PhoneMasker.maskPhone(phone);
            edt_info_cell.setText(protected_phone);
        }

        if(!TextUtils.isEmpty(info.getCellType())){
            tvPhoneCode.setText(info.getCellType());
        }

        // The user's extra profile fills in province and city only when the cached record lacks
        // them.
        UserInfo userInfo = UserManager.getUserInfo();
        if (!TextUtils.isEmpty(info.getProvince())) {
            selectedProvince = info.getProvince();
        } else {
            selectedProvince = UserExtra.get(userInfo.getUid()).getProvince();
        }
        // The province list is reloaded here so that showCityDialog can find the index of the
        // restored province.
        loadProvinces();
        tv_info_province.setText(selectedProvince);

        if (!TextUtils.isEmpty(info.getCity())) {
            selectedCity = info.getCity();
        } else {
            selectedCity = UserExtra.get(userInfo.getUid()).getCity();
            tv_info_province.setText(selectedProvince);
        }
        tv_info_city.setText(selectedCity);


        if (!TextUtils.isEmpty(info.getAddress())) {
            edt_info_address.setText(info.getAddress());
        }
        if (!TextUtils.isEmpty(info.getEmail())) {
            edt_info_email.setText(info.getEmail());
        }
        if (!TextUtils.isEmpty(info.getBloodtype())) {
            tv_info_blood.setText(info.getBloodtype());
        }
        if(!TextUtils.isEmpty(info.getClothsSize())){
            tv_info_clothes.setText(info.getClothsSize());
        }
        if (!TextUtils.isEmpty(info.getEmergencyContact())) {
            edt_info_contact_name.setText(info.getEmergencyContact());
        }
        if(!TextUtils.isEmpty(info.getEmergencyContactCell())){
            String contactCell = info.getEmergencyContactCell();
            if(contactCell.contains("-"))
                contactCell = contactCell.split("-")[1];
            String protected_phone = PhoneMasker.maskPhone(contactCell);
            edt_info_contact_cell.setText(protected_phone);
        }

        if(!TextUtils.isEmpty(info.getEmergencyContactCellType())){
            tvContactPhoneCode.setText(info.getEmergencyContactCellType());
        }

        String[] id_type_array = getResources().getStringArray(R.array.id_type_name);
        // identificationtype is 1-based: a value of 1 shows the first id_type_name entry. A value
        // of 0 or one past the array length leaves the label unchanged.
        if (info.identificationtype >= 1 && info.identificationtype <= id_type_array.length) {
            id_type_name_text_view.setText(id_type_array[info.identificationtype - 1]);
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit(View v) {
        submitForm();
    }

    /**
     * Reads every field from the views, but the ID number comes from getRealId rather than the
     * masked text on screen. The checks run in a fixed order, and the first one that fails shows a
     * toast and returns. Identification, province, city, blood type and clothes size are not
     * checked here.
     */
    public final void submitForm() {
        String name = edt_info_name.getText().toString();
        String identification = edt_info_identification.getRealId();
        String province = tv_info_province.getText().toString();
        String city = tv_info_city.getText().toString();
        String address = edt_info_address.getText().toString();
        String email = edt_info_email.getText().toString();
        String bloodType = tv_info_blood.getText().toString();
        String clothesSize = tv_info_clothes.getText().toString();
        String contactName = edt_info_contact_name.getText().toString();
        String contactPeoplephoneAreaCode = tvPhoneCode.getText().toString().trim();
        String contactPeoplecontactPhoneAreaCode = tvContactPhoneCode.getText().toString().trim();
        String mobilePhoneNumber = edt_info_cell.getText().toString();
        String contactPeoplePhone = edt_info_contact_cell.getText().toString();

        // a masked number was left untouched, so the stored one is submitted
        if(mobilePhoneNumber.contains("*"))
            mobilePhoneNumber = info.getCellNumber();
        if(contactPeoplePhone.contains("*"))
            contactPeoplePhone = info.getEmergencyContactCell();
        if (TextUtils.isEmpty(name)) {

            showToast(getString(R.string.cannot_empty, getString(R.string.name)));
            return;
        }
        // A one-character name passes the empty check but is rejected here with the wrong-format
        // message.
        if (name.length() < 2) {
            showToast(getString(R.string.mid_fill_wrong, getString(R.string.name)));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.cannot_empty, getString(R.string.email)));
            return;
        }
        if (TextUtils.isEmpty(mobilePhoneNumber)) {
            showToast(getString(R.string.cannot_empty, getString(R.string.mid_cell_account)));
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast(getString(R.string.cannot_empty, getString(R.string.address)));
            return;
        }
        if (TextUtils.isEmpty(contactName)) {
            showToast(getString(R.string.cannot_empty, getString(R.string.emergency_contact_name)));
            return;
        }
        if (contactName.length() < 2) {
            showToast(getString(R.string.mid_fill_wrong, getString(R.string.emergency_contact_name)));
            return;
        }
        if (TextUtils.isEmpty(contactPeoplePhone)) {
            showToast(getString(R.string.cannot_empty, getString(R.string.emergency_contact_phone)));
            return;
        }

        // The ID type sent is the cached one, or the one picked most recently in the ID type
        // dialog.
        presenter.submitDetails(name, info.identificationtype, identification, contactPeoplephoneAreaCode, mobilePhoneNumber, province, city, address, email, bloodType, clothesSize, contactName, contactPeoplecontactPhoneAreaCode, contactPeoplePhone);
    }

    @Override
    public void showOneKeyInfo(OneKeyInfo info) {}

    @Override
    public void showMessage(String takeEffectTime) {
        showToast(R.string.save_success);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    String phoneCode = data.getStringExtra("phone_code");
                    if (!TextUtils.isEmpty(phoneCode)) {
                        if (requestCode == 1) {
                            tvPhoneCode.setText(phoneCode);
                        } else {
                            tvContactPhoneCode.setText(phoneCode);
                        }
                    }
                    break;
            }
        }
    }

    // clears the masked number on first touch so a new one can be typed
    public class ClearTextOnTouchListener implements View.OnTouchListener{
        public EditText editText;

        public ClearTextOnTouchListener(EditText editText){
            this.editText = editText;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            editText.setText("");
            // Removing the listener makes the clearing happen once, so later touches do not wipe
            // what the user typed.
            editText.setOnTouchListener(null);
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places the cursor.
            return false;
        }
    }


    /**
     * The dialog position is 0-based. Storing position + 1 keeps identificationtype matching the
     * 1-based lookup in fillForm; for example, the second entry is stored as 2.
     */
    @OnClick(R.id.select_id_type_view)
    public void onSelectIdTypeClick(View view) {
        new MyMaterialDialog.Builder(this)
                .items(R.array.id_type_name).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                id_type_name_text_view.setText(text);
                info.identificationtype = position + 1;
            }
        }).negativeText(R.string.cancel).show();
    }
}
