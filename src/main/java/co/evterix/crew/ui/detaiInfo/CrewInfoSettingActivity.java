/*
 * Edits a crew's logo, name, region and introduction. Each row click in onClick does one of three
 * things: it opens another activity with the crewid and nodeid extras, shows a province-then-city
 * picker, or starts logo selection; when nodeId is 0 the name and region rows ask for confirmation
 * first. For the logo, onClick points logoUri at a new cache file and opens the picker with
 * request code 0, onActivityResult crops the picked image into logoUri, and the crop result is
 * decoded, cached and uploaded before LogoUploadCallback hands the URL to the presenter. The
 * presenter gets this activity as its CrewBaseInfoCallback, and refreshCrewInfo re-reads the crew
 * from CrewLocalStore on resume and on showCrewInfo.
 */
package co.evterix.crew.ui.detaiInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.crew.R;
import co.evterix.crew.domain.CrewV2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.soundcloud.android.crop.Crop;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.AreaDataLoader;
import app.util.ImageLoader;
import app.util.image.ImagePicker;
import crew.cache.CrewLocalStore;
import app.crew.edit.CrewEditContract;
import app.crew.edit.CrewEditPresenter;
import app.crew.ui.info.CrewBaseInfoCallback;

import java.io.File;

public class CrewInfoSettingActivity extends AppCompactBaseActivity implements View.OnClickListener, CrewBaseInfoCallback {
    public CrewLocalStore crewRepository;
    public CrewV2 crew;

    public int crewId;
    public int nodeId;

    public RelativeLayout logoLayout;
    public SimpleDraweeView logoView;
    /**
     * Destination file for the cropped logo; it is set on each logo click before the picker opens
     * and read back when the crop result arrives.
     */
    public Uri logoUri;

    public RelativeLayout nameLayout;
    public TextView nameView;

    public RelativeLayout addressLayout;
    public TextView addressView;

    public RelativeLayout detailLayout;
    public TextView verifyInfoView;

    public ImageView backView;
    public TextView titleView;

    /**
     * The picker is started with request code 0, which onActivityResult matches to begin cropping.
     */
    public ImagePicker imagePicker = new ImagePicker();
    public MaterialDialog progressDialog;

    /**
     * Receives this activity as its callback in onCreate; every crew update on this screen goes
     * through it.
     */
    public CrewEditContract crewEditPresenter;

    public final void initView() {
        logoLayout = (RelativeLayout) findViewById(R.id.rl_crew_logo);

        nameLayout = (RelativeLayout) findViewById(R.id.rl_crew_name);
        nameView = (TextView) findViewById(R.id.tv_crew_name);

        addressLayout = (RelativeLayout) findViewById(R.id.rl_crew_address);
        addressView = (TextView) findViewById(R.id.tv_crew_address);

        detailLayout = (RelativeLayout) findViewById(R.id.rl_crew_detail);
        TextView terifyView = (TextView) findViewById(R.id.tv_terify);
        verifyInfoView = (TextView) findViewById(R.id.tv_crew_terify_info);
        backView = (ImageView) findViewById(R.id.iv_top_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        logoView = (SimpleDraweeView) findViewById(R.id.iv_crew_logo);

        // The rows and the back button share onClick, which switches on the view id.
        logoLayout.setOnClickListener(CrewInfoSettingActivity.this);
        nameLayout.setOnClickListener(CrewInfoSettingActivity.this);
        addressLayout.setOnClickListener(CrewInfoSettingActivity.this);
        detailLayout.setOnClickListener(this);
        backView.setOnClickListener(CrewInfoSettingActivity.this);
    }

    public final void refreshCrewInfo() {
        // Reloads from the store each time rather than keeping the previous object, so the views
        // show whatever the store holds after an update.
        crew = crewRepository.findCrew(crewId, nodeId);
        String face = crew.getFaceurl();
        // The face URL becomes a thumbnail URL through ImageUrls.buildThumbUrl before it is loaded
        // into the drawee view.
        String faceUrl = ImageUrls.buildThumbUrl(face, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
        ImageLoader.init();
        ImageLoader.display(faceUrl, logoView);
        nameView.setText(crew.getCrewname());
        // Province and city are joined with no separator.
        addressView.setText(crew.getProvince() + crew.getCity());
        verifyInfoView.setText(crew.getRemark());
    }

    /**
     * 显示修改地区对话框。先选省份，再选市。
     */
    public final void showRegionPicker() {
        // which indexes provinces in the first list and cities in the second; province and cities
        // are captured as finals so the inner callback can send both to the presenter with crewId
        // and nodeId.
        final String[] provinces = AreaDataLoader.getProvinces();
        new MyMaterialDialog.SafeBuilder(this)
                .title("选择省份")
                .items(provinces)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
                        final String province = provinces[which];
                        final String[] cities = AreaDataLoader.getCities(provinces[which]);

                        new MyMaterialDialog.SafeBuilder(dialog.getContext())
                                .title("选择城市")
                                .items(cities)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        crewEditPresenter.updateProvinceCity(crewId, province, cities[which], nodeId);
                                    }
                                })
                                .show();
                    }
                })
                .show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         *  com.soundcloud.android.crop.Crop.REQUEST_CROP  6709
         */
        if (requestCode == 6709) {
            // The crop result (6709) is handled whatever the result code; the file-exists check
            // means a crop that produced no file does nothing. Otherwise the file is decoded,
            // re-saved to the cache and uploaded, and LogoUploadCallback receives the resulting
            // URL.
            if (logoUri != null && new File(logoUri.getPath()).exists()) {
                Bitmap logoBitmap = BitmapFactory.decodeFile(logoUri.getPath());
                ImageUrls.uploadAvatar(this, "crew_logo", ImageUtilsV2.saveBitmapToCacheDefault(logoBitmap), new LogoUploadCallback());
            }
        }

        if (resultCode == RESULT_OK && requestCode == 0) {
            // Request code 0 is the picker started in onClick; the picked path becomes a file Uri
            // and is cropped to a 1:1 square of at most 640x640, written to logoUri, which then
            // comes back as the crop result above.
            Uri sourceUri = Uri.parse("file://" + imagePicker.getImagePath(this, requestCode, data));
            new Crop(sourceUri).withAspect(1, 1).withMaxSize(640, 640).output(logoUri).start(this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crewinfo_setting);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            View titleBar = findViewById(R.id.top_bar);
            titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }

        crewRepository = new CrewLocalStore();
        crewId = getIntent().getIntExtra("crewid", 0);
        nodeId = getIntent().getIntExtra("nodeid", 0);
        // The presenter must exist before any click, since every update path calls into it.
        crewEditPresenter = new CrewEditPresenter(this);
        initView();
        refreshCrewInfo();
        setTopBarColorRes(R.color.crew_top_bar_bg);
        titleView.setText(R.string.edit_introduction);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up changes saved by the name or introduction screens on return.
        refreshCrewInfo();
    }

    public final void openNameSetting() {
        // The current name is passed along, as the remark is for the introduction screen, so the
        // next screen can start from the existing value.
        Intent intent = new Intent(CrewInfoSettingActivity.this, CrewNameSettingActivity.class);
        intent.putExtra("crewid", crewId);
        intent.putExtra("nodeid", nodeId);
        intent.putExtra("crewName", crew.getCrewname());
        startActivity(intent);
    }

    public final void openVerifySetting() {
        Intent intent = new Intent(CrewInfoSettingActivity.this, CrewTerifySettingActivity.class);
        intent.putExtra("crewid", crewId);
        intent.putExtra("nodeid", nodeId);
        intent.putExtra("crewTerify", crew.getRemark());
        startActivity(intent);
    }

    public class LogoUploadCallback extends ImageUrls.EmptyUploadCallback {

        @Override
        public void onUploadFinished(String imgUrlToSave) {
            // A null URL leaves the stored face URL unchanged and asks the user to pick the logo
            // again.
            if (imgUrlToSave != null) {
                crewEditPresenter.updateFaceUrl(crewId, imgUrlToSave, nodeId);
            } else {
                showToast("LOGO上传失败，请检查网络重新选择");
            }
        }

        public String getProgressText() {
            return "正在上传logo...";
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_crew_logo) {

            // Each logo click picks a new cache-directory file named from the current time, so
            // each crop writes to its own file.
            logoUri = Uri.parse("file://" + getCacheDir() + File.separator + System.currentTimeMillis());
            imagePicker.pickImage(this, "请选择跑团的LOGO", 0);

        } else if (id == R.id.rl_crew_name) {
            // With nodeId 0 a confirmation dialog must be accepted before the name screen opens;
            // any other nodeId goes straight there. The region row below follows the same rule.
            if (nodeId == 0) {
                new MaterialDialog.Builder(this)
                        .title(R.string.comfirm_change_name_pre_month)
                        .content(R.string.to_motify)
                        .positiveText(R.string.modify)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                openNameSetting();
                            }
                        })
                        .show();
            } else {
                openNameSetting();
            }
        } else if (id == R.id.rl_crew_address) {
            if (nodeId == 0) {
                new MaterialDialog.Builder(this)
                        .title(R.string.comfirm_change_location_pre_month)
                        .content(R.string.to_motify)
                        .positiveText(R.string.modify)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                showRegionPicker();
                            }
                        })
                        .show();
            } else {
                showRegionPicker();
            }

        } else if (id == R.id.rl_crew_detail) {
            openVerifySetting();
        } else if (id == R.id.iv_top_back) {
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showCrewInfo(CrewV2 info) {
        refreshCrewInfo();
    }

    @Override
    public void showLoading() {
        // The loading dialog is built once and then re-shown, so repeated loads don't stack
        // dialogs.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .content("加载中...")
                    .progress(true, 0)
                    .cancelable(true)
                    .show();
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading has never run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
}
