/*
 * Builds a shareable card of one badge category: the category title and icon, the user's badges in
 * rows of three, optional user info, and a chosen visual style. Route injection supplies the
 * category id and name. Picking a style recolours the text and swaps the asset-based header,
 * avatar backdrop, frame and tiled background; these drawables are cached per asset path and
 * released in onDestroy. "next" either reuses an image already rendered for the same style and
 * user-info choice, or has the share helper render the scroll view, which reports back through
 * onStateChanged. onStateChanged then opens the share screen with request code 1, and an OK result
 * from it closes this screen too.
 */
package co.evterix.badge.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeSecondType;
import co.evterix.badge.bean.BadgeStyle;
import co.evterix.badge.bean.BadgeV2;
import co.evterix.badge.ui.vh.STBadgeLineVH;
import co.evterix.badge.ui.vh.StyleVH;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.loading.BaseLoading;
import app.api.misc2.ImageUrls;
import app.util.image.NinePatchCache;
import app.util.AssetReader;
import app.util.QueryParams;
import app.badge.logic.BadgeRepository;
import app.badge.logic.BadgeUiHelper;
import app.badge.detail.ScrollShareHelper;
import badge.ui.BadgeStateListener;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through the router under "badge_second_type"; the router fields below come from that
 * route's parameters.
 */
@RouterActivity("badge_second_type")
public class SecondTypeShareActivity extends AppCompactBaseActivity implements BadgeStateListener {

    @BindView(R2.id.scroll_second_type)
    ScrollView scroll_second_type;
    @BindView(R2.id.ll_second_type)
    ViewGroup ll_second_type;
    @BindView(R2.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @BindView(R2.id.tv_name)
    TextView tv_name;
    @BindView(R2.id.tv_uid)
    TextView tv_uid;
    @BindView(R2.id.tv_second_type_title)
    TextView tv_second_type_title;
    @BindView(R2.id.iv_second_type)
    SimpleDraweeView iv_second_type;
    @BindView(R2.id.chk_id)
    CheckBox chk_id;
    @BindView(R2.id.layout_user)
    ViewGroup layout_user;
    @BindView(R2.id.ll_badge_styles)
    LinearLayout ll_badge_styles;
    @BindView(R2.id.iv_avatar_bg)
    SimpleDraweeView iv_avatar_bg;
    @BindView(R2.id.iv_header)
    SimpleDraweeView iv_header;
    @BindView(R2.id.ll_second_type_wraper)
    ViewGroup ll_second_type_wraper;

    @RouterField("badgeTypeName")
    String badgeTypeName;
    @RouterField("second_type")
    int secondType;

    /**
     * Supplies the category's badges and its title and icon data for the current user.
     */
    private BadgeRepository badgeManager;
    private ScrollShareHelper sharePresenter;
    /**
     * Maps the style name plus the user-info flag to a rendered image path, e.g. "gold" with user
     * info on gives the key "goldtrue".
     */
    private Map<String, String> savedImagePaths = new HashMap<>();
    /**
     * Set by applyStyle; it forms part of the savedImagePaths key and is passed to the share
     * screen.
     */
    private String currentStyleName = "";
    /**
     * Set by populateBadges to a comma-joined list of badge titles.
     */
    private String contentTitle = "";
    /**
     * Tiled backgrounds keyed by asset path; their bitmaps are recycled in onDestroy.
     */
    private Map<String, BitmapDrawable> bgDrawableCache = new HashMap<>();
    /**
     * Frame nine-patches keyed by asset path, so switching back to a style does not reload its
     * frame.
     */
    private Map<String, NinePatchDrawable> framePatchCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_type);
        // Injection has to run before secondType is read below, and ButterKnife.bind before any
        // bound view is touched.
        TorvaDor.inject(this);
        ButterKnife.bind(this);
        this.badgeManager = new BadgeRepository();
        this.sharePresenter = new ScrollShareHelper(this, new BaseLoading(this));
        int uid = UserManager.getUserInfo().getUid();
        List<BadgeV2> badgeV2s = badgeManager.getAcquiredBadgesBySecondType(uid, secondType);
        badgeV2s = BadgeUiHelper.sortUnacquiredFirst(badgeV2s);
        BadgeSecondType badgeSecondType = badgeManager.getSecondType(uid, secondType);
        tv_second_type_title.setText(badgeSecondType.getSecondTypeName());
        iv_second_type.setImageURI(badgeSecondType.getIconUrl());
        // Badge rows must exist before the styles are applied, since applyStyle sets the
        // background of ll_second_type.
        populateBadges(ll_second_type, badgeV2s);
        showUserInfo(uid);
        populateStyles(loadStyles());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the background bitmaps are recycled here; the nine-patches are released through
        // NinePatchCache.recycleAll.
        for (BitmapDrawable drawable : bgDrawableCache.values()) {
            ImageUtilsV2.recycleBitmap(drawable.getBitmap());
        }
        NinePatchCache.recycleAll();
    }

    private List<StyleVH> styleViewHolders = new ArrayList<>();

    /**
     * Adds one equally weighted StyleVH per style and then applies and checks the first one, so
     * the list must hold at least one style.
     */
    private void populateStyles(List<BadgeStyle> styles) {
        ll_badge_styles.removeAllViews();
        styleViewHolders.clear();
        for (final BadgeStyle style : styles) {
            final StyleVH styleVH = new StyleVH(getLayoutInflater());
            styleVH.bind(style);
            styleVH.setListener(new StyleVH.StyleListener() {
                @Override
                public void onSelect(BadgeStyle style) {
                    // The style is applied first, then only the tapped holder is checked and all
                    // others are unchecked.
                    applyStyle(style);
                    for (StyleVH vh : styleViewHolders) {
                        vh.setChecked(vh.equals(styleVH));
                    }
                }
            });
            styleViewHolders.add(styleVH);
            // Zero width with weight 1 gives every style cell an equal share of the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            ll_badge_styles.addView(styleVH.itemView, layoutParams);
        }
        BadgeStyle defaultStyle = styles.get(0);
        applyStyle(defaultStyle);
        styleViewHolders.get(0).setChecked(true);
    }

    /**
     * Parses the style list from the badge_style.json asset; any read or parse error is printed
     * and gives an empty list.
     */
    private List<BadgeStyle> loadStyles() {
        try {
            String json = new AssetReader(SecondTypeShareActivity.this).readAsset("badge_style.json");
            return new Gson().fromJson(json, new TypeToken<List<BadgeStyle>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the share screen started in onStateChanged; an OK result there
        // also ends this screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @OnCheckedChanged(R2.id.chk_id)
    public void onCheckUser(boolean checked) {
        layout_user.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (checked) {
            // The scroll is delayed 250 ms so that it happens after the newly shown user block is
            // laid out, bringing it into view.
            scroll_second_type.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroll_second_type.fullScroll(View.FOCUS_DOWN);
                }
            }, 250);
        }
    }

    @OnClick(R2.id.layout_chk_id)
    public void onChkUserClick() {
        // Tapping the surrounding row toggles the checkbox, which in turn fires onCheckUser.
        chk_id.toggle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is identified only by its title, which onOptionsItemSelected compares with
        // "next".
        menu.add("next").setIcon(R.drawable.ico_badge_second_type_next).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if ("next".equals(title)) {
            boolean includeUser = chk_id.isChecked();
            // A cached render is reused only if the file still exists on disk; otherwise the
            // scroll view is rendered again.
            if (savedImagePaths.containsKey(currentStyleName + includeUser)) {
                String path = savedImagePaths.get(currentStyleName + includeUser);
                if (new File(path).exists()) {
                    onStateChanged(path, includeUser);
                    return true;
                }
            }
            // The helper was given this activity, which implements BadgeStateListener. The rendered
            // path arrives in onStateChanged.
            sharePresenter.shareScrollView(scroll_second_type, includeUser);
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    private void showUserInfo(int uid) {
        UserProvider2 provider2 = ProviderManager.userProvider();
        // Without a user provider, the user fields are left as they are in the layout.
        if (provider2 == null) {
            return;
        }
        User user = provider2.getCachedUserById(uid);
        tv_name.setText(user.getNick());
        tv_uid.setText("ID：" + user.getUid());
        // The thumbnail URL asks for a 100x100 compressed webp version of the user's avatar.
        iv_avatar.setImageURI(ImageUrls.buildThumbUrl(user.getFaceurl(), "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"));
    }

    @Override
    public void onStateChanged(String path, boolean includeUser) {
        // Cached under the style active when the render finished, so a later "next" with the same
        // style and checkbox state skips rendering.
        savedImagePaths.put(currentStyleName + includeUser, path);
        QueryParams queryParams = new QueryParams();
        queryParams.put("imagePath", path);
        queryParams.put("badgeTypeName", badgeTypeName);
        queryParams.put("content_title", contentTitle);
        queryParams.put("currentStyleName", currentStyleName);
        // The share screen receives the image path, category name, badge titles and style name as
        // query parameters.
        TorvaDor.getInstance().startActivityForResult(this, "priradex://badge_second_type_share" + "?" + queryParams.toQueryString(), 1);
    }

    /**
     * Adds one STBadgeLineVH per three badges, passing null for missing slots: with 7 badges, the
     * rows are (0,1,2), (3,4,5) and (6,null,null).
     */
    private void populateBadges(ViewGroup container, List<BadgeV2> badges) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < badges.size(); ) {
            // Only the title of the first badge in each row is appended, followed by a comma.
            stringBuffer.append(badges.get(i).getTitle());
            stringBuffer.append(",");
            BadgeV2 badgeV2_1 = i < badges.size() ? badges.get(i) : null;
            BadgeV2 badgeV2_2 = i + 1 < badges.size() ? badges.get(i + 1) : null;
            BadgeV2 badgeV2_3 = i + 2 < badges.size() ? badges.get(i + 2) : null;
            STBadgeLineVH vh = new STBadgeLineVH(getLayoutInflater(), container);
            vh.bindBadges(badgeV2_1, badgeV2_2, badgeV2_3);
            container.addView(vh.itemView);
            i = i + 3;
        }
        if (stringBuffer.length() > 0) {
            // Drops the trailing comma, so titles A and D become "A,D".
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        contentTitle = stringBuffer.toString();
    }

    private void applyStyle(BadgeStyle style) {
        // Set first, so a render requested after this call is cached under the new style.
        currentStyleName = style.getStyleName();
        tv_uid.setTextColor(Color.parseColor(style.getUidColor()));
        tv_second_type_title.setTextColor(Color.parseColor(style.getTitleColor()));
        tv_name.setTextColor(Color.parseColor(style.getTitleColor()));
        // Every asset for a style lives in the folder named by getZip under the app's assets.
        String zip = style.getZip() + "/";
        iv_avatar_bg.setImageURI("file:///android_asset/" + zip + "bg_avatar.png");
        iv_header.setImageURI("file:///android_asset/" + zip + "icon_head.png");
        iv_header.getLayoutParams().width = getScreenWidth();
        // For example, a screen 1080 px wide gives a header height of 1080 / 750 * 300 = 432 px.
        iv_header.getLayoutParams().height = (int) (getScreenWidth() / 750f * 300);//按 750:300 的比例适配屏幕宽度
        try {
            // The frame file name includes the density string resource, so each density bucket
            // loads its own nine-patch.
            String framePath = zip + "bg_frame_" + getString(R.string.dpi) + ".9.png";
            NinePatchDrawable frameDrawable;
            if (framePatchCache.containsKey(framePath)) {
                frameDrawable = framePatchCache.get(framePath);
            } else {
                frameDrawable = NinePatchCache.loadNinePatch(framePath, getScreenWidth());
                // A null load result is cached as well; the null check below then leaves the
                // previous background in place.
                framePatchCache.put(framePath, frameDrawable);
            }
            // A failed frame or background load is printed and skipped, leaving the earlier
            // background on screen.
            if (frameDrawable != null) {
                ll_second_type.setBackgroundDrawable(frameDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String bgPath = zip + "bg.png";
            BitmapDrawable bitmapDrawable;
            if (bgDrawableCache.containsKey(bgPath)) {
                bitmapDrawable = bgDrawableCache.get(bgPath);
            } else {
                InputStream in;
                in = getAssets().open(bgPath);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                // The background repeats on both axes to fill the wrapper whatever its size.
                bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
                bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
                bgDrawableCache.put(bgPath, bitmapDrawable);
            }
            this.ll_second_type_wraper.setBackgroundDrawable(bitmapDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The category icon is tinted with the title colour only if its image has already loaded;
        // SRC_IN keeps the icon's shape and replaces its colours.
        Drawable drawable = iv_second_type.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(style.getTitleColor()), PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public boolean isUseDefaultAndroidLStyle() {
        return false;
    }
}
