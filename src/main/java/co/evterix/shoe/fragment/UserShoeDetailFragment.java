/*
 * Shows one of the user's shoes and lets the user edit it: the fragment reads a shoe id and shoe
 * JSON from its arguments, renders them, then asks the presenter to load the shoe again, and
 * re-renders through updateShoeInfo whenever a callback or observer delivers new state. Clicks
 * open editing screens, routed pages or dialogs, or call the presenter and view models, whose
 * results return through UserShoeView callbacks, LiveData observers and EventBus ValueHolder
 * events that trigger a reload. A colour panel slides between a collapsed and an expanded
 * position, and the text of tv_shoe_change records which one is current. A new cover photo is
 * picked, cropped, compressed and uploaded, and the resulting URL is then saved to the shoe.
 */
package co.evterix.shoe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.analytics.PageTracker;
import app.ui.adapter.Constants;
import app.http.gson.GsonFactory;
import app.provider.ProviderManager;
import app.provider.RecordProvider;
import app.provider.StringMatcher;
import co.evterix.app.exception.MyException;
import app.loading.BaseLoading;
import app.api.misc2.ImageUrls;
import app.model.holder.share.DeleteShoeEvent;
import app.rx.SafeSubscriber;
import co.evterix.app.ui.BaseFragment;
import app.util.ImageLoader;
import app.util.ImagePreviewLauncher;
import app.util.KeyValueStore;
import app.util.NumberFormatter;
import app.util.QueryParams;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.UnitConverter;
import co.evterix.app.util.analytics.AnalyticsManager;
import app.util.image.ImageCompressor;
import app.util.image.ImagePicker;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.IconTextView;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.activity.ShoeDetailActivityV2;
import co.evterix.shoe.activity.ShoeEditKmActivity;
import co.evterix.shoe.activity.ShoeEditRemarkActivity;
import co.evterix.shoe.activity.ShoeLossDialog;
import co.evterix.shoe.activity.view.ShoeColorView;
import co.evterix.shoe.adapter.ShoeRecommendChangeAdapter;
import co.evterix.shoe.bean.ShoeNews;
import co.evterix.shoe.bean.UserShoe;
import shoe.comment.event.ValueHolder;
import app.shoe.add.UserShoePresenter;
import app.shoe.add.UserShoePresenterImpl;
import app.shoe.util.PaceFormatter;
import app.shoe.screen.UserShoeView;
import co.evterix.shoe.viewmodel.ShoeViewModel;
import co.evterix.shoe.viewmodel.UserShoeColorViewModel;
import co.evterix.shoe.viewmodel.UserShoeListViewModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.GActivityCenter;
import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements UserShoeView so the presenter can report deletes, errors and saved shoes. Implements
 * UpdateCoverListener so the colour view can swap the cover image while a colour is being chosen.
 */
public class UserShoeDetailFragment extends BaseFragment implements UserShoeView, ShoeColorView.UpdateCoverListener {
    @BindView(R2.id.view_mark)
    public View view_mark;
    @BindView(R2.id.btn_post_feed)
    public Button btn_post_feed;
    @BindView(R2.id.iv_shoe_self_defined)
    public SimpleDraweeView iv_shoe_self_defined;
    @BindView(R2.id.tv_shoe_loss)
    public TextView tv_shoe_loss;
    @BindView(R2.id.pb)
    public ProgressBar pb;
    @BindView(R2.id.shoe_color_view)
    public ShoeColorView shoe_color_view;
    @BindView(R2.id.tv_shoe_name)
    public IconTextView tv_shoe_name;
    @BindView(R2.id.tv_shoe_run_history)
    public TextView tv_shoe_run_history;
    @BindView(R2.id.shoe_detail_query)
    public IconTextView shoe_detail_query;
    @BindView(R2.id.tv_shoe_meter_reset)
    public TextView tv_shoe_meter_reset;
    @BindView(R2.id.iv_shoe_add)
    public SimpleDraweeView iv_shoe_add;
    @BindView(R2.id.tv_shoe_change)
    public TextView tv_shoe_change;
    @BindView(R2.id.tv_shoe_size_reset)
    public TextView tv_shoe_size_reset;
    @BindView(R2.id.tv_bind_uarun_label)
    public TextView tv_bind_uarun_label;
    @BindView(R2.id.tv_shoe_size_unit)
    public TextView tv_shoe_size_unit;
    @BindView(R2.id.tv_shoe_remark)
    public IconTextView tv_shoe_remark;
    @BindView(R2.id.tv_mark_retire)
    public TextView tv_mark_retire;
    @BindView(R2.id.tv_delete_shoe)
    public TextView tv_delete_shoe;
    /**
     * Bound by a raw resource id rather than an R2 constant. updateUarunLabel raises its maximum
     * elevation.
     */
    @BindView(2131427650)
    public CardView mCardView;

    @BindView(R2.id.recycler_view)
    public RecyclerView rv_shoe_recommend;
    @BindView(R2.id.line)
    public View line;
    @BindView(R2.id.line_shoe_recommend)
    public View line_shoe_recommend;
    @BindView(R2.id.tv_recommend)
    public TextView tv_recommend;
    /**
     * Created in updateUarunLabel, which runs before observeViewModels, so it exists by the time
     * loadShoeNews hands it news.
     */
    public ShoeRecommendChangeAdapter recommendAdapter;

    @BindView(R2.id.img_shoe_icon)
    public SimpleDraweeView img_shoe_icon;
    public Unbinder unbinder;
    /**
     * Cache-directory file that receives the crop output. It is set by both image-pick clicks
     * before the picker opens, and it is read again in onPhotoResult once the crop finishes.
     */
    public Uri photoUri;
    public ImagePicker imageSelector;

    public ImageCompressor uploader;
    /**
     * The running cover upload, cancelled in onDestroyView so its onNext cannot touch views after
     * they are unbound.
     */
    public Subscription coverSubscription;
    public UserShoeColorViewModel colorViewModel;
    public ShoeViewModel shoeViewModel;
    public UserShoeListViewModel userShoeListViewModel;
    public UserShoePresenter presenter;
    public RecordProvider runStatusChecker;
    public StringMatcher deviceBindProvider;

    /**
     * Taken from the arguments, or from the parsed shoe when the arguments hold 0. EventBus
     * updates are filtered against it.
     */
    public int userShoeId;
    public UserShoe shoe;
    /**
     * Set once the colour list has been requested, so repeated onShoeSaved calls do not fetch the
     * colours again.
     */
    public boolean colorsRequested;

    /**
     * Both arguments are read back in onViewCreated under the same keys. shoeJson may be null or
     * empty, and the fragment then shows nothing until the presenter load returns.
     */
    public static UserShoeDetailFragment newInstance(int shoeId, String shoeJson) {
        UserShoeDetailFragment fragment = new UserShoeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user_shoe_id", shoeId);
        bundle.putString("user_shoe", shoeJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One-time view setup, called from onViewCreated. The binding label is shown only when the
     * shoe's extras report getHovr() == 1. Its selected state and text follow whether
     * deviceBindProvider matches "uarun". deviceBindProvider is assigned in onCreate, so that call
     * must already have run.
     */
    public final void updateUarunLabel() {

        if (shoe != null && shoe.getExtras() != null && shoe.getExtras().getHovr() == 1)
            tv_bind_uarun_label.setVisibility(View.VISIBLE);
        else tv_bind_uarun_label.setVisibility(View.GONE);

        boolean uarunConnected = deviceBindProvider.matches("uarun");
        tv_bind_uarun_label.setSelected(uarunConnected);
        if (uarunConnected) {
            tv_bind_uarun_label.setText(R.string.shoe_connected_uarun);
        } else {
            tv_bind_uarun_label.setText(R.string.shoe_no_connect_uarun);
        }

        // Maximum elevation is the current card elevation scaled by Constants.ELEVATION_SCALE.
        float maxElevation = mCardView.getCardElevation() * Constants.ELEVATION_SCALE;
        mCardView.setMaxCardElevation(maxElevation);

        recommendAdapter = new ShoeRecommendChangeAdapter();
        // Recommendations are laid out three per row.
        rv_shoe_recommend.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_shoe_recommend.setAdapter(recommendAdapter);
    }

    /**
     * Renders the whole shoe into the views, and is safe to call repeatedly because it returns
     * early while shoe is null. Status 2 is the retired state, as the retire/return label and the
     * delete button show: it removes the kilometre-edit arrow, switches the label to return, and
     * reveals the delete button and its divider.
     */
    public final void updateShoeInfo() {

        if (shoe == null) {
            return;
        }
        tv_shoe_name.setText(shoe.getBrandName() + " " + shoe.getShoeName());
        if (TextUtils.isEmpty(shoe.getBrandName())) {
            tv_shoe_name.setText(shoe.getShoeName());
        } else {
            tv_shoe_name.setText(shoe.getBrandName() + " " + shoe.getShoeName());
        }
        //设定右侧icon
        if (shoe.getSelfDefined() == 1) {
            tv_shoe_name.setCompoundDrawables(null, null, null, null);
        } else {
            tv_shoe_name.setRightDrawable(ResourceUtils.getDrawable(R.drawable.icon_list_arrow));
        }

        if (shoe.status == 2) {
            shoe_detail_query.setCompoundDrawables(null, null, null, null);
        } else {
            shoe_detail_query.setRightDrawable(ResourceUtils.getDrawable(R.drawable.icon_shoe_remark));
        }
        //发布按钮
        btn_post_feed.setVisibility((shoe.getSelfDefined() == 1) ? View.GONE : View.VISIBLE);
        tv_shoe_run_history.setText(String.valueOf(shoe.getUse_count()));
        tv_shoe_name.setVisibility(TextUtils.isEmpty(shoe.getShoeName()) ? View.GONE : View.VISIBLE);

        //里程处理
        String meters = UnitConverter.formatKilometers(shoe.allmeter);
        // The wear value is the total divided by 9000 and capped at 100. For example, 450000 gives
        // 50.0 and shows "50", while 900000 or more shows "100".
        float pbResult = ((float) shoe.allmeter) / 9000;
        if (pbResult > 100) pbResult = 100;
        tv_shoe_loss.setText(new NumberFormatter("#.#").format(pbResult));
        //进度条最小刻度为9%
        if (pbResult != 0) {
            if (pbResult < 9) {
                pbResult = 9;

            }
        }
        pb.setProgress((int) pbResult);
        int drawableID = R.drawable.progressbar_blue;
        // Above 85 the bar switches to the running drawable. For example, 810000 gives 90.
        if (pbResult > 85) {
            drawableID = R.drawable.progressbar_running;
        }
        Drawable drawable = getResources().getDrawable(drawableID);
        pb.setProgressDrawable(drawable);



        // The same thumbnail suffix is used for both image views and in updateCover. With no
        // cover, the change button invites the user to upload one.
        if (!TextUtils.isEmpty(shoe.getCoverImg())) {
            img_shoe_icon.setImageURI(ImageUrls.buildThumbUrl(shoe.getCoverImg(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
            iv_shoe_self_defined.setImageURI(ImageUrls.buildThumbUrl(shoe.getCoverImg(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
        } else {
            tv_shoe_change.setText(getString(R.string.shoe_uploading));
            tv_shoe_change.setTextColor(getResources().getColor(R.color.TextSecondary));
            updateChangeButton();
        }
        tv_shoe_meter_reset.setText(new NumberFormatter("#.#").format(Double.parseDouble(meters)));
        updateImageVisibility();
        tv_mark_retire.setText(getString(shoe.status == 2 ? R.string.shoe_return : R.string.shoe_add_retire_shoe));
        line.setVisibility(shoe.status == 2 ? View.VISIBLE : View.GONE);
        tv_delete_shoe.setVisibility(shoe.status == 2 ? View.VISIBLE : View.GONE);
        tv_shoe_remark.setText(TextUtils.isEmpty(shoe.remark) ? getString(R.string.shoe_me_add_note) : shoe.remark);
        updateChangeButton();
        // Size type "1" is shown as US, "2" as EUR and "3" as CM. Any other value leaves the unit
        // text as it was.
        if (shoe.getShoeSize() != null) {
            if ("1".equals(shoe.getShoeSizeType())) {
                tv_shoe_size_unit.setText("US");
            } else if ("2".equals(shoe.getShoeSizeType())) {
                tv_shoe_size_unit.setText("EUR");
            } else if ("3".equals(shoe.getShoeSizeType())) {
                tv_shoe_size_unit.setText("CM");
            }
        }
        // An empty or "0" size shows "--". The unit stays visible for "0", because the visibility
        // check tests only for an empty size.
        String shoeSize = (!TextUtils.isEmpty(shoe.getShoeSize()) && !"0".equals(shoe.getShoeSize())) ? shoe.getShoeSize() : "--";
        tv_shoe_size_reset.setText(shoeSize);
        tv_shoe_size_unit.setVisibility(!TextUtils.isEmpty(shoe.getShoeSize()) ? View.VISIBLE : View.GONE);
        updateChangeButton();
        // Multi-colour shoes get the colour view. The panel starts expanded, so on the first
        // render it is slid out once to its collapsed position, and panelShifted prevents that
        // from happening again on later renders.
        if (shoe.getIsMultiColor() == 1) {
            shoe_color_view.setData(shoe.getCoverImg());
            shoe_color_view.setUpdateCoverListener(this);
            if (!panelShifted) {
                slideOutColorPanel(shoe_color_view, collapsedHeight, expandedHeight, 0, 0);
                panelShifted = true;
            }
        }
    }

    /**
     * Save mode means the colour panel is expanded. The mode is read from the change button's
     * label, which slideInColorPanel sets to the save string and slideOutColorPanel resets.
     */
    public final boolean isSaveMode() {
        return tv_shoe_change.getText().equals(getString(R.string.shoe_my_detail_save));
    }

    /**
     * Must run after the view models are created in onViewCreated. The first three observers use
     * the fragment as owner, the last two the view lifecycle.
     */
    public final void observeViewModels() {
        // The value emitted on a successful return is ignored. The current shoe is set back to
        // status 1 and re-rendered. The posted ValueHolder carries this shoe's id, so
        // onUserShoeUpdateEvent also reloads it from the presenter.
        shoeViewModel.rebronResult.observe(this, shoe -> {

            this.shoe.status = 1;
            onShoeSaved(this.shoe);
            EventBus.getDefault().post(new ValueHolder(this.shoe.getUserShoeId()));
            updateChangeButton();
        });

        // Fires after uploadCover's shoe update. Only a result with non-null data re-renders and
        // restores the change label.
        userShoeListViewModel.uploadResult.observe(this, result -> {
            if (result != null && result.data != null) {
                updateShoeInfo();
                tv_shoe_change.setText(getString(R.string.shoe_add_change));
                tv_shoe_change.setTextColor(getResources().getColor(R.color.TextSecondary));
                iv_shoe_self_defined.setVisibility(View.VISIBLE);
            }
        });

        // Delivers the recommendation JSON requested in onShoeSaved.
        userShoeListViewModel.message.observe(this, shoeNews -> {
            loadShoeNews(shoeNews);
        });

        // These two observers are tied to the view's lifecycle, so they stop when the view is
        // destroyed. An empty colour list is ignored
        // so the view keeps any colours it already has.
        colorViewModel.colors.observe(getViewLifecycleOwner(), colorList -> {
            if (colorList.size() == 0)
                return;
            shoe_color_view.setShoeColors(colorList);
        });

        // A saved colour is broadcast by shoe id, so listeners, including this fragment, reload
        // the shoe.
        colorViewModel.colorResult.observe(getViewLifecycleOwner(), result -> {
            EventBus.getDefault().post(new ValueHolder(shoe.getUserShoeId()));
            Toast.makeText(getContext(), "修改配色成功！", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Visibility of the change button follows three rules, and a later rule can only make the
     * button visible. Rule one: visible for a multi-colour shoe that is not retired, otherwise
     * INVISIBLE, which keeps its space. Rule two: visible when there is no cover and the shoe is
     * not retired. Rule three: visible when there is a cover and the shoe is self-defined, even if
     * retired. For example, a retired self-defined shoe with a cover still shows the button.
     */
    public final void updateChangeButton() {
        tv_shoe_change.setVisibility((shoe.getIsMultiColor() == 1 && shoe.status != 2) ? View.VISIBLE : View.INVISIBLE);
        if (TextUtils.isEmpty(shoe.getCoverImg()) && shoe.status != 2) {
            tv_shoe_change.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(shoe.getCoverImg()) && shoe.getSelfDefined() == 1) {//自定义的可以更换
            tv_shoe_change.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exactly one image view is shown. With no cover, only the add image appears. A self-defined
     * shoe with a cover gets the self-defined image plus view_mark. A shoe with a cover that is
     * not self-defined gets img_shoe_icon.
     */
    public final void updateImageVisibility() {

        img_shoe_icon.setVisibility((!TextUtils.isEmpty(shoe.getCoverImg()) && shoe.getSelfDefined() != 1) ? View.VISIBLE : View.GONE);
        iv_shoe_add.setVisibility(TextUtils.isEmpty(shoe.getCoverImg()) ? View.VISIBLE : View.GONE);
        iv_shoe_self_defined.setVisibility((!TextUtils.isEmpty(shoe.getCoverImg()) && shoe.getSelfDefined() == 1) ? View.VISIBLE : View.GONE);
        view_mark.setVisibility((TextUtils.isEmpty(shoe.getCoverImg()) || shoe.getSelfDefined() != 1) ? View.GONE : View.VISIBLE);
    }

    /**
     * Posted to the UI thread, so it needs an attached activity. The title, divider and list are
     * shown together only when there is at least one news item and PaceFormatter.toPace of the
     * total exceeds 85.
     */
    public final void updateRecommendVisibility() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                double pace = PaceFormatter.toPace(shoe.allmeter);
                tv_recommend.setVisibility(shoeNews.size() > 0 && pace > 85 ? View.VISIBLE : View.GONE);
                line_shoe_recommend.setVisibility(shoeNews.size() > 0 && pace > 85 ? View.VISIBLE : View.GONE);
                rv_shoe_recommend.setVisibility(shoeNews.size() > 0 && pace > 85 ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Opens device binding with request code 0. The label is refreshed in onActivityResult.
     */
    @OnClick(R2.id.tv_bind_uarun_label)
    public void bindUARUN(View view) {
        GActivityCenter
                .DeviceBindActivity()
                .put("bindType", "uarun")
                .startForResult(this, 0);
    }

    /**
     * Presenter callback. If this shoe is the stored current shoe, the stored id and name are
     * cleared. The shoe is then marked with status 2, re-rendered, and broadcast by id.
     */
    @Override
    public void onShoeDeleted(int shoeId) {
        if (KeyValueStore.getInstance().getInt("user shoe id", 0) == shoeId) {
            KeyValueStore.getInstance().putInt("user shoe id", 0);
            KeyValueStore.getInstance().putString("user_shoe_name", "");
        }
        shoe.setStatus(2);
        updateShoeInfo();
        Toast.makeText(getContext(), R.string.retire_success, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new ValueHolder(shoe.getUserShoeId()));
        updateChangeButton();
    }

    @Override
    public void onShoeMessage(int shoeId, String message) { }

    /**
     * Only the one server return code compared here is handled: it shows the error message and
     * closes the host activity. Other errors are ignored.
     */
    @Override
    public void onShoeError(Throwable e) {
        if ("11023".equals(MyException.getException(e).getRetString())) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * The stored current shoe is cleared when its id matches, before other screens are notified
     * through DeleteShoeEvent.
     */
    @Override
    public void onShoeSelected(int shoeId) {
        if (shoeId == KeyValueStore.getInstance().getInt("user shoe id", 0)) {
            KeyValueStore.getInstance().putInt("user shoe id", 0);
            KeyValueStore.getInstance().putString("user_shoe_name", "");
        }
        EventBus.getDefault().post(new DeleteShoeEvent(shoeId));
    }

    public List<ShoeNews> shoeNews = new ArrayList<>();

    /**
     * Expects a JSON object keyed by shoe id whose value is a JSON array of news, for example
     * {"123":"[...]"} for shoe id 123. The array is parsed with fastjson. A missing key or empty
     * value keeps the previous list. Malformed JSON is logged and otherwise ignored.
     */
    public final void loadShoeNews(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            String id = String.valueOf(shoe.getShoeId());
            if (object.has(id)) {
                String data = object.optString(id);
                if (!TextUtils.isEmpty(data)) {
                    shoeNews = JSON.parseArray(data, ShoeNews.class);
                    recommendAdapter.setNews(shoeNews);
                    updateRecommendVisibility();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onShoeUpdated(int shoeId, int code, String message) { }

    @Override
    public void onCountChanged(int total, int nullNameTotal) { }

    /**
     * Every result, whatever its request code, only refreshes the binding label, repeating the
     * check from updateUarunLabel. This covers the return from device binding and from the size
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean uarunConnected = deviceBindProvider.matches("uarun");
        tv_bind_uarun_label.setSelected(uarunConnected);
        if (uarunConnected) {
            tv_bind_uarun_label.setText(R.string.shoe_connected_uarun);
        } else {
            tv_bind_uarun_label.setText(R.string.shoe_no_connect_uarun);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here because updateUarunLabel and onActivityResult both depend on it.
        deviceBindProvider = GComponentCenter.DeviceBindProvider();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_shoe_detail, container, false);
    }

    /**
     * Views are unbound first, then the EventBus registration is removed and the cover upload
     * cancelled, so no callback reaches unbound views. The colour observers end with the view's lifecycle.
     */
    @Override
    public void onDestroyView() {
        // Unbind, unregister and cancel so that no later event or upload callback writes to
        // released views.
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (coverSubscription != null) {
            coverSubscription.unsubscribe();
        }
    }

    /**
     * Posting a review requires a login and a shoe whose getShoeStatus() is 1. Otherwise a toast
     * explains that the shoe is unavailable.
     */
    @OnClick(R2.id.btn_post_feed)
    public void onPostClick(View view) {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }
        if (shoe == null) {
            return;
        }
        if (!ProviderManager
                .userProvider()
                .checkLogin((AppCompatActivity) getActivity())) {
            return;
        }
        if (shoe.getShoeStatus() == 1) {
            GActivityCenter.ShoeCommentActivityV2()
                    .shoeid(shoe.shoeId)
                    .shoeName(shoe.shoeName)
                    .start(this);
            AnalyticsManager.appClick("我的鞋柜-发布用鞋心得");
        } else {
            Toast.makeText(getContext(), "很抱歉，该跑鞋已下架", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Taps on these views only collapse an expanded colour panel.
     */
    @OnClick({2131428781, 2131427914, 2131428915, R2.id.pb, 2131428869, 2131428783})
    public void onRootViewClick(View view) {
        if (isSaveMode())
            hideColorPanel();
    }

    /**
     * photoUri is prepared first because the crop started from onPhotoResult writes into it.
     * Request code 1 is the one onPhotoResult checks.
     */
    @OnClick(R2.id.iv_shoe_add)
    public void onShoeAddImageClick(View view) {
        photoUri = Uri.parse("file://" + getActivity().getCacheDir() + File.separator + System.currentTimeMillis());
        imageSelector.selectImage(getActivity(), getString(R.string.shoe_uploading), 1);
    }

    /**
     * The button's label selects the action. On the change-size label, the panel is expanded, but
     * only once the collapse has finished. On the save label, the panel is collapsed and the
     * chosen colour id is saved, but only once it is fully expanded. Any other label starts the
     * cover pick. The panelCollapsed and panelExpanded checks skip taps that arrive while an
     * animation is still running.
     */
    @OnClick(R2.id.tv_shoe_change)
    public void onShoeChangeClick(View view) {
        if (tv_shoe_change.getText().equals(getString(R.string.shoe_add_change_size))) {
            if (!panelCollapsed) {
                return;
            }
            slideInColorPanel(shoe_color_view, collapsedHeight, expandedHeight, 0, 0);
        } else if (tv_shoe_change.getText().equals(getString(R.string.shoe_my_detail_save))) {
            if (!panelExpanded) {
                return;
            }
            slideOutColorPanel(shoe_color_view, collapsedHeight, expandedHeight, 0, 0);
            colorViewModel.saveColor(shoe.getUserShoeId(), shoe_color_view.getShoeColorId());
        } else {
            photoUri = Uri.parse("file://" + getActivity().getCacheDir() + File.separator + System.currentTimeMillis());
            imageSelector.selectImage(getActivity(), getString(R.string.shoe_uploading), 1);
        }
    }

    /**
     * Deleting requires a server-side shoe id (not 0) and no sync in progress, then a confirming
     * dialog. Only the positive button calls the presenter.
     */
    @OnClick(R2.id.tv_delete_shoe)
    public void onShoeDelete(View view) {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }
        if (shoe.getUserShoeId() == 0) {
            return;
        }
        if (runStatusChecker.isSyncing()) {
            Toast.makeText(getContext(), getString(R.string.please_stop_running), Toast.LENGTH_SHORT).show();
            return;
        }

        AnalyticsManager.appClick("我的鞋柜-删除跑鞋");
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.delete_shoe)
                .content(R.string.shoe_tip_delete_shoe)
                .positiveText(R.string.shoe_tip_delete).negativeText(R.string.shoe_add_cancel_tip)
                .positiveColor(ResourceUtils.getColor(R.color.ButtonPrimaryBlue))
                .negativeColor(ResourceUtils.getColor(R.color.ButtonPrimaryBlue))
                .callback(new MyMaterialDialog.SafeButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        AnalyticsManager.appClick("我的鞋柜-删除跑鞋-取消");

                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        presenter.deleteShoe(shoe.getUserShoeId());
                        AnalyticsManager.appClick("我的鞋柜-删除跑鞋-确认删除");
                    }
                })
                .show();
    }

    /**
     * Bound by a raw resource id, and opens the wear explanation dialog.
     */
    @OnClick(2131430452)
    public void onShoeDetailQuery() {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }
        new ShoeLossDialog().show(getActivity()
                .getSupportFragmentManager(), "");
    }

    /**
     * Opens a full-screen preview of the stored cover URL. Nothing happens when there is no cover.
     */
    @OnClick(R2.id.img_shoe_icon)
    public void onShoeIconClick(View view) {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }
        if (TextUtils.isEmpty(shoe.getCoverImg())) {
            return;
        }
        String imageurl = shoe.getCoverImg();
        ImagePreviewLauncher.previewImage((Activity) getContext(), imageurl);
    }

    /**
     * Toggles retirement. A retired shoe (status 2) is returned at once through shoeViewModel,
     * whose observer sets status 1. An active shoe needs confirmation, after which the presenter
     * retires it. Both paths need a non-zero id and no sync in progress.
     */
    @OnClick(R2.id.tv_mark_retire)
    public void onShoeMarkRetireClick(View view) {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }
        if (shoe.getUserShoeId() == 0) {
            return;
        }
        if (runStatusChecker == null || runStatusChecker.isSyncing()) {
            Toast.makeText(getContext(), getString(R.string.please_stop_running), Toast.LENGTH_SHORT).show();
            return;
        }

        if (2 == shoe.getStatus()) {
            AnalyticsManager.appClick("我的鞋柜-复出跑鞋");
            shoeViewModel.rebronShoe(shoe.getUserShoeId());
        } else {
            AnalyticsManager.appClick("我的鞋柜-退役跑鞋");
            new MyMaterialDialog.SafeBuilder(getContext())
                    .title(R.string.shoe_add_retired)
                    .content(R.string.shoe_add_stop_using).positiveText(R.string.shoe_add_retire)
                    .negativeText(R.string.shoe_add_cancel_tip)
                    .positiveColor(ResourceUtils.getColor(R.color.ButtonPrimaryBlue))
                    .negativeColor(ResourceUtils.getColor(R.color.ButtonPrimaryBlue))
                    .callback(new MyMaterialDialog.SafeButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            AnalyticsManager.appClick("我的鞋柜-退役跑鞋-取消");
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            presenter.retireShoe(shoe.getUserShoeId());
                            AnalyticsManager.appClick("我的鞋柜-退役跑鞋-确认退役");
                        }
                    })
                    .show();

        }

    }

    /**
     * Opens kilometre editing with the current total. Retired shoes cannot be edited.
     */
    @OnClick(R2.id.shoe_detail_query)

    public void onShoeMetersClick(View view) {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }
        if (shoe == null) return;
        if (shoe.status == 2) return;
        Intent intent = new Intent(getActivity(), ShoeEditKmActivity.class);
        intent.putExtra("user_shoeid", shoe.userShoeId);
        intent.putExtra("all_meter", shoe.allmeter);
        startActivity(intent);
    }

    @OnClick(R2.id.tv_shoe_name)
    public void onShoeNameClick(View view) {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }

        if (shoe == null)
            return;

        //若是自定义跑鞋信息类型为1跑鞋详情点击为空不可跳转
        if (shoe.getSelfDefined() == 1) {
            return;
        }

        Intent intent = new Intent(view.getContext(), ShoeDetailActivityV2.class);
        intent.putExtra("shoe_id", shoe.getShoeId());
        view.getContext().startActivity(intent);
    }

    /**
     * Passes an empty string rather than null when the shoe has no remark.
     */
    @OnClick(R2.id.tv_shoe_remark)
    public void onShoeRemarkClick(View view) {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }
        if (shoe == null) return;
        Intent intent = new Intent(getActivity(), ShoeEditRemarkActivity.class);
        intent.putExtra("user_shoeid", shoe.userShoeId);
        intent.putExtra("user_shoe_remark", TextUtils.isEmpty(shoe.remark) ? "" : shoe.remark);
        startActivity(intent);
    }

    /**
     * Records two tracking events, then routes to the run history, keyed by the user-shoe id
     * rather than the catalogue shoe id.
     */
    @OnClick(2131430460)
    public void onShoeRunHistoryClick(View view) {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }
        if (shoe == null) return;
        PageTracker.trackEvent(getContext(), "SHOE_RUNS_HISTORY");
        PageTracker.trackEvent(getContext(), "SHOE_HISTORY_RECORDS");
        QueryParams queryParams = new QueryParams();
        queryParams.put("shoe_id", shoe.userShoeId);
        TorvaDor.getInstance().startActivity(this, "priradex://shoe_run_history?" + queryParams.toQueryString());
    }

    /**
     * Passes both ids and the current gender, size, size type, name and cover to the size screen,
     * with addShoe false so it edits rather than adds. The result returns with request code 0 to
     * onActivityResult.
     */
    @OnClick(2131430466)
    public void onShoeSizeClick(View view) {
        if (isSaveMode()) {
            hideColorPanel();
            return;
        }
        if (shoe == null) return;

        QueryParams queryParams = new QueryParams();
        queryParams.put("addShoe", false);
        queryParams.put("shoe_id", shoe.getShoeId());
        queryParams.put("userShoeId", shoe.getUserShoeId());
        queryParams.put("shoeGender", shoe.getShoeGender());
        queryParams.put("shoeSize", shoe.getShoeSize());
        queryParams.put("shoeSizeType", shoe.getShoeSizeType());
        queryParams.put("shoeName", shoe.getShoeName());
        queryParams.put("default_image", shoe.getCoverImg());
        TorvaDor.getInstance()
                .startActivityForResult(this, "priradex://UserShoeSelectSize?" + queryParams.toQueryString(), 0);
    }

    /**
     * Sticky, so the most recent ValueHolder posted before registration is delivered too. Events
     * for other shoes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserShoeUpdateEvent(ValueHolder event) {
        if (event.getValue() == userShoeId) {
            presenter.loadUserShoe(userShoeId);
        }
    }

    /**
     * Order matters: views are bound before any of them are touched, the view models and presenter
     * exist before observeViewModels and the load, and updateUarunLabel creates the adapter used
     * by loadShoeNews.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null != getArguments()) {
            userShoeId = getArguments().getInt("user_shoe_id");
            String shoeJson = getArguments().getString("user_shoe");
            if (!TextUtils.isEmpty(shoeJson)) {
                // Parsed with the shared Gson from GsonFactory. A non-empty argument lets the shoe
                // render before the presenter load returns.
                shoe = GsonFactory.createGson().fromJson(shoeJson, new TypeToken<UserShoe>() { }.getType());
            }
        }
        imageSelector = new ImagePicker();

        uploader = new ImageCompressor("shoe");
        colorViewModel = ViewModelProviders.of(this).get(UserShoeColorViewModel.class);
        shoeViewModel = (ShoeViewModel) ViewModelProviders
                .of(this)
                .get(ShoeViewModel.class)
                .bindLifecycle(this, new BaseLoading(getContext()));
        userShoeListViewModel = (UserShoeListViewModel) ViewModelProviders
                .of(this)
                .get(UserShoeListViewModel.class)
                .bindLifecycle(this, new BaseLoading(getContext()));
        presenter = new UserShoePresenterImpl(this, new BaseLoading(getContext()));
        runStatusChecker = ProviderManager
                .recordProvider();
        updateUarunLabel();
        observeViewModels();

        // A zero id in the arguments falls back to the id inside the parsed shoe, so the reload
        // still targets the right shoe.
        if (userShoeId == 0 && shoe != null)
            userShoeId = shoe.getUserShoeId();
        presenter.loadUserShoe(userShoeId);

    }

    /**
     * Compresses and uploads the file. The URL arrives on the main thread, becomes the cover, and
     * is saved through uploadShoe together with the shoe's other editable fields and the colour id
     * currently selected in the colour view. The uploadResult observer then re-renders.
     */
    public final void uploadCover(String path) {
        uploader.addPath(path);
        coverSubscription = uploader.upload()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String url) {
                        shoe.setCoverImg(url);
                        tv_shoe_change.setText("更换");
                        userShoeListViewModel.uploadShoe(shoe.getUserShoeId(), shoe.getCoverImg(),
                                shoe.remark, shoe_color_view.getShoeColorId(),
                                shoe.getShoeGender(), shoe.getShoeSize(),
                                shoe.getShoeSizeType(), shoe.getShoeName());
                    }
                });
    }

    public CardView getCardView() {
        return mCardView;
    }

    public String getShoeJson() {
        return new Gson().toJson(shoe);
    }

    public int getUserShoeId() {
        return userShoeId;
    }

    /**
     * Does nothing unless the panel is fully expanded, which also ignores taps during an
     * animation.
     */
    public final void hideColorPanel() {
        if (!panelExpanded) return;

        slideOutColorPanel(shoe_color_view, collapsedHeight, expandedHeight, 0, 0);
    }

    /**
     * The panel moves up by the height difference over 300 ms. For collapsedHeight 152 and
     * expandedHeight 206, that is dp2px(54). On the end callback, the fill is cleared and real
     * margins take over: top dp2px(152) and bottom dp2px(54), so the view stays where the
     * animation left it. The flags and the change-size label switch only at the end, so
     * mid-animation taps fail the panel checks.
     */
    public final void slideOutColorPanel(final View view, final int startMarginY, final int endMarginY, final int startMarginX, final int endMarginX) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -ScreenUtils.dp2px(endMarginY - startMarginY));
        translateAnimation.setDuration(300);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                panelExpanded = false;
                panelCollapsed = true;
                view.clearAnimation();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams());
                params.setMargins(ScreenUtils.dp2px(startMarginX), ScreenUtils.dp2px(startMarginY), ScreenUtils.dp2px(endMarginX), ScreenUtils.dp2px(endMarginY - startMarginY));
                view.setLayoutParams(params);
                tv_shoe_change.setText(R.string.shoe_add_change_size);
                tv_shoe_change.setTextColor(getResources().getColor(R.color.TextSecondary));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The mirror of slideOutColorPanel: the panel moves down by dp2px(54), then settles with a top
     * margin of dp2px(206) and no bottom margin. The button switches to the save label, which is
     * what isSaveMode detects.
     */
    public final void slideInColorPanel(final View view, final int startMarginY, final int endMarginY, final int startMarginX, final int endMarginX) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, ScreenUtils.dp2px(endMarginY - startMarginY));
        translateAnimation.setDuration(300);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                panelExpanded = true;
                panelCollapsed = false;
                view.clearAnimation();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams());
                params.setMargins(ScreenUtils.dp2px(startMarginX), ScreenUtils.dp2px(endMarginY), ScreenUtils.dp2px(endMarginX), 0);
                view.setLayoutParams(params);
                tv_shoe_change.setText(R.string.shoe_my_detail_save);
                tv_shoe_change.setTextColor(getResources().getColor(R.color.TextPrimary));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Two-stage photo handling. First, a successful pick with request code 1 starts a square crop
     * of at most 640×640 into photoUri. Second, when the crop result arrives and the file exists,
     * the image is re-saved to the cache, previewed locally after the memory cache is cleared, and
     * uploaded. The crop branch does not check resultCode; it relies only on the output file
     * existing.
     */
    public void onPhotoResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Crop.REQUEST_CROP && photoUri != null) {
            File file = new File(photoUri.getPath());
            if (file.exists()) {

                Bitmap bitmap = BitmapFactory.decodeFile(photoUri.getPath());
                final String imgPath = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);

                ImageLoader.clearMemoryCache();
                ImageLoader.displayImage("file://" + photoUri.getPath(), iv_shoe_self_defined);
                iv_shoe_self_defined.setVisibility(View.VISIBLE);
                uploadCover(imgPath);
                return;
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            String imagePath = "";
            if (requestCode == 1) {
                imagePath = "file://" + imageSelector.getImagePath(getActivity(), 1, data);
                Uri mSource = Uri.parse(imagePath);
                new Crop(mSource).output(photoUri)
                        .withAspect(1, 1)
                        .withMaxSize(640, 640)
                        .start(getActivity());
            }
        }
    }

    /**
     * Called by the colour view so the shown cover follows the selected colour before it is saved.
     */
    @Override
    public void updateCover(String coverUrl) {
        img_shoe_icon.setImageURI(ImageUrls.buildThumbUrl(coverUrl, "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
    }

    /**
     * Replaces the current shoe and id, then re-renders. Recommendation news is fetched only when
     * toPace of the total exceeds 85. Colours are requested once per fragment instance.
     */
    @Override
    public void onShoeSaved(UserShoe shoe) {
        this.shoe = shoe;
        userShoeId = shoe.getUserShoeId();
        if (PaceFormatter.toPace(shoe.allmeter) > 85) {
            userShoeListViewModel.loadShoeDetail(String.valueOf(shoe.getShoeId()));
        }
        if (!colorsRequested) {
            colorViewModel.loadColors(shoe.getShoeId());
            colorsRequested = true;
        }
        updateShoeInfo();
        updateRecommendVisibility();
    }

    /**
     * The panel state is held by two flags, and both are false while an animation is running. The
     * values start expanded, which is why updateShoeInfo collapses the panel on the first render.
     */
    public boolean panelExpanded = true;
    public boolean panelCollapsed = false;
    public boolean panelShifted = false;
    /**
     * Vertical panel positions in dp, converted with dp2px. Their difference is the slide
     * distance.
     */
    public int expandedHeight = 206;
    public int collapsedHeight = 152;
}
