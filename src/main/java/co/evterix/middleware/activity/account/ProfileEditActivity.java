/*
 * Shows and edits the signed-in user's profile: avatar, gender, weight, height, birthday,
 * location, nickname and introduction. It also links to the password, QR code and one-key info
 * screens. onResume renders cached data through initView and asks the one-key presenter for fresh
 * details. Each picker writes its choice into a field and calls updateProfile with a type code,
 * which sends the matching fields to the edit presenter. The onMyInfo reply re-renders the page
 * and broadcasts the updated info over EventBus. An avatar change runs pick, square crop,
 * compression and upload, then updateProfile(1), and onActivityResult carries the steps between
 * screens.
 */
package co.evterix.middleware.activity.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.IBindInfo;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.BasicUser;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.rx.RxRouter;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.dialog.JoyCalendarView;
import co.evterix.marathon.bean.one_key.OneKeyInfo;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.user.activity.edit.ProfileEditPwdActivity;
import co.evterix.user.activity.edit.ProfileEditPwdWithPhoneActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fennetec.EmojParser;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.yalantis.ucrop.UCrop;

import rx.android.schedulers.AndroidSchedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.user.cache.UserInfoCache;
import app.user.cache.UserExtraCache;
import app.user.cache.UserLevelManager;
import app.loading.BaseLoading;
import app.analytics.IoUtils;
import app.util.CityNameUtils;
import app.util.image.ImagePicker;
import app.util.DeviceUtils;
import app.util.BytesDecoder;
import app.util.ImageLoader;
import app.util.FileUtils;
import app.util.image.ImageCompressor;
import app.user.info.UserEditPresenter;
import app.user.callback.MyInfoCallback;
import app.api.misc2.ImageUrls;
import marathon.prefs.onekey.OneKeyInfoCache;
import app.onekey.presenter.OneKeyContract;
import app.onekey.presenter.OneKeyPresenter;
import app.onekey.view.callback.OneKeyCallback;
import app.onekey.view.callback.OneKeyMarker;
import app.rx.SafeSubscriber;
import app.user.cache2.BindCache;
import app.avatar.db.AvatarEqptDao;
import app.avatar.toggle.AvatarUpdateEvent;
import app.model.holder.ids.MyInfoLoadedEvent;
import app.run.advert.RegisterTestHolder;
import app.widget.dialog.picker.BirthdayDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息编辑页
 */
@RouterActivity("profile_edit")
public class ProfileEditActivity extends AppCompactBaseActivity implements MyInfoCallback, OneKeyCallback, OneKeyMarker {

    /**
     * Set only by FaceUploadTask once an upload returns a path, and kept as the latest uploaded
     * avatar location.
     */
    public String avatarUrl = "";
    /**
     * onCreate sets both location fields to the mid_default_city string. They are overwritten only
     * when a city is picked, and updateProfile(3) sends them together.
     */
    public String province = ""; // 所在地-省
    public String city = "";
    public String newNickname = "";
    /**
     * Holds the last code passed to updateProfile; that method lists what each value sends.
     */
    public int refreshType; // 要刷新哪种类型
    /**
     * 1 is male and 2 is anything else, as mapped by showGenderPicker; initView reloads it from
     * the stored profile.
     */
    public int gender = 1; // 性别
    public int weight = 60;
    public int height = 170;
    /**
     * Kept as yyyyMMdd text; showBirthdayPicker overwrites it just before sending with type 7.
     */
    public String birthday = "19001111"; // 出生日期
    /**
     * Once set, onMyInfo clears the stored avatar equipment and posts an AvatarUpdateEvent. The flag is
     * never reset here, so this repeats on every later profile update.
     */
    public boolean sexChanged; // 是否改变过性别
    public String[] provinces; // 可选省份
    public String[] cities; // 可选城市
    /**
     * Loaded from R.array.user_sexs. The gender picker compares the chosen label with
     * R.string.male, so one entry must match that text exactly or every choice maps to 2.
     */
    public String[] sexOptions;
    /**
     * Filled in onCreate with labels like "72 kg". The pickers both search and parse these
     * strings, so the " kg" and " cm" suffix format must stay.
     */
    public String[] weightOptions;
    public String[] heightOptions;

    @BindView(R2.id.view_height_dot)
    public View view_height_dot;

    @BindView(R2.id.view_birthday_dot)
    public View view_birthday_dot;

    @BindView(R2.id.img_edit_avatar)
    public SimpleDraweeView img_edit_avatar;

    @BindView(R2.id.img_info_avatar)
    public SimpleDraweeView img_info_avatar;

    @BindView(R2.id.tv_info_level)
    public TextView tv_info_level;

    @BindView(R2.id.tv_edit_sex)
    public TextView tv_edit_sex;

    @BindView(R2.id.tv_edit_weight)
    public TextView tv_edit_weight;

    @BindView(R2.id.tv_edit_birthday)
    public TextView tv_edit_birthday;

    @BindView(R2.id.tv_edit_address)
    public TextView tv_edit_address;

    @BindView(R2.id.tv_edit_height)
    public TextView tv_edit_height;

    @BindView(R2.id.tv_info_nick)
    public TextView tv_info_nick;

    @BindView(R2.id.tv_info_uid)
    public TextView tv_info_uid;

    @BindView(R2.id.tv_edit_nickname)
    public TextView tv_edit_nickname;

    @BindView(R2.id.tv_edit_intro)
    public TextView tv_edit_intro;

    @BindView(R2.id.tv_one_key_go)
    public TextView tv_one_key_go;

    public ImagePicker imagePicker;
    public IMyInfo userInfo; // 当前用户资料
    public UserProvider2 userInfoManager;
    public UserEditPresenter profilePresenter;
    public OneKeyContract dataPresenter;
    public OneKeyInfo oneKeyInfo;
    /**
     * A OneKeyInfoCache whose getOneKeyInfo supplies the first value of oneKeyInfo, before any
     * fresh details arrive.
     */
    public OneKeyInfoCache oneKeyPresenter;
    public UserLevelManager levelFormatter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_edit_r);
        setTitle(R.string.mid_edit_info);
        ButterKnife.bind(this);
        imagePicker = new ImagePicker();
        oneKeyPresenter = new OneKeyInfoCache();
        levelFormatter = new UserLevelManager();
        profilePresenter = new UserEditPresenter(this, new BaseLoading(this));
        dataPresenter = new OneKeyPresenter(this, new BaseLoading(this));
        userInfoManager = ProviderManager.userProvider();
        sexOptions = getResources().getStringArray(R.array.user_sexs);
        province = city = getString(R.string.mid_default_city);
        oneKeyInfo = oneKeyPresenter.getOneKeyInfo();
        // 初始化可以选择的体重身高范围
        weightOptions = new String[226];
        for (int i = 0; i < 226; i++) {
            weightOptions[i] = i + 25 + " kg";
        }
        // 151 entries from 80 cm to 230 cm: index i holds i+80, so index 90 is "170 cm".
        heightOptions = new String[151];
        for (int i = 0; i < 151; i++) {
            heightOptions[i] = i + 80 + " cm";
        }
        // Cached profile read once here. initView and the weight, height, birthday and intro
        // handlers all read from this object.
        userInfo = userInfoManager.getMyInfo();

        RegisterTestHolder.getInstance().setRegisterTest("registerEditProfile", true);
    }

    /**
     * 加载个人资料
     */
    public final void initView() {
        // Re-renders every field from userInfo, oneKeyInfo and the cached UserExtra. It also
        // resets gender, height and weight from the stored profile, which discards any picker
        // value that was not saved.
        ImageLoader.init();
        ImageLoader.load(ImageUrls.defaultAvatar(userInfo.getFaceurl(), userInfo.getGender()), img_info_avatar);
        tv_info_level.setText(levelFormatter.getLevelText(userInfo.getUid()));
        String realName = oneKeyInfo.getName();
        // The header name shows the one-key real name, not the nickname; an empty name shows
        // "N/A".
        tv_info_nick.setText(TextUtils.isEmpty(realName) ? "N/A" : realName);
        // Zero-padded to six digits, e.g. uid 42 shows "000042"; longer ids print in full.
        tv_info_uid.setText(String.format("%06d", userInfo.getUid()));

        UserExtra extra = new UserExtraCache().getUserExtra(userInfo.getUid());

        gender = userInfo.getGender();
        tv_edit_sex.setText(1 == gender ? R.string.male : R.string.female);

        tv_edit_nickname.setText(userInfo.getNick());

        height = userInfo.getHeight();
        tv_edit_height.setText(height + " cm");

        // A dot marks an unset height, which is stored as 0.
        if(userInfo.getHeight() == 0){
            view_height_dot.setVisibility(View.VISIBLE);
        }else {
            view_height_dot.setVisibility(View.GONE);
        }
        weight = userInfo.getWeight();
        tv_edit_weight.setText(weight + " kg");

        // 生日格式为yyyyMMdd,需要添加横杠分割
        String b = userInfo.getBirthday(); // 格式“20171011”
        // Only an 8-character value is reformatted, e.g. "20171011" becomes "2017-10-11"; any
        // other length leaves the label as it was.
        if (!TextUtils.isEmpty(b) && 8 == b.length()) {
            b = b.substring(0, 4) + "-" + b.substring(4, 6) + "-" + b.substring(6, 8);
            tv_edit_birthday.setText(b);
        }

        // The dot checks for an exact empty string, so a null birthday does not show it.
        if("".equals(userInfo.getBirthday())){
            view_birthday_dot.setVisibility(View.VISIBLE);
        }else {
            view_birthday_dot.setVisibility(View.GONE);
        }

        // Province and city are localized first, then joined with a space.
        String province = CityNameUtils.localizeIfNeeded(extra.getProvince());
        String cel = CityNameUtils.localizeIfNeeded(extra.getCity());
        String temp = CityNameUtils.formatLocationWithSeparator(province, cel, " ");
        tv_edit_address.setText(temp);

        ImageLoader.init();
        ImageLoader.load(ImageUrls.defaultAvatar(userInfo.getFaceurl(), userInfo.getGender()), img_edit_avatar);

        // The button uses the change text when an identification is already on file, and the write
        // text otherwise.
        if(!TextUtils.isEmpty(oneKeyInfo.getIdentification())){
            tv_one_key_go.setText(getString(R.string.mid_goto_change));
        }else {
            tv_one_key_go.setText(getString(R.string.mid_goto_write));
        }

        String info = userInfo.getIntroduction();
        if(!TextUtils.isEmpty(info)){
            tv_edit_intro.setText(info);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showOneKeyInfo(OneKeyInfo info) {
        // The new one-key info replaces the cached copy and the whole page is re-rendered.
        oneKeyInfo = info;
        initView();
    }

    public final void loadUserInfo() {
        dataPresenter.loadDetails();
    }

    @Override
    public void onResume() {
        // Renders cached values first so the page is filled while loadDetails runs.
        initView();
        loadUserInfo();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When a RongIM instance exists and DeviceUtils.isSupported() is false, this pushes the
        // uid, nickname and avatar URL into RongIM's user cache.
        if (RongIM.getInstance() != null && !DeviceUtils.isSupported()) {
            app.core.UserInfo info = userInfoManager.getMyInfo();
            RongIM.getInstance().refreshUserInfoCache(
                    new UserInfo(String.valueOf(info.getUid()), UserManager.getUserInfo().getNick(),
                            Uri.parse(ImageUrls.defaultAvatar(info.getFaceurl(), info.getGender()))));
        }
    }

    /**
     * 修改头像
     */
    public final void changeAvatar() {
        Uri avatarUri = Uri.parse("file://" + getCacheDir() + File.separator + System.currentTimeMillis());
        // onActivityResult treats request code 1 as the pick result that starts cropping.
        imagePicker.pick(this, getString(R.string.mid_select_avatar), 1);
    }

    /**
     * 获取省份资源
     */
    public final void loadProvinces() {
        try {
            // Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and
            // parses a JSON array of province names. On an IO or JSON error, provinces keeps its
            // previous value, which may be null.
            InputStream in = getAssets().open("province.json");
            byte[] src = new byte[in.available()];
            in.read(src);
            String dat = BytesDecoder.decodeBytes(src, "UTF-8");
            IoUtils.close(in);

            JSONArray ps = new JSONArray(dat);
            provinces = new String[ps.length()];
            for (int i = 0; i < ps.length(); i++) {
                provinces[i] = ps.get(i).toString();
            }
        } catch (JSONException | IOException e) {
        }
    }

    /**
     * 加载城市资源
     */
    public final void loadCities(int position) {
        // Without a loaded province list, the province field is left as it was.
        if (null != provinces) {
            province = provinces[position];
        }
        try {
            InputStream in = getAssets().open("city.json");
            byte[] src = new byte[in.available()];
            in.read(src);
            String dat = BytesDecoder.decodeBytes(src, "UTF-8");
            IoUtils.close(in);

            JSONObject root = new JSONObject(dat);
            // city.json is an object keyed by raw province name, each mapping to an array of city
            // names; on errors, cities keeps its previous value.
            JSONArray ps = root.getJSONArray(provinces[position]);
            cities = new String[ps.length()];

            for (int i = 0; i < ps.length(); i++) {
                if ("その他".equals(ps.get(i).toString())) {
                    cities[i] = "その他";
                } else {
                    cities[i] = ps.get(i).toString();
                }
            }
        } catch (JSONException | IOException e) {
        }
    }

    /**
     * 更新资料
     *
     * @param refreshType 1头像 2性别和体重 3城市 6身高 7生日 8昵称
     */
    public void updateProfile(int refreshType) {
        // The two sends are 1 for the avatar URL and 2 for gender and weight together. The others
        // are 3 for province and city, 6 for height, 7 for birthday and 8 for nickname, and any
        // other code sends nothing. Because type 2 sends both values, changing only the weight
        // also resends the current gender.
        this.refreshType = refreshType;
        switch (this.refreshType) {
            case 1:
                app.core.UserInfo info = userInfoManager.getMyInfo();
                // The value is rebuilt from the cached face URL, which FaceUploadTask sets just
                // before calling with type 1.
                profilePresenter.editTextValueEncoded(ImageUrls.defaultAvatar(info.getFaceurl(), info.getGender()));
                break;

            case 2:
                profilePresenter.editIntPair(gender, weight);
                break;

            case 3:
                profilePresenter.editTextPair(province, city);
                break;

            case 6:
                profilePresenter.editIntValue(height);
                break;

            case 7:
                profilePresenter.editTextValue(birthday);
                break;

            case 8:
                profilePresenter.editTextValueRaw(newNickname);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both the pick and the crop.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (null == data) {
            // A result with no intent is treated as the picker's own output URI.
            data = new Intent();
            data.setData(imagePicker.getOutputUri());
        }
        if (1 == requestCode) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                // The crop target is a file in the app's external "avatar" folder, named JPEG_
                // plus a yyyyMMdd_HHmmss timestamp and .jpg, so each crop gets a new file.
                String imageFileName = "JPEG_%s";
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(new Date());
                imageFileName = String.format(imageFileName, timeStamp);
                UCrop uCrop = UCrop.of(imageUri,
                        Uri.fromFile(new File(getExternalFilesDir("avatar"), imageFileName + ".jpg")));
                // A 1:1 aspect ratio gives a square avatar; the cropped result comes back with
                // UCrop.REQUEST_CROP.
                uCrop.withAspectRatio(1, 1);
                uCrop.start(this);
            } else {
                showToast("头像修改失败");
            }
        } else if (UCrop.REQUEST_CROP == requestCode) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null && resultUri.getPath() != null) {
                // Circular rounding is applied to the preview before the compressed image is
                // loaded into it.
                img_edit_avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
                int isPermission = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The copy to cache runs only with write permission, while compression and upload
                // go ahead either way.
                if (PackageManager.PERMISSION_GRANTED == isPermission) {
                    ImageUtilsV2.copyFileToCache(resultUri.getPath());
                }
                ImageCompressor mCompressor = new ImageCompressor(FileUtils.getTempPath());
                // Compresses into the temp path up to the compressor's maxSize; the compressed
                // file is the one shown and uploaded.
                File selectedImage = new File(mCompressor.compressImage(resultUri.getPath(), mCompressor.maxSize));
                ImageLoader.load(selectedImage.getAbsolutePath(), img_edit_avatar);
                // The flow continues in FaceUploadTask.onUploaded, which saves the URL and calls
                // updateProfile(1).
                ImageUrls.uploadAvatar(this, "avatar", selectedImage.getAbsolutePath(), new FaceUploadTask());
            } else {
                showToast("头像修改失败");
            }
        }
    }

    /**
     * 显示省份列表
     */
    public final void showProvincePicker() {
        // Reloads province.json on each open. The dialog shows localized names, but the chosen
        // index maps back into the raw provinces array, so stored values keep the raw names.
        loadProvinces();
        final String[] treatedProvinces = CityNameUtils.localizeNames(provinces);
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.mid_choice_province)
                .items(treatedProvinces)
                .positiveText(R.string.cancel)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        // Captured here so the province is committed only together with a city;
                        // cancelling the city dialog changes neither field.
                        final String  treatedProvince  =provinces[position];
                        loadCities(position);
                        final String[] treatedCities = CityNameUtils.localizeNames(cities);
                        new MyMaterialDialog.SafeBuilder(getContext())
                                .title(R.string.mid_choice_city)
                                .items(treatedCities)
                                .positiveText(R.string.cancel)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                                        // For example, picking index 2 in both lists stores the
                                        // raw provinces[2] and cities[2], then sends them with
                                        // type 3.
                                        city = cities[position];
                                        province = treatedProvince;
                                        updateProfile(3);
                                    }
                                })
                                .show();
                    }
                })
                .show();
    }

    /**
     * 显示生日选择列表
     */
    public final void showBirthdayPicker() {
        String tempBirthday = userInfo.getBirthday();
        // Defaults to 1970-01-01 unless the stored birthday has exactly 8 characters to split into
        // yyyy, MM and dd.
        int year = 1970, month = 1, day = 1;
        if (!TextUtils.isEmpty(tempBirthday)) {
            if (8 == tempBirthday.length()) {
                year = Integer.valueOf(tempBirthday.substring(0, 4));
                month = Integer.valueOf(tempBirthday.substring(4, 6));
                day = Integer.valueOf(tempBirthday.substring(6, 8));
            }
        }
        BirthdayDialog calendarDialog = new BirthdayDialog(getContext());
        calendarDialog.setDate(year, month, day);
        calendarDialog.onPositive((dialog, which) -> {
            View view = dialog.getCustomView();
            if (view != null) {
                JoyCalendarView calendarView = (JoyCalendarView) view;
                // Month and day are zero-padded, e.g. 1990, 3 and 7 become "19900307", the
                // yyyyMMdd form that initView expects.
                birthday = String.format("%s%02d%02d", calendarView.getYear(),
                        calendarView.getMonth(), calendarView.getDay());
                updateProfile(7);
            }
        }).build().show();
    }

    /**
     * 修改昵称
     */
    public final void showNicknameEditor() {
        // The nickname default comes from UserInfoCache for the logged-in uid, not from userInfo.
        UserInfoCache userInfoManager = new UserInfoCache();
        BasicUser user = userInfoManager.getUserInfo(UserManager.getUserInfo().getUid());
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.mid_edit_nick)
                .input(getString(R.string.mid_please_edit_name_tips), user.getNick(),
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                newNickname = input.toString();
                                // checkInputNickname returns true when the name is rejected, so
                                // true ends the callback without saving.
                                if (checkInputNickname(dialog.getContext(), newNickname)) {
                                    return;
                                }
                                updateProfile(8);
                            }
                        }
                )
                .negativeText(R.string.cancel)
                .positiveText(R.string.save)
                .show();
    }

    /**
     * 判断输入的昵称是否包含非法字符
     */
    private boolean checkInputNickname(Context context, String nickName) {
        // 限制长度
        if (TextUtils.isEmpty(nickName.trim())
                || nickName.trim().length() < 2
                || nickName.trim().length() > 18) {
            // Length is counted after trimming: "  a " trims to one character and is rejected,
            // while 2 to 18 characters pass. The untrimmed text is what gets sent.
            new MyMaterialDialog.SafeBuilder(context)
                    .content(R.string.mid_please_edit_name_tips)
                    .positiveText(R.string.ok)
                    .show();
            return true;
        }
        // 不允许@、#等特殊字符
        if (nickName.contains("@") || nickName.contains("#")) {
            // An '@' or '#' anywhere in the name rejects it with a toast.
            showToast(R.string.mid_name_wrong);
            return true;
        }
        // 昵称不能有emoj
        if (EmojParser.indexOfEmoj(nickName).size() > 0) {
            // Any emoji position reported by EmojParser rejects the name.
            showToast(R.string.mid_name_wrong);
            return true;
        }
        return false;
    }

    /**
     * 显示性别选择列表
     */
    public final void showGenderPicker() {

        // Preselects row 0 for male (1) and row 1 otherwise, so sexOptions must list male first.
        int genderPosition = 1 == gender ? 0 : 1;
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.mid_choice)
                .items(sexOptions)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(genderPosition, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The choice is mapped by label text, not by index: the male string gives
                        // 1 and any other label gives 2.
                        int gd = getString(R.string.male).equals(sexOptions[which]) ? 1 : 2;
                        // Reselecting the current gender sends nothing and leaves sexChanged
                        // untouched.
                        if (gender != gd) {
                            gender = gd;
                            sexChanged = true;
                            updateProfile(2);
                        }
                        return false;
                    }
                })
                .show();
    }

    /**
     * 显示体重选择列表
     *
     * @param defaultWeight 显示的默认体重
     */
    public final void showWeightPicker(String defaultWeight) {
        // If the default label is not in weightOptions, row 0 ("25 kg") is preselected.
        int selectedPosition = 0;
        if (defaultWeight != null) {
            int len = weightOptions.length;
            for (int i = 0; i < len; i++) {
                if (defaultWeight.equals(weightOptions[i])) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.mid_choice)
                .items(weightOptions)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(selectedPosition, (dialog, itemView, which, text) -> {
                    // Parses the number before " kg", e.g. "72 kg" gives 72; the current gender is
                    // sent with it under type 2.
                    int w = Integer.parseInt(weightOptions[which].substring(0, weightOptions[which].indexOf(" kg")));
                    weight = w;
                    updateProfile(2);
                    return false;
                })
                .show();
    }

    /**
     * 显示身高选择列表
     *
     * @param defaultHeight 显示的默认身高
     */
    public final void showHeightPicker(String defaultHeight) {
        // A label that is not in the list, such as a stored 250 cm, preselects row 0, "80 cm".
        int selectedPosition = 0;
        if (defaultHeight != null) {
            int len = heightOptions.length;
            for (int i = 0; i < len; i++) {
                if (defaultHeight.equals(heightOptions[i])) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.mid_choice)
                .items(heightOptions)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(selectedPosition, (dialog, itemView, which, text)-> {
                    String substring = heightOptions[which];
                    // Parses the number before " cm", e.g. "175 cm" gives 175.
                    height = Integer.parseInt(heightOptions[which].substring(0, substring.indexOf(" cm")));
                    updateProfile(6);
                    return false;
                })
                .show();
    }

    @OnClick(R2.id.rl_avator)
    public void onEditAvator(View v) {
        changeAvatar();
        // Each click handler opens its editor first, then records a tracking event under a fixed
        // label.
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-修改头像");
    }

    @OnClick(R2.id.rl_address)
    public void onEditAddress(View v) {
        showProvincePicker();
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-所在地");
    }

    @OnClick(R2.id.rl_birth)
    public void onEditBirthday(View v) {
        showBirthdayPicker();
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-生日");
    }

    @OnClick(R2.id.rl_edit_sign)
    public void onEditIntro(View v) {
        // The current intro is URL-encoded into the route query. The edit screen replies with
        // JSON, and its "intro" value (empty if absent) updates the local profile and label and is
        // posted on EventBus. This path does not go through updateProfile.
        String info = userInfo.getIntroduction();
        new RxRouter(this)
                .requestResult("priradex://edit_personal_intro?intro=" + URLEncoder.encode(info), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        String sign = jsonObject.optString("intro", "");
                        userInfo.setIntroduction(sign);
                        tv_edit_intro.setText(sign);
                        EventBus.getDefault().post(userInfo);
                    }
                });
        new AnalyticsManager.Builder<>().buildTrack("个人信息编辑页-编辑签名");
    }

    @OnClick(R2.id.rl_nickname)
    public void onEditNickName(View v) {
        showNicknameEditor();
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-昵称");
    }

    @OnClick(R2.id.rl_passwd)
    public void onEditPasswd(View v) {
        IBindInfo info = new BindCache().getBindInfo();
        // Users with a bound cell number get the phone-based password screen; no bind info or an
        // empty number opens the plain one.
        if(info == null || TextUtils.isEmpty(info.getCell())){
            startActivity(new Intent(this, ProfileEditPwdActivity.class));
        }else{
            startActivity(new Intent(this, ProfileEditPwdWithPhoneActivity.class));
        }
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-修改登录密码");
    }

    @OnClick(R2.id.rl_my_qrcode)
    public void onEditQRCode(View v) {
        TorvaDor.getInstance().startActivity(this, "priradex://qrcode?SCAN_OR_QRCODE=1");
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-二维码");
    }

    @OnClick(R2.id.rl_sex)
    public void onEditGender(View v) {
        showGenderPicker();
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-性别");
    }

    @OnClick(R2.id.rl_weight)
    public void onEditWeight(View v) {
        int W = userInfo.getWeight();
        if (W == 0) {
            // An unset weight of 0 opens the picker at "50 kg", index 25.
            W = 50;
        }
        showWeightPicker(W + " kg");
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-体重");
    }

    @OnClick(R2.id.rl_height)
    public void onEditHeight(View v) {
        int H = userInfo.getHeight();
        if (H == 0) {
            // An unset height of 0 opens the picker at "170 cm", index 90.
            H = 170;
        }
        showHeightPicker(H + " cm");
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-身高");
    }

    @OnClick(R2.id.rl_one_key_info)
    public void onRlOneKeyInfo(View view){
        startActivity(new Intent(this, OneKeyInfoActivity.class));
        new AnalyticsManager.Builder<>().buildTrack("编辑资料-一键报名");
    }

    @Override
    public void onMyInfo(IMyInfo info) {
        // Re-renders the page, broadcasts the info and a MyInfoLoadedEvent, and tells the chat
        // provider the user changed.
        initView();
        EventBus.getDefault().post(info);
        EventBus.getDefault().post(new MyInfoLoadedEvent());
        ProviderManager.rongProvider().notifyUserInfoChanged();
        if (sexChanged) {
            new AvatarEqptDao().deleteAllEqpts();
            EventBus.getDefault().post(new AvatarUpdateEvent(true));
        }
    }


    /**
     * Upload callback for the cropped avatar, supplying its own loading text.
     */
    public class FaceUploadTask extends ImageUrls.EmptyUploadCallback{
        public String getLoadingText() {
            return getString(R.string.mid_uploading_face);
        }

        @Override
        public void onUploaded(String filePath) {
            // A null path means the upload failed, and nothing is saved.
            if (null != filePath) {
                showToast(R.string.mid_face_upload_success);
                avatarUrl = filePath;
                // The URL is written into the cached profile before updateProfile(1), because case
                // 1 reads the face URL from getMyInfo().
                userInfoManager.getMyInfo().setFaceurl(avatarUrl);
                ImageUrls.loadInto(avatarUrl, img_edit_avatar, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                updateProfile(1);
            } else {
                showToast(R.string.mid_face_upload_fail);
            }
        }
    }
}
