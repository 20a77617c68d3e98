/*
 * Lets a newly registered user fill in the required profile (nickname, avatar, birthday, gender,
 * province and city) and then moves on to the next setup screen. onCreate reads the registration
 * extras, wires the presenter, picker, user provider and view model, then calls initViews to
 * prefill fields and observeViewModel to react to server results. Pressing Next either saves
 * directly or first checks the nickname. A taken name fills the suggestion cloud; a free one leads
 * to editInfo, whose success routes onward with gender and age. The fields birthdayDigits, gender,
 * province, city and nickSubmitRequested carry state between the click handlers, the dialogs and
 * the observers.
 */
package co.evterix.app.account.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.account.viewmodel.AccountViewModel;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.db.MyInfo;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.dialog.JoyCalendarView;
import co.evterix.app.widget.tagCloudLayout.TagCloudLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fennetec.EmojParser;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soundcloud.android.crop.Crop;

import app.core.UserInfo;
import app.api.misc2.ImageUrls;
import app.livedata.Result2;
import app.loading.BaseLoading;
import app.rx.SafeSubscriber;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.CityNameUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.KeyValueStore;
import app.util.KeyboardUtils;
import app.util.QueryParams;
import app.util.ScreenUtils;
import app.util.TextSpanUtils;
import app.util.TimeUtils;
import app.util.image.ImagePicker;
import app.widget.dialog.picker.BirthdayDialog;
import app.tagcloud.TagAdapter;
import app.location2.CityLocator;
import app.user.info.UserEditPresenter;
import app.user.callback.MyInfoCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 完善资料
 */
public class EditMustInfoActivity extends AppCompactBaseActivity implements MyInfoCallback,
        ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.root_view)
    public FrameLayout root_view;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.et_birthday)
    public TextView etBirthday;
    @BindView(co.evterix.avatar.R.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(R.id.iv_birthday)
    public ImageView iv_birthday;
    @BindView(R.id.iv_camera_tips)
    public ImageView iv_camera_tips;
    @BindView(R.id.rg_gender)
    public RadioGroup rgGender;
    @BindView(co.evterix.bet.R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.btn_clean)
    public ImageView btnClean;
    @BindView(R.id.et_address)
    public EditText etAddress;
    @BindView(R.id.rl_address)
    public RelativeLayout rlAddress;
    @BindView(R.id.tv_boy)
    public TextView tv_boy;
    @BindView(R.id.tv_girl)
    public TextView tv_girl;
    @BindView(R.id.tl_name_recommemd_show)
    public TagCloudLayout tlNameRecommemdShow;
    @BindView(R.id.ll_name_recommend)
    public LinearLayout llNameRecommend;
    @BindView(R.id.view1)
    public View view1;
    @BindView(R.id.ll_view)
    public RelativeLayout view2;

    /**
     * Created on the first call to showNameRecommendations and reused afterwards, so the tag cloud
     * keeps one adapter.
     */
    public TagAdapter nameRecommendAdapter;

    public UserProvider2 userInfoManager;
    public IMyInfo myInfo;
    public String city;
    public String province;
    /**
     * Filled from province.json by loadProvinceData; stays null if loading fails, which
     * showProvinceDialog checks before opening.
     */
    public String[] provinces;

    public String faceUrl;//用户头像地址

    public AccountViewModel accountViewModel;

    public UserEditPresenter profilePresenter;
    //从注册的时候带过来的用户信息
    public String initialNick = "";
    /**
     * 0 means not chosen, 1 is the tb_boy button and 2 is tb_girl; the Next button stays disabled
     * while this is 0.
     */
    public int gender = 0;
    /**
     * Registration birthday as received; initViews copies it into birthdayDigits only when it has
     * exactly 8 characters, read as year(4) month(2) day(2).
     */
    public String birthday;

    /**
     * Offsets in dp that the two panels slide between; view1 moves 136 - 68 = 68dp and view2 moves
     * 50 - 16 = 34dp.
     */
    public int view1EndDp = 136;
    public int view1StartDp = 68;
    public int view2EndDp = 50;
    public int view2StartDp = 16;
    public int view2MarginLeftDp = 24;
    public int view2MarginRightDp = 24;
    /**
     * Flipped only when an animation ends, so hide and show strictly alternate; a second hide
     * before a show has finished is ignored.
     */
    public boolean canHideNameBlock = true;
    public boolean canShowNameBlock = false;
    public ImagePicker imagePicker;
    /**
     * Crop output target, reserved when the avatar is tapped and cleared after the cropped file
     * has been uploaded.
     */
    public Uri avatarUri;
    public static int locationPermissionRequestCode = 101;

    /**
     * Maps a province name to its cities from city.json; a province missing from that file has no
     * entry here.
     */
    public Map<String, String[]> cityMap = new HashMap<>();
    /**
     * True when the nickname check was started by Next, so a free nickname goes straight on to
     * saving; false when it was started by refresh, which only fetches suggestions.
     */
    public boolean nickSubmitRequested;

    /**
     * True when nickname, birthday and address all hold non-blank text; gender is not part of it.
     */
    public boolean canSubmit;

    public final void showNameRecommendations(final List<String> names) {
        if (nameRecommendAdapter == null) {
            nameRecommendAdapter = new TagAdapter(this, names);
            tlNameRecommemdShow.setAdapter(nameRecommendAdapter);
        } else {
            nameRecommendAdapter.setTags(names);
            nameRecommendAdapter.notifyDataSetChanged();
        }


        // An empty or null list hides the suggestion block and shows a toast instead; the red
        // border below is applied in both cases.
        if (names == null || names.size() == 0) {
            llNameRecommend.setVisibility(View.GONE);
            Toast.makeText(this, "昵称重复了，换一个吧", Toast.LENGTH_SHORT).show();
        } else {
            llNameRecommend.setVisibility(View.VISIBLE);
        }
        etNickname.setBackgroundResource(R.drawable.button_red_shape_corner);

        hideLayoutPanels();

        // The listener is replaced on every call so it captures the latest list; the clicked
        // position indexes into that list, and the catch covers a position outside it.
        tlNameRecommemdShow.setItemClickListener(new TagCloudLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    String name = names.get(position);
                    etNickname.setText(name);

                    etNickname.setBackgroundResource(R.drawable.button_primary_shape_corner);
                    llNameRecommend.setVisibility(View.GONE);
                    etNickname.setBackgroundResource(R.drawable.button_primary_shape_corner);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @OnClick(R.id.iv_avatar)
    public void changeAvatar() {
        // A cache file named by the current time in milliseconds is reserved as the crop output
        // before picking; request code 1 is matched in onActivityResult.
        avatarUri = Uri.parse("file://" + getCacheDir() + File.separator + System.currentTimeMillis());
        imagePicker.pick(this, getString(R.string.mid_choice), 1);
    }

    public final void requestLocationPermission() {
        // With the permission already granted locating starts at once; otherwise only the request
        // is made, with locationPermissionRequestCode, and this method does not start locating.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocating();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
        }
    }

    /**
     * Requires provinces to be loaded first; if it is null, the NullPointerException from
     * provinces.length is caught below and no city is loaded. Each province key is expected to map
     * to a JSON array of city name strings.
     */
    public final void loadCityData() {
        try {
            String data = FileUtils.resolveResource(this, "city.json");
            JSONObject jsonObject = new JSONObject(data);
            for (int i = 0; i < provinces.length; i++) {
                String province = provinces[i];

                if (province == null) {
                    continue;
                }

                JSONArray jsonArray = jsonObject.optJSONArray(province);
                if (jsonArray != null) {
                    List<String> cityList = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        cityList.add(jsonArray.getString(j));
                    }
                    cityMap.put(province, cityList.toArray(new String[0]));
                }
            }
        } catch (Exception e) {
            RxJavaPluginUtils.handleException(e);
        }
    }

    /**
     * province.json must be a JSON array; each element is stored through toString. On any failure
     * provinces keeps its previous value, null on the first run.
     */
    public final void loadProvinceData() {
        try {
            String data = FileUtils.resolveResource(this, "province.json");
            JSONArray jsonArray = new JSONArray(data);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.get(i).toString());

            }
            provinces = list.toArray(new String[0]);

        } catch (Exception e) {
            RxJavaPluginUtils.handleException(e);
        }
    }

    public final void submitNickname(boolean needShowSubmitBtn) {
        // Stored before the early returns, so even a rejected nickname leaves the flag set to this
        // call's value.
        this.nickSubmitRequested = needShowSubmitBtn;

        String nickname = etNickname.getText().toString();
        if (nickname.isEmpty()) {
            return;
        }
        // A nickname equal to the stored one is neither validated nor sent, so nothing happens for
        // it here.
        if (!nickname.equals(myInfo.getNick())) {
            // String.length counts UTF-16 units: "a" is rejected as too short, "ab" passes, and 19
            // units is too long.
            if (nickname.length() > 18) {
                Toast.makeText(this, "昵称过长，请输入2-18位", Toast.LENGTH_SHORT).show();
                return;
            }

            if (nickname.length() < 2) {
                Toast.makeText(this, "你的昵称过短", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextSpanUtils.containsSpecialChars(nickname)
                    || EmojParser.indexOfEmoj(nickname).size() > 0) {

                showToast("请使用中文/英文/数字/下划线");

            } else {
                // The answer arrives through getJsonResult, which shows suggestions or continues
                // to editInfo.
                accountViewModel.verifyCode(nickname);
            }
        }
    }

    /**
     * Upload result for the cropped avatar. A non-null URL is stored in myInfo and faceUrl and
     * then sent through the presenter; a null URL shows the failure toast.
     */
    public class UploadFaceCallback extends ImageUrls.EmptyUploadCallback {

        @Override
        public void onSuccess(String fileUrl) {
            if (fileUrl != null) {
                String tag = EditMustInfoActivity.this.TAG;
                String message = "UploadTask-" + fileUrl;
                myInfo.setFaceurl(fileUrl);
                faceUrl = fileUrl;
                UserInfo userInfo2 = userInfoManager.getMyInfo();
                // The value sent is built from the provider's current info, its face URL and
                // gender, through ImageUrls.defaultAvatar.
                profilePresenter.editTextValueEncoded(ImageUrls.defaultAvatar(userInfo2.getFaceurl(), userInfo2.getGender()));
            } else {
                showToast(R.string.mid_face_upload_fail);
            }
        }
    }

    public final void initViews() {
        // Province and city lists are loaded here so the address dialog usually needs no second
        // attempt.
        loadProvinceData();
        loadCityData();
        // From KitKat on, each of the three top views is padded down by the status bar height so
        // its content sits below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            view1.setPadding(view1.getPaddingLeft(), statusBarHeight, view1.getPaddingRight(), view1.getPaddingBottom());
            view2.setPadding(view2.getPaddingLeft(), statusBarHeight, view2.getPaddingRight(), view2.getPaddingBottom());
            View rlWellcome = findViewById(R.id.rl_wellcome);
            rlWellcome.setPadding(rlWellcome.getPaddingLeft(), statusBarHeight, rlWellcome.getPaddingRight(), rlWellcome.getPaddingBottom());
        }
        //iv_avatar
        if (TextUtils.isEmpty(faceUrl)) {
            iv_avatar.setImageResource(R.drawable.icon_default_avatar_edit_info);
        } else {
            ImageUrls.loadInto(faceUrl, iv_avatar, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
            iv_camera_tips.setVisibility(View.GONE);
        }
        //et_nickname
        if (!TextUtils.isEmpty(initialNick) && initialNick.length() >= 2 && initialNick.length() <= 18
                && !TextSpanUtils.containsSpecialChars(initialNick) && EmojParser.indexOfEmoj(initialNick).size() <= 0) {
            etNickname.setText(initialNick);
        } else {
            etNickname.setText("PACER" + myInfo.getUid());
        }
        //et_birthday
        if (!TextUtils.isEmpty(birthday) && 8 == birthday.length()) {
            birthdayDigits = birthday;
            // Integer.valueOf followed by %02d re-pads month and day, so "19990105" is shown as
            // "1999 - 01 - 05".
            etBirthday.setText(String.format("%s - %02d - %02d", birthdayDigits.substring(0, 4),
                    Integer.valueOf(birthdayDigits.substring(4, 6)),
                    Integer.valueOf(birthdayDigits.substring(6, 8))));
            etBirthday.setBackgroundResource(R.drawable.button_primary_shape_corner);
            iv_birthday.setVisibility(View.INVISIBLE);
        }

        //gender
        if (gender == 1) {
            rgGender.check(R.id.tb_boy);
        } else if (gender == 2) {
            rgGender.check(R.id.tb_girl);
        }
        tv_boy.setSelected(gender == 1);
        tv_girl.setSelected(gender == 2);
        // Any check makes gender non-zero, so Next is enabled from canSubmit alone; gender becomes
        // 1 for tb_boy and 2 for anything else.
        rgGender.setOnCheckedChangeListener((group, checkedId) -> {
            btnNext.setEnabled(canSubmit);
            gender = checkedId == R.id.tb_boy ? 1 : 2;
            tv_boy.setSelected(gender == 1);
            tv_girl.setSelected(gender == 2);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        //监听软键盘
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // The clean button appears only while the keyboard seems open, meaning more than 200px of
        // the root lies below the visible frame, and the nickname is not empty.
        RxTextView.textChanges(etNickname).subscribe(new SafeSubscriber<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                final Rect r = new Rect();
                final View rootView = etNickname.getRootView();
                rootView.getWindowVisibleDisplayFrame(r);
                if (rootView.getHeight() - r.bottom > 200) {
                    if (charSequence != null && charSequence.length() > 0) {
                        btnClean.setVisibility(View.VISIBLE);
                    } else {
                        btnClean.setVisibility(View.GONE);
                    }

                } else {
                    btnClean.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void showLayoutPanels() {
        // canShowNameBlock starts false, so panels can only be shown back after a hide animation
        // has completed.
        if (!canShowNameBlock) {
            return;
        }
        // The keyboard is closed first because showing the panels ends nickname editing.
        KeyboardUtils.hideKeyboard(etNickname);
        animateIn(view1, view1StartDp, view1EndDp, 0, 0);
        animateIn(view2, view2StartDp, view2EndDp, view2MarginLeftDp, view2MarginRightDp);
    }

    public final void hideLayoutPanels() {
        // canHideNameBlock starts true, so the first hide request always runs.
        if (!canHideNameBlock) {
            return;
        }
        animateOut(view1, view1StartDp, view1EndDp, 0, 0);
        animateOut(view2, view2StartDp, view2EndDp, view2MarginLeftDp, view2MarginRightDp);
    }

    public final void observeViewModel() {
        accountViewModel.getUserInfoResult().observe(this, new Observer<Result2<IMyInfo>>() {
            @Override
            public void onChanged(@Nullable Result2<IMyInfo> result) {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {

                    // A successful save clears the flag that marks the profile as incomplete.
                    MyInfo.putIsLackUserInfo(false);

                    // Age stays 0 when birthdayDigits is missing or not 8 characters, or when
                    // parsing fails. For "20000101" the date 2000-01-01 is parsed, and the result
                    // of TimeUtils.getYearsSince is reduced by one.
                    int age = 0;
                    try {
                        if (!TextUtils.isEmpty(birthdayDigits)
                                && 8 == birthdayDigits.length()) {
                            String birthDateStr = birthdayDigits.substring(0, 4) + "-" + birthdayDigits.substring(4, 6) + "-" + birthdayDigits.substring(6, 8);
                            Date birthDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthDateStr);

                            age = TimeUtils.getYearsSince(birthDate);
                            age -= 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The route to the height screen carries gender (0–2) and the computed age as
                    // query parameters.
                    QueryParams queryParams = new QueryParams();
                    queryParams.put("gender", gender);
                    queryParams.put("age", age);

                    //跳转到修改身高体重页面
                    TorvaDor.getInstance().startActivity(EditMustInfoActivity.this,
                            "priradex://select_height?" + queryParams.toQueryString());

                } else {
                    showToast(result.message);
                }
            }
        });
        // Result of the nickname check. An error or a non-zero ret shows a message. With ret 0 and
        // a "nicks" field, a taken name (isRegistered) with suggestions shows them; otherwise the
        // name counts as free. A reply without "nicks" changes nothing.
        accountViewModel.getJsonResult().observe(this, new Observer<Result2<JSONObject>>() {
            @Override
            public void onChanged(@Nullable Result2<JSONObject> result) {
                if (result == null) {
                    return;
                }

                try {
                    if (result.isError()) {
                        showToast(result.message);
                    } else {
                        JSONObject returnJson = result.data;

                        // get throws JSONException when "ret" or "msg" is absent; that exception
                        // is swallowed below and the reply is ignored.
                        int ret = Integer.parseInt(returnJson.get("ret").toString());
                        String msg = returnJson.get("msg").toString();
                        boolean isRegistered = returnJson.has("isRegistered") && returnJson.optBoolean("isRegistered");

                        if (ret != 0) {
                            showToast(msg);
                        } else if (returnJson.has("nicks")) {
                            String nicks = returnJson.opt("nicks").toString();
                            if (!TextUtils.isEmpty(nicks) && isRegistered) {
                                showNameRecommendations(accountViewModel.parseStringList(nicks));
                            } else {
                                //没拿到昵称就删除红色框
                                llNameRecommend.setVisibility(View.GONE);
                                etNickname.setBackgroundResource(R.drawable.button_primary_shape_corner);

                                // Only a check started from Next saves the profile, and the
                                // outcome comes back through getUserInfoResult.
                                if (nickSubmitRequested) {

                                    accountViewModel.editInfo(etNickname.getText().toString(),
                                            birthdayDigits, gender, province, city);

                                }
                            }


                        }
                    }

                } catch (JSONException ignored) {

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the crop result. The existence of the output file is the gate and resultCode is
        // not checked. The bitmap is shown locally as a circle, then saved again to the cache and
        // uploaded; clearing avatarUri stops a later result from uploading it twice.
        if (requestCode == Crop.REQUEST_CROP && avatarUri != null && new File(avatarUri.getPath()).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(avatarUri.getPath());
            iv_avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());

            ImageLoader.init();
            ImageLoader.display("file://" + avatarUri.getPath(), iv_avatar);
            iv_camera_tips.setVisibility(View.GONE);

            ImageUrls.uploadAvatar(this, "avatar", ImageUtilsV2.saveBitmapToCacheDefault(bitmap), new UploadFaceCallback());
            avatarUri = null;

        } else if (resultCode == RESULT_OK && requestCode == 1) {
            String path = imagePicker.parseResult(this, 1, data);
            Uri source = Uri.parse("file://" + path);
            new Crop(source).withAspect(1, 1).withMaxSize(640, 640).output(avatarUri).start(this);
        }
        // Called last for every request code, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.rl_address)
    public void onAddressBtnClicked() {
        // The address row fills the address by location, while the text field opens the manual
        // province and city dialogs.
        requestLocationPermission();
    }

    @OnClick(R.id.et_address)
    public void onAddressEtClicked() {
        showProvinceDialog();
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen logs the user out and returns to the login screen, clearing
        // activities above it and passing two extras.
        MyInfo.getInstance().logout();

        Intent i = new Intent(this, RegisterLoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("FORCE_QUIT", true);
        i.putExtra("avideHack", 1);
        startActivity(i);

        finish();
        super.onBackPressed();
    }

    @OnClick(R.id.btn_clean)
    public void onCleanClick() {
        etNickname.setText("");
    }

    @OnClick(R.id.et_birthday)
    public void onClickBirthday() {
        showBirthdayDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_must_info);
        // Views must be bound before any of them is used below.
        ButterKnife.bind(this);

        getToolbar().setBackgroundColor(Color.TRANSPARENT);
        getToolbar().setNavigationIcon(R.drawable.icon_login_back);

        // Marks the session as a new registration in the key-value store.
        KeyValueStore.getInstance().putBoolean("isNewReg", true);

        //接受注册的时候传过来的数据
        initialNick = getIntent().getStringExtra("nick");
        // Extras are read before initViews, which prefills the nickname, avatar, birthday and
        // gender from them.
        gender = getIntent().getIntExtra("gender", 0);
        faceUrl = getIntent().getStringExtra("face_url");
        birthday = getIntent().getStringExtra("birthday");

        profilePresenter = new UserEditPresenter(this, new BaseLoading(this));
        imagePicker = new ImagePicker();
        userInfoManager = ProviderManager.userProvider();
        myInfo = userInfoManager.getMyInfo();
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);

        // combineLatest emits once all three text streams have produced a value; the combiner
        // reads the fields directly rather than t1 to t3. For example, a nickname and address with
        // an empty birthday gives false, and all three filled with gender 0 also gives false.
        Observable.combineLatest(
                RxTextView.textChanges(etBirthday),
                RxTextView.textChanges(etNickname),
                RxTextView.textChanges(etAddress),
                (CharSequence t1, CharSequence t2, CharSequence t3) -> {

                    canSubmit = !TextUtils.isEmpty(etNickname.getText().toString().trim())
                            && !TextUtils.isEmpty(etBirthday.getText().toString().trim())
                            && !TextUtils.isEmpty(etAddress.getText().toString().trim());
                    return canSubmit && gender != 0;

                }).subscribe(new SafeSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean enabled) {
                btnNext.setEnabled(enabled);
            }
        });


        // Runs after the subscription, so the texts it sets are re-evaluated for the Next button.
        initViews();

        observeViewModel();


    }

    /**
     * Removes the keyboard listener added in initViews; removeOnGlobalLayoutListener exists only
     * from Jelly Bean, so older versions use the earlier method name.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            root_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            root_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        final View rootView = etNickname.getRootView();
        rootView.getWindowVisibleDisplayFrame(r);
        // Treats more than 200px of root height below the visible frame as an open keyboard; open
        // means editing style, closed means result style.
        if (rootView.getHeight() - r.bottom > 200) {

            etNickname.requestFocus();
            etNickname.setFocusableInTouchMode(true);
            etNickname.setFocusable(true);
            etNickname.setCursorVisible(true);
            etNickname.setBackgroundResource(R.drawable.button_blue_shape_corner);

            if (!TextUtils.isEmpty(etNickname.getText()) && etNickname.getText().length() > 0) {
                btnClean.setVisibility(View.VISIBLE);
            } else {
                btnClean.setVisibility(View.GONE);
            }
        } else {
            etNickname.clearFocus();
            etNickname.setCursorVisible(false);

            // A red border while suggestions are shown, the disabled style for an empty or default
            // prefix-plus-uid nickname, and the primary style otherwise.
            if (llNameRecommend.getVisibility() == View.VISIBLE) {
                etNickname.setBackgroundResource(R.drawable.button_red_shape_corner);
            } else {
                if (etNickname.getText().toString().equals("PACER" + myInfo.getUid()) || TextUtils.isEmpty(etNickname.getText().toString())) {
                    etNickname.setBackgroundResource(R.drawable.button_disable_shape_corner);
                } else {
                    etNickname.setBackgroundResource(R.drawable.button_primary_shape_corner);
                }
            }

            btnClean.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // A nickname equal to the stored non-empty one skips verification and saves directly; any
        // other value goes through submitNickname with saving requested.
        if (!TextUtils.isEmpty(myInfo.getNick()) && myInfo.getNick().equals(etNickname.getText().toString())) {
            accountViewModel.editInfo(etNickname.getText()
                    .toString(), birthdayDigits, gender, province, city);
        } else {
            submitNickname(true);
        }
        // The click is logged even when the nickname is then rejected.
        AnalyticsManager.appClick("完善资料页-下一步", "", "", 0, "");
    }

    /**
     * Several views share this toggle: with suggestions visible the panels are hidden, otherwise
     * shown, and the two flags let only a valid direction run.
     */
    @OnClick({2131299823, R.id.iv_birthday, 2131302143, R.id.root_view, R.id.et_nickname, 2131300280})
    public void onViewTop() {
        if (llNameRecommend.getVisibility() == View.VISIBLE) {
            hideLayoutPanels();
        } else {
            showLayoutPanels();
        }
    }


    public final void showProvinceDialog() {
        // Loading is retried once; if provinces is still null, a toast is shown and no dialog
        // opens.
        if (provinces == null) {
            loadProvinceData();
            loadCityData();
            if (provinces == null) {
                showToast(getString(R.string.prompt_to_get_address_failure));
                return;
            }
        }
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.choice_province)
                .positiveText(R.string.cancel)
                .items(provinces)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The chosen province's cities come from cityMap, and province and city
                        // are committed only when a city is picked, so cancelling the second
                        // dialog keeps the earlier address.
                        final String selectedProvince = provinces[which];
                        final String[] cities = cityMap.get(selectedProvince);

                        new MyMaterialDialog.SafeBuilder(getContext())
                                .title(R.string.choice_city)
                                .positiveText(R.string.cancel)
                                .items(cities)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog cityDialog, View view, int which2, CharSequence text2) {

                                        province = selectedProvince;

                                        city = cities[which2];

                                        etAddress.setText(CityNameUtils.formatLocation(province, city));
                                        rlAddress.setBackgroundResource(R.drawable.button_primary_shape_corner);
                                    }
                                }).show();

                    }
                }).show();

    }

    /**
     * Birthday as 8 digits, year month day; set from the intent extra or the dialog, sent to
     * editInfo and used for the age.
     */
    public String birthdayDigits;

    /**
     * 显示选择生日的对话框
     */
    public final void showBirthdayDialog() {
        // Defaults to 1999-01-01 when no birthday is set; "19870312" opens at 1987, 3, 12.
        int y = 1999, m = 1, d = 1;
        if (!TextUtils.isEmpty(birthdayDigits)
                && 8 == birthdayDigits.length()) {
            y = Integer.valueOf(birthdayDigits.substring(0, 4));
            m = Integer.valueOf(birthdayDigits.substring(4, 6));
            d = Integer.valueOf(birthdayDigits.substring(6, 8));
        }
        BirthdayDialog dialog = new BirthdayDialog(getContext());
        dialog.setDate(y, m, d);
        dialog.onPositive((dialog1, which) -> {
            View view = dialog1.getCustomView();
            if (view != null) {
                JoyCalendarView calendarView = (JoyCalendarView) view;
                // For 1990, 7, 4 this stores "19900704" and shows "1990 - 07 - 04"; if the dialog
                // has no custom view, nothing changes.
                birthdayDigits = String.format("%s%02d%02d", calendarView.getYear(),
                        calendarView.getMonth(), calendarView.getDay());
                etBirthday.setText(String.format("%s - %02d - %02d", calendarView.getYear(),
                        calendarView.getMonth(), calendarView.getDay()));
                etBirthday.setBackgroundResource(R.drawable.button_primary_shape_corner);
                iv_birthday.setVisibility(View.INVISIBLE);
            }
        }).build().show();
    }

    /**
     * <p>开启定位</p>
     */
    public final void startLocating() {
        // A new locator is created on each call, and both completion and error stop it through
        // stopLocating.
        locationHelper = new CityLocator(getApplication());
        locationHelper.observeLocation()
                .subscribe(new Subscriber<CityLocator.LocationResult>() {
                    @Override
                    public void onCompleted() {
                        stopLocating();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLocating();
                        showToast(getString(R.string.rc_location_failed_tip));
                    }

                    @Override
                    public void onNext(CityLocator.LocationResult result) {
                        if (result != null) {
                            province = result.getAddressFirst();
                            city = result.getAddressSecond();
                            // For these six city names, province is set to the city name, so
                            // formatLocation receives the same value twice.
                            if ("北京".equals(city) || "上海".equals(city) || "天津".equals(city) || "重庆".equals(city) || "香港".equals(city) || "澳门".equals(city)) {
                                province = city;
                            }

                            // province and city have already been overwritten at this point; only
                            // the address text and border are skipped when either is empty.
                            if (etAddress == null || province == null || "".equals(province) || city == null || "".equals(city)) {
                                return;
                            }
                            etAddress.setText(CityNameUtils.formatLocation(province, city));
                            rlAddress.setBackgroundResource(R.drawable.button_primary_shape_corner);
                        }
                    }
                });
    }

    @OnClick(R.id.refresh_recommemd)
    public void refreshRecommemd() {
        // Re-checks the current nickname only to fetch new suggestions; a free name is not saved
        // because the flag is false.
        submitNickname(false);
    }

    public CityLocator locationHelper;

    /**
     * The null check and the reset let both onCompleted and onError call this without stopping
     * twice.
     */
    public final void stopLocating() {
        if (locationHelper != null) {
            locationHelper.stopLocating();
            locationHelper = null;
        }
    }


    /**
     * Slides the view up by (to - from)dp over 300ms and then fixes the position in the layout.
     * For view1 it moves 68dp up and ends with a top margin of 68dp. Margins are given in dp and
     * the bottom margin is reset to 0.
     */
    public final void animateOut(final View view, final int from, final int to, final int marginLeft, final int marginRight) {

        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -dpToPx(to - from));
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hide has finished, so only a show is allowed next.
                canHideNameBlock = false;
                canShowNameBlock = true;
                view.clearAnimation();
                // clearAnimation removes the fill-after offset, and the new top margin puts the
                // view where the animation left it.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getLayoutParams());
                layoutParams.setMargins(dpToPx(marginLeft), dpToPx(from), dpToPx(marginRight), 0);
                view.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @OnClick(R.id.ll_name_recommend)
    public void onViewClicked(View view) {
        // A red border while suggestions are visible; otherwise the disabled style for the default
        // prefix-plus-uid nickname and the primary style for any other value.
        if (llNameRecommend.getVisibility() == View.VISIBLE) {
            etNickname.setBackgroundResource(R.drawable.button_red_shape_corner);
        } else {
            if (etNickname.getText().toString().equals("PACER" + myInfo.getUid())) {
                etNickname.setBackgroundResource(R.drawable.button_disable_shape_corner);
            } else {
                etNickname.setBackgroundResource(R.drawable.button_primary_shape_corner);
            }
        }
        hideLayoutPanels();
    }


    /**
     * The reverse of animateOut: slides down by (to - from)dp, for view2 34dp, then sets margins
     * of 24, 50 and 24dp with a bottom of 0.
     */
    public final void animateIn(final View view, final int from, final int to, final int marginLeft, final int marginRight) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, dpToPx(to - from));
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The show has finished, so only a hide is allowed next.
                canHideNameBlock = true;
                canShowNameBlock = false;
                view.clearAnimation();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getLayoutParams());
                layoutParams.setMargins(dpToPx(marginLeft), dpToPx(to), dpToPx(marginRight), 0);
                view.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Confirms the avatar change and reloads it from faceUrl, which UploadFaceCallback sets; the
     * myInfo argument is not read.
     */
    @Override
    public void onMyInfo(IMyInfo myInfo) {
        showToast(R.string.mid_face_upload_success);
        ImageUrls.loadInto(faceUrl, iv_avatar, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
        iv_camera_tips.setVisibility(View.GONE);
    }

}
