/*
 * Lets the user add a self-defined shoe, or change an existing shoe's remark (EDIT_TYPE 1) or
 * total distance (EDIT_TYPE 2). onCreate reads the extras and builds the presenter, view model,
 * stores and image compressor, then initView shapes the form for the chosen mode. The complete
 * button validates the form and sends it to UserShoePresenter. In add mode with chk_submit
 * checked, it also passes brand, description and the uploaded photo URL to ShoeViewModel.addShoe.
 * The presenter answers through the UserShoeView callbacks, which set RESULT_OK or post EventBus
 * events and finish the activity.
 */
package co.evterix.shoe.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.media.VideoItem;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.shoe.R;
import co.evterix.shoe.bean.ShoeBrand;
import co.evterix.shoe.bean.UserShoe;
import co.evterix.shoe.viewmodel.ShoeViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.loading.LoadingView;
import app.loading.BaseLoading;
import app.media.MediaListSubscriber;
import app.util.image.ImageCompressor;
import app.util.image.ImagePicker2;
import app.util.KeyValueStore;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.QueryParams;
import app.util.UnitConverter;
import app.model.holder.share.ShareItem;
import app.shoe.cache.ShoeBrandStore;
import app.shoe.cache.UserShoeStore;
import app.shoe.add.UserShoePresenter;
import app.shoe.add.UserShoePresenterImpl;
import app.shoe.screen.UserShoeView;
import shared.app.common.bus.equipment.EquipmentEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义鞋子方式添加
 */
@RouterActivity("shoe_user_define")
public class ShoeActivity extends BaseShoeActivity implements UserShoeView {

    @BindView(R.id.iv_shoe_brand_select)
    public ImageView iv_shoe_brand_select;//选择品牌
    @BindView(R.id.rl_shoe_name)
    public View rl_shoe_name;
    @BindView(R.id.rlayout_shoe_remark)
    public View rlayout_shoe_remark;
    @BindView(R.id.tv_shoe_brand_value)
    public TextView tv_shoe_brand_value;//品牌
    @BindView(R.id.tv_topbar_title)
    public TextView tv_topbar_title;
    @BindView(R.id.tv_shoe_tip)
    public TextView tv_shoe_tip;//距离单位
    @BindView(R.id.tv_shoe_remark)
    public TextView tv_shoe_remark;//备注标题
    @BindView(R.id.edt_shoe_value)
    public EditText edt_shoe_value;//鞋子名称
    @BindView(R.id.edt_shoe_remark)
    public EditText edt_shoe_remark;//备注
    @BindView(R.id.chk_submit)
    public CheckBox chk_submit;//提交到跑鞋库
    @BindView(R.id.rl_shoe_explain)
    public LinearLayout rl_shoe_explain;//说明文字提示框
    @BindView(R.id.ll_shoe_increase_image)
    public RelativeLayout ll_shoe_increase_image;//添加图片提示框
    @BindView(R.id.iv_shoe_brand_add)
    public ImageView iv_shoe_brand_add;//添加图片
    @BindView(R.id.tv_shoe_brand_add)
    public TextView tv_shoe_brand_add;//添加图片

    @BindView(R.id.iv_shoe_brand_cover)
    public SimpleDraweeView iv_shoe_brand_cover;//封面图片
    @BindView(R.id.edt_explain_value)
    public EditText edt_explain_value;//鞋子介绍

    @BindView(R.id.iv_shoe_img_delete)
    public ImageView iv_shoe_img_delete;//删除鞋子封面图片
    @BindView(R.id.tv_shoe_remark_num)
    public TextView tv_shoe_remark_num;//备注字数
    @BindView(R.id.rl_shoe_brand_input)
    public LinearLayout rl_shoe_brand_input;//选择品牌为其他时手动输入
    @BindView(R.id.edt_brand_value_input)
    public EditText edt_brand_value_input;
    public ShoeViewModel viewModel;

    public ImageCompressor imageUploader;
    /**
     * URL returned by the last successful upload. Empty or null means there is no photo, which
     * lets selectPhoto open the picker. setImageLayout(false) resets it to empty.
     */
    public String imageUrl;
    public UserShoePresenter presenter;
    public LoadingView loadingDialog;

    /**
     * Brand names from ShoeBrandStore plus a trailing "其他" entry. It stays null when the store
     * returns null or an empty list, and then selectShoeBrand does nothing.
     */
    public String[] brandNames;
    public ShoeBrandStore brandManager;
    /**
     * Read from the USER_SHOE extra. Modes 1 and 2 dereference it, so those modes need the extra
     * to be present.
     */
    public UserShoe editingShoe;//编辑的鞋子
    /**
     * Any other value selects add mode, including the default 0 when the extra or the whole bundle
     * is missing.
     */
    public int editType;//1.更改备注 2.更改距离
    public UserShoeStore shoeRepository;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_defined_shoe);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        loadingDialog = new BaseLoading(this);
        imageUploader = new ImageCompressor("shoe");
        brandManager = new ShoeBrandStore();
        shoeRepository = new UserShoeStore();
        presenter = new UserShoePresenterImpl(this,loadingDialog);
        viewModel= (ShoeViewModel) ViewModelProviders.of(this)
                .get(ShoeViewModel.class)
                .bindLifecycle(this,loadingDialog);
        // The extras are read before initView because the form's layout depends on editType and
        // editingShoe.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            editType = bundle.getInt("EDIT_TYPE",0);
            editingShoe = (UserShoe) bundle.getSerializable("USER_SHOE");
        }
        initView();
    }

    public final void initView(){
        List<ShoeBrand> shoeBrands = brandManager.loadBrands();
        if (shoeBrands != null && shoeBrands.size() > 0) {
            // One extra slot holds "其他". For example, with three stored brands the array has four
            // entries: indices 0–2 hold the names and index 3 holds "其他", which the brand dialog
            // and onCompleteClick compare against.
            brandNames = new String[shoeBrands.size() + 1];
            for (int i = 0; i < shoeBrands.size(); i++) {
                brandNames[i] = shoeBrands.get(i).getBrandName();
            }
            brandNames[shoeBrands.size()] = "其他";
        }

        String title = getString(R.string.diy_add);
        // Remark mode hides the name row and prefills the remark field.
        if(editType == 1){
            title = getString(R.string.remark_shoe);
            rl_shoe_name.setVisibility(View.GONE);
            tv_shoe_remark.setText(getString(R.string.remark));
            String remark  = editingShoe.getRemark();
            edt_shoe_remark.setText(TextUtils.isEmpty(remark)?"":remark);
            // Puts the cursor after the existing remark, or at 0 when there is none.
            edt_shoe_remark.setSelection(TextUtils.isEmpty(remark)?0:remark.length());
            edt_shoe_remark.requestFocus();
        }else if(editType == 2){
            title = getString(R.string.edit_shoe_distance);
            edt_shoe_value.setHint(R.string.type_shoe_distance);
            rlayout_shoe_remark.setVisibility(View.GONE);
            tv_shoe_tip.setText(R.string.shoe_distance_with_unit);
            String distanceStr = UnitConverter.formatKilometers(editingShoe.getAllmeter());
            // Replaces the hint set above with the current distance, formatted from getAllmeter().
            // The field itself starts empty, so submitting without typing reaches the parse error
            // in onCompleteClick.
            edt_shoe_value.setHint(distanceStr);
            edt_shoe_value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edt_shoe_value.requestFocus();
        }

        //软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tv_topbar_title.setText(title);

        // The description and photo sections follow the checkbox. onCompleteClick requires a
        // description only while the box is checked.
        chk_submit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rl_shoe_explain.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                ll_shoe_increase_image.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        edt_shoe_remark.addTextChangedListener(new RemarkTextWatcher());
    }

    /**
     * Opens a single-image picker (camera allowed, video off) and uploads the chosen file. It
     * returns at once while imageUrl holds a photo, so the current photo must be deleted before
     * another can be picked.
     */
    @OnClick(R.id.ll_shoe_increase_image)
    public void selectPhoto(View view) {
        if (!TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImagePicker2 imagePicker2 = new ImagePicker2(this);
        imagePicker2.enableCamera(true);
        imagePicker2.enableVideo(false);
        imagePicker2.enablePreview(true);
        imagePicker2.setMaxCount(1);
        imagePicker2.pick(getString(R.string.shoe_select_photo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaListSubscriber() {
                    @Override
                    public void onPathsPicked(List<String> paths) {
                        // Only a result with exactly one path is uploaded; an empty list does
                        // nothing.
                        if (paths.size() == 1) {
                            uploadPhoto(paths.get(0));
                        }
                    }

                    @Override
                    public void onVideoPicked(VideoItem videoItem) {
                    }
                });
    }

    /**
     * Shows brandNames in a list dialog. The picked name goes to tv_shoe_brand_value. Picking "其他"
     * reveals the manual brand field, and any other pick hides it again.
     */
    @OnClick(R.id.iv_shoe_brand_select)
    public void selectShoeBrand(View view) {
        if (brandNames != null && brandNames.length > 0) {
            new MyMaterialDialog.SafeBuilder(getContext())
                    .title(getString(R.string.shoe_please_choose_shoes_brand))
                    .items(brandNames)
                    .itemsCallback((dialog1, itemView, position, text) -> {
                        tv_shoe_brand_value.setText(brandNames[position]);
                        rl_shoe_brand_input.setVisibility(brandNames[position].equals("其他") ? View.VISIBLE : View.GONE);
                        edt_brand_value_input.requestFocus();
                    })
                    .show();
        }
    }

    /**
     * Compresses the image on the calling thread before the upload starts, then handles the upload
     * result on the main thread. The preview is loaded from the local compressed file, not from
     * the returned URL.
     */
    public final void uploadPhoto(String imagePath) {
        final LoadingView uploadDialog = new BaseLoading(this);
        uploadDialog.showCancelableProgressById(R.string.loading);

        final String compressedPath=imageUploader.compressImage(imagePath, 1080);
        imageUploader.addPath(compressedPath);
        imageUploader.upload().observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                // On failure the error message is shown as a toast and imageUrl keeps its previous
                // value.
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                if (null != uploadDialog) {
                    uploadDialog.cancel();
                }
            }

            @Override
            public void onNext(String imageUrl) {
                if (null != uploadDialog) {
                    uploadDialog.cancel();
                }

                // An empty URL is stored but leaves the layout in its no-photo state, so the
                // picker can still be reopened.
                ShoeActivity.this.imageUrl = imageUrl;
                if (!TextUtils.isEmpty(ShoeActivity.this.imageUrl)) {
                    ImageLoader.displayImage(compressedPath, iv_shoe_brand_cover);
                    setImageLayout(true);
                }
            }
        });
    }

    @OnClick(R.id.iv_shoe_img_delete)
    public void shoeImageDelete(View view) {
        setImageLayout(false);
    }

    /**
     * Switches between the photo preview with its delete button and the empty add-photo prompt.
     * Only the false branch clears imageUrl; the true branch relies on the caller having set it.
     */
    public final void setImageLayout(boolean isSetImage) {
        if (isSetImage) {
            iv_shoe_brand_cover.setVisibility(View.VISIBLE);
            iv_shoe_img_delete.setVisibility(View.VISIBLE);
            ll_shoe_increase_image.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.BackgroundPrimary)));
            iv_shoe_brand_add.setVisibility(View.GONE);
            tv_shoe_brand_add.setVisibility(View.GONE);
        } else {
            imageUrl = "";
            iv_shoe_brand_cover.setVisibility(View.GONE);
            iv_shoe_img_delete.setVisibility(View.GONE);
            ll_shoe_increase_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_add_image_circle));
            iv_shoe_brand_add.setVisibility(View.VISIBLE);
            tv_shoe_brand_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the fields and dispatches by editType. The 30-character name check runs first, so it
     * applies in all three modes, including to the distance text in mode 2.
     */
    @OnClick(R.id.tv_topbar_complete)
    public void onCompleteClick(View view) {
        String brand = tv_shoe_brand_value.getText().toString().trim();
        String brandInput = edt_brand_value_input.getText().toString().trim();
        String shoe = edt_shoe_value.getText().toString().trim();
        String remark = edt_shoe_remark.getText().toString().trim();
        String content = edt_explain_value.getText().toString().trim();

        if (shoe.length()>30){
            Toast.makeText(this, R.string.shoe_name_too_long, Toast.LENGTH_SHORT).show();
            return;
        }
        if(editType == 1){
            updateRemark(editingShoe,remark);
        }else if(editType == 2){
            try {
                // Converts kilometres to whole metres, truncating. For example, "12.5" gives 12500
                // and "0.0004" gives 0. Empty or unparsable text throws and ends in the
                // data_not_rational toast.
                int distance = (int) (Double.parseDouble(shoe)*1000);
                // The accepted range is 0 to 3,000,000 metres inclusive. For example, "3000.5"
                // gives 3000500 and is rejected.
                if (distance<0 || distance>3000000){
                    Toast.makeText(ShoeActivity.this,R.string.distance_less_than_3000,Toast.LENGTH_SHORT).show();
                }else {
                    updateDistance(editingShoe,distance);
                }
            }catch (Exception e){
                showToast(getString(R.string.data_not_rational));
            }
        }else{
            // Add mode checks in this order: a brand is chosen, the manual brand is filled when
            // "其他" is chosen, a name is present, and a description is given when submitting.
            if (TextUtils.isEmpty(brand)) {
                Toast.makeText(this, R.string.shoe_brand_mo_select, Toast.LENGTH_SHORT).show();
            } else if (brand.equals("其他") && TextUtils.isEmpty(brandInput)) {
                Toast.makeText(this, R.string.shoe_brand_cannot_empty, Toast.LENGTH_SHORT).show();
                edt_brand_value_input.requestFocus();
            } else if (TextUtils.isEmpty(shoe)) {
                Toast.makeText(this, R.string.shoe_name_cannot_empty, Toast.LENGTH_SHORT).show();
                edt_shoe_value.requestFocus();
            } else {
                if (chk_submit.isChecked() && TextUtils.isEmpty(content)) {
                    Toast.makeText(this, R.string.shoe_content_cannot_empty, Toast.LENGTH_SHORT).show();
                    edt_explain_value.requestFocus();
                } else {

                    // The analytics click is logged only after every add-mode check has passed.
                    AnalyticsManager.appClick("自定义添加跑鞋-完成","","",0,"");

                    if (chk_submit.isChecked()) {
                        // Only the library submission swaps "其他" for the typed brand. submitShoe
                        // below always runs and receives only the name and remark.
                        brand=brand.equals("其他")?brandInput:brand;
                        viewModel.addShoe(brand,shoe,remark,content,imageUrl);
                    }
                    submitShoe(shoe, remark);
                }
            }
        }
    }

    /**
     * Holds the remark to at most 140 characters and shows its length as "n/140".
     */
    public class RemarkTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            // At 140 characters the delete range is empty and nothing changes. For example,
            // pasting up to 150 characters calls delete(139, 149), which leaves the first 139
            // characters plus the last one, 140 in total.
            if (e.length() > 139) {
                e.delete(139, e.length() - 1);
            }
            tv_shoe_remark_num.setText(e.toString().length() + "/140");
        }
    }

    public final void submitShoe(String shoeName, String remark){
        presenter.addShoe(shoeName,remark);
    }

    public final void updateRemark(UserShoe shoe,String remark){
        presenter.changeRemark(shoe.userShoeId,remark);
    }

    /**
     * allMeter is in metres, as converted in onCompleteClick.
     */
    public final void updateDistance(UserShoe shoe,int allMeter){
        presenter.changeDistance(shoe.userShoeId,allMeter);
    }

    @OnClick(R.id.iv_topbar_back)
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onShoeError(Throwable throwable) {

    }

    /**
     * Posts an EquipmentEvent on the default EventBus, returns RESULT_OK to the caller and closes
     * the screen.
     */
    @Override
    public void onCountChanged(int count, int oldCount) {
        EventBus.getDefault().post(new EquipmentEvent());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows the remark_success toast on every message callback, then returns RESULT_OK and closes
     * the screen.
     */
    @Override
    public void onShoeMessage(int id, String shoeName) {
        //更改鞋子的备注
        showToast(getString(R.string.remark_success) );
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void onShoeDeleted(int userShoeId) {

    }

    /**
     * Dismisses the shared loading view, then stores this shoe as the default only if none is
     * stored yet. Next it posts ShareItem and EquipmentEvent and asks whether to open the new
     * shoe; both buttons finish the activity.
     */
    @Override
    public void onShoeUpdated(int shoeId, int userShoeId, String shoeName) {
        //添加跑鞋成功
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        // A stored id of 0 means none is stored. For example, while "user shoe id" is still 0, the
        // first added shoe's id and name are saved, and later additions leave them unchanged.
        if (KeyValueStore
                .getInstance().getInt("user shoe id", 0) == 0) {
            KeyValueStore.getInstance().putInt("user shoe id", userShoeId);
            KeyValueStore.getInstance().putString("user_shoe_name", shoeName);
        }
        EventBus.getDefault().post(
                new ShareItem(shoeId,
                        userShoeId,
                        shoeName));
        EventBus.getDefault().post(new EquipmentEvent());
        new MyMaterialDialog.SafeBuilder(getContext()).title(
                R.string.shoe_add_success)
                .content(R.string.shoe_look_immediately)
                .positiveText(R.string.look_sure)
                .negativeText(R.string.look_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        QueryParams params = new QueryParams();
                        // The shoe is looked up in UserShoeStore by id and sent as JSON, together
                        // with the id, in the route's query string.
                        params.put("user_shoe", new Gson().toJson(shoeRepository.getUserShoe(userShoeId)));
                        params.put("user_shoe_id", userShoeId);
                        TorvaDor.getInstance().startActivity(getContext(),
                                "priradex://shoe_myshoe?"+params.toQueryString());
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onShoeSelected(int userShoeId) {

    }

    @Override
    public void onShoeSaved(UserShoe shoe) {

    }
}
