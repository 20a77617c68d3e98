/*
 * Lets the user edit a crew or a club on one screen, chosen by the isClub extra: its name, logo,
 * area and introduction. onCreate reads the stored crew state, resolves the user's tier into role,
 * and loads the organization from a local cache using the organization_id extra. Clicks open
 * dialogs, the image picker or the introduction screen, and their results reach setName, setLogo
 * or saveArea. These send the change to the club presenter with clubId, or to the crew presenter
 * with crewId and role. When a presenter returns fresh data through showCrewInfo or showClubInfo,
 * the stored object is replaced and refreshInfo redraws the screen, as onResume also does.
 */
package co.evterix.app.activity.crew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.db.MyInfo;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.crew.bean.crew.CrewClub;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennetec.EmojParser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.soundcloud.android.crop.Crop;

import app.loading.BaseLoading;
import app.api.misc2.ImageUrls;
import app.util.image.ImagePicker;
import app.util.AreaDataLoader;
import app.crew.club.ClubEditContract;
import app.crew.club.ClubEditPresenter;
import app.crew.presenter.CrewEditView;
import app.crew.presenter.CrewEditPresenter;
import crew.view.club.ClubView;
import app.crew.ui.detail.CrewInfoCallback;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.club.cache.ClubCache;
import app.crew.util.TierInfoHelper;

import java.io.File;

public class CrewOrClubEditActivity extends BaseActivity implements View.OnClickListener, CrewInfoCallback, ClubView {

    /**
     * Set once in onCreate from the isClub extra, and every later branch picks the club or crew
     * path by it.
     */
    public boolean isClub;
    /**
     * Comes from the stored crew state, not the extras, and is the target of every club update,
     * while the club shown is looked up by organizationId.
     */
    public String clubId;
    /**
     * Raw organization_id extra; for a crew it must parse as an int, because onCreate passes it to
     * Integer.parseInt.
     */
    public String organizationId;
    public CrewClub club;
    public CrewV2 crew;

    /**
     * Crew id from the stored crew state; crew updates and the rename dialog's lookup use it
     * rather than organizationId.
     */
    public int crewId;


    public SimpleDraweeView avatarView;//头像
    public CrewEditView crewPresenter;
    public ClubEditContract clubPresenter;
    /**
     * Shows the image source dialog and later turns the picker's result intent into a file path.
     */
    public ImagePicker imagePicker = new ImagePicker();

    /**
     * Target file for the cropped logo, created fresh on each logo click; onActivityResult reads
     * it after cropping.
     */
    public Uri logoUri;

    /**
     * Tier resolved in onCreate; a value of 0 makes renaming ask for confirmation first, and every
     * crew update passes it along.
     */
    public int role;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_edit);

        // Both presenters are built whichever kind is edited, each with its own loading indicator
        // and this activity as its view.
        crewPresenter = new CrewEditPresenter(this,new BaseLoading(this));
        clubPresenter = new ClubEditPresenter(this,new BaseLoading(this));

        CrewStateStore crewStateStore = new CrewStateStore();
        CrewStateV2 crewState = crewStateStore.getState();
        this.crewId = crewState.crewid;
        // Tier comes from the crew and node ids, the current user's id, and the stored role and
        // node type.
        this.role =
                TierInfoHelper.getInstance().resolveTier(
                        crewStateStore.getCrewId(),
                        crewStateStore.getNodeId(),
                        MyInfo.getMyUid(),
                        crewStateStore.getState().role,
                        crewStateStore.getState().nodeType
                );
        this.clubId = crewState.clubid;

        Bundle bundle = getIntent().getExtras();
        // Without extras, setup ends here and no views are looked up or given listeners.
        if (bundle == null) {
            return;
        }
        isClub = bundle.getBoolean("isClub", false);
        organizationId = bundle.getString("organization_id", "");
        if (isClub) {
            club = new ClubCache().getClub(organizationId);
        } else {
            // The crew lookup uses the parsed organization id together with the resolved role.
            crew = new CrewLocalStore().findCrew(Integer.parseInt(organizationId), this.role);
        }

        getTopBar()
                .setTitleRes(isClub ? R.string.change_club_info : R.string.change_crew_info);

        avatarView = (SimpleDraweeView) findViewById(R.id.iv_crew_edit);
        Button btnCrewLogo = (Button) findViewById(R.id.btn_crew_edit_logo);
        Button btnCrewIntro = (Button) findViewById(R.id.btn_crew_edit_presentation);//跑团简介

        TextView tvOrganizationName = findViewById(R.id.tv_organization_name);
        TextView tvOrganizationAddress = findViewById(R.id.tv_organization_address);

        btnCrewLogo.setOnClickListener(this);//头像监听
        btnCrewIntro.setOnClickListener(this);
        findViewById(R.id.layout_eidt_nickname_r).setOnClickListener(this);
        findViewById(R.id.layout_edit_address_r).setOnClickListener(this);

        // Only the club case relabels these views; the crew case keeps the text the layout gives
        // them.
        if (isClub) {
            btnCrewLogo.setText(R.string.club_logo);
            tvOrganizationName.setText(R.string.club_name);
            tvOrganizationAddress.setText(R.string.club_address);
            btnCrewIntro.setText(R.string.club_introduced);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInfo();
    }

    @Override
    public void showCrewInfo(CrewV2 crew) {
        this.crew = crew;
        refreshInfo();
    }

    @Override
    public void showClubInfo(CrewClub club) {
        this.club = club;
        refreshInfo();
    }

    /**
     * 刷新界面数据
     */
    public final void refreshInfo() {
        String name;
        String logoUrl;
        String address;
        if (isClub) {
            name = club.clubname;
            logoUrl = club.faceurl;
            address = club.province + "·" + club.city;
        } else {
            name = crew.crewname;
            logoUrl = crew.faceurl;
            address = crew.province + "·" + crew.city;
        }
        TextView tvEditNickname = (TextView) findViewById(R.id.tv_edit_nickname);
        TextView tvEditAddress = (TextView) findViewById(R.id.tv_edit_address);

        tvEditNickname.setText(name);
        tvEditAddress.setText(address);

        // Loads a thumbnail URL built from the logo key plus a fixed processing suffix passed to
        // buildThumbUrl.
        avatarView.setImageURI(ImageUrls.buildThumbUrl(logoUrl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"));
    }

    // 地区选择
    public final void chooseArea() {
        final String[] provinces = AreaDataLoader.getProvinces();
        new MyMaterialDialog.SafeBuilder(this)
                .title(R.string.choice_province)
                .items(provinces)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, final int position, CharSequence text) {
                        // Kept as a final local so the inner city callback can still use the
                        // chosen province.
                        final String province = provinces[position];
                        final String[] cities = AreaDataLoader.getCities(provinces[position]);
                        new MyMaterialDialog.SafeBuilder(dialog.getContext())
                                .title(R.string.choice_city)
                                .items(cities)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                        saveArea(province, cities[position]);
                                    }
                                })
                                .show();
                    }
                })
                .show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop result is checked without looking at resultCode; only an existing file at
        // logoUri leads to an upload.
        if (requestCode == Crop.REQUEST_CROP && logoUri != null) {
            File file = new File(logoUri.getPath());
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(logoUri.getPath());
                ImageUrls.uploadAvatar(
                        this,
                        isClub ? "club_logo" : "crew_logo",
                        ImageUtilsV2.saveBitmapToCacheDefault(bitmap),
                        new LogoUploadCallback());
            }
        }
        // 1 is the request code that onClick gives to showSourceDialog.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri source = Uri.parse("file://" + imagePicker.getResultPath(this, requestCode, data));
            new Crop(source).withAspect(1, 1).withMaxSize(640, 640).output(logoUri).start(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches by view id. Each branch only opens a dialog, the picker or another activity,
        // and the real change runs from its callback. Every click is then reported to the
        // analytics helper.
        int id = v.getId();
        if (id == R.id.btn_crew_edit_logo) {
            // The file name comes from the millisecond clock, so each logo pick writes to a new
            // cache file.
            logoUri = Uri.parse("file://" + getCacheDir() + File.separator + System.currentTimeMillis());
            String title = getString(isClub ? R.string.please_selected_club_logo : R.string.please_selected_crew_LOGO);
            this.imagePicker.showSourceDialog(this, title, 1);
        } else if (id == R.id.layout_eidt_nickname_r) {
            int title = isClub ? R.string.change_club_name_1time_per_30days : R.string.change_crew_name_1time_per_30days;
            // Role 0 first sees a confirmation dialog titled with the once-per-30-days notice; any
            // other role goes straight to the name input.
            if (role == 0) {
                new MaterialDialog.Builder(v.getContext())
                        .title(title)
                        .content(R.string.is_sure_alter)
                        .positiveText(R.string.alter)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog ldialog, @NonNull DialogAction which) {
                                // The crew is re-read from the local store by crewId and role when
                                // the dialog opens, so the prefilled name matches stored data.
                                final CrewV2 localCrew = new CrewLocalStore().findCrew(crewId, role);
                                final String currentName = isClub ? club.clubname : localCrew.crewname;
                                // The input accepts 1 to 16 characters and starts out holding the
                                // current name.
                                new MaterialDialog.Builder(ldialog.getContext())
                                        .title(R.string.crew_name_edit)
                                        .inputRange(1, 16)
                                        .input("\u8bf7\u8f93\u5165\u8dd1\u56e2\u540d\u79f0 (\u6700\u591a16\u4e2a\u5b57\u7b26)", currentName, new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                                // Submitting the unchanged name only shows a toast,
                                                // and nothing is sent.
                                                if (currentName.equals(input.toString())) {
                                                    showToast(R.string.name_have_no_change);
                                                    return;
                                                }
                                                setName(input.toString());
                                            }
                                        }).show();
                            }
                        }).show();
            } else {
                // Same input dialog as the confirmed branch, shown without the extra step.
                final CrewV2 localCrew = new CrewLocalStore().findCrew(crewId, role);
                final String currentName = isClub ? club.clubname : localCrew.crewname;
                new MaterialDialog.Builder(v.getContext())
                        .title(R.string.crew_name_edit)
                        .inputRange(1, 16)
                        .input("\u8bf7\u8f93\u5165\u8dd1\u56e2\u540d\u79f0 (\u6700\u591a16\u4e2a\u5b57\u7b26)", currentName, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                if (currentName.equals(input.toString())) {
                                    showToast(R.string.name_have_no_change);
                                    return;
                                }
                                setName(input.toString());
                            }
                        }).show();
            }

        } else if (id == R.id.layout_edit_address_r) {
            chooseArea();
        } else if (id == R.id.btn_crew_edit_presentation) {
            // The introduction screen gets the same isClub and organization_id extras, so it loads
            // the same organization.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isClub", isClub);
            bundle.putString("organization_id", organizationId);
            launchActivity(EditCrewRemarkActivity.class, bundle, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 修改团、社团名字
     */
    public final void setName(String name) {
        // Names containing @ or #, or any emoji (checked next), are rejected with the name_wrong
        // toast before any presenter call.
        if (name.contains("@") || name.contains("#")) {
            showToast(R.string.name_wrong);
            return;
        }
        // 检查是否有表情
        if (EmojParser.indexOfEmoj(name).size() > 0) {
            showToast(R.string.name_wrong);
            return;
        }
        if (isClub) {
            clubPresenter.updateName(clubId, name);
        } else {
            crewPresenter.alterName(crewId, name,role);
        }
    }

    /**
     * Receives the uploaded image key from LogoUploadCallback and sends it as the new face URL of
     * the club or crew.
     */
    public final void setLogo(String imageKey) {
        if (isClub) {
            clubPresenter.updateFaceUrl(clubId, imageKey);
        } else {
            crewPresenter.alterFaceurl(crewId, imageKey,role);
        }
    }

    // 保存地区信息
    public final void saveArea(String province, String city) {
        // Province and city are sent as separate values; refreshInfo later joins them with a
        // middle dot.
        if (isClub) {
            clubPresenter.updateAddress(clubId, province, city);
        } else {
            crewPresenter.alterLocation(crewId, province, city,role);
        }
    }

    /**
     * A null key means the upload failed, and only a toast is shown; a non-null key becomes the
     * new logo through setLogo.
     */
    public class LogoUploadCallback extends ImageUrls.EmptyUploadCallback {
        @Override
        public void onUploaded(String key) {
            if (key != null) {
                setLogo(key);
            } else {
                showToast(R.string.LOGO_upload_fail);
            }
        }

        /**
         * Supplies the uploading_logo string as the upload's loading text.
         */
        public String getLoadingText() {
            return getString(R.string.uploading_logo);
        }
    }

}
