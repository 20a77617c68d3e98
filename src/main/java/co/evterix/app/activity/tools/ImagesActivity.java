/*
 * Displays a full-screen image viewer that the router opens with a JSON array of URLs and a start
 * index. onCreate binds the views, injects the router fields, parses the JSON into imageUrls, and
 * hands them to a pager adapter sized to the screen minus the status bar and a 50dp bar. A page
 * listener keeps the "n/total" counter in step with the pager. Tapping an image or pressing back
 * finishes the page with a fast fade.
 */
package co.evterix.app.activity.tools;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.tools.media.adapter.ImagesAdapterV2;
import co.evterix.app.base.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.util.ActivityUtils;
import app.util.ScreenUtils;

import java.util.List;

/**
 * 路由 images：浏览 image_urls（JSON 数组）里的图片，从第 position 张开始；点击图片或返回即关闭。
 */
@RouterActivity("images")
public class ImagesActivity extends AppCompactBaseActivity implements ImagesAdapterV2.OnImageClickListener {

    @RouterField("image_urls")
    public String imageUrlsJson;
    @RouterField("position")
    public int position;

    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.vp_images)
    public ViewPager vp_images;

    public List<String> imageUrls;
    public ImagesAdapterV2 adapter;

    @Override
    public void onImageClick(String imagePath) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        ActivityUtils.fastFadeInTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_v2);
        setToolbarColorRes(R.color.black_bg);
        ButterKnife.bind(this);
        // Injection must come before the parsing below, because it fills imageUrlsJson and
        // position.
        TorvaDor.inject(this);

        // The anonymous TypeToken keeps the List<String> generic type that Gson needs at runtime.
        imageUrls = new Gson().fromJson(imageUrlsJson, new TypeToken<List<String>>() {
        }.getType());

        // Example: a 1920px screen minus a 72px status bar minus 150px (50dp at 3x density) gives
        // 1698px per image.
        int imageHeight = ScreenUtils.getScreenHeight(this) - getStatusBarHeight() - dpToPx(50);
        adapter = new ImagesAdapterV2(this, getScreenWidth(), imageHeight, 0, 0);
        adapter.setItems(imageUrls);
        adapter.setListener(this);
        vp_images.setAdapter(adapter);
        vp_images.setCurrentItem(position);

        ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 多于一张时显示页码，如 "3/7"
                if (imageUrls.size() > 1) {
                    // Pager positions are zero-based, so the third of seven pages shows "3/7".
                    textView.setText((position + 1) + "/" + imageUrls.size());
                }
            }
        };
        // This is called by hand because setCurrentItem ran before the listener was added, so the
        // listener never heard about the start page. With a single image the counter is never set.
        pageListener.onPageSelected(position);
        vp_images.addOnPageChangeListener(pageListener);
    }
}
