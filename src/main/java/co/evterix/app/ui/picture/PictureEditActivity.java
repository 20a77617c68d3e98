/*
 * Shows the pictures passed in as image views in a vertical list, and when next is tapped returns
 * them as JSON under image_list. The router fills currentPath, imageJson and isWatermark;
 * imageJson takes precedence over currentPath, which otherwise becomes a single picture.
 * startEditor opens the screen for a result, and collectImages hands the same list to an Rx
 * emitter.
 */
package co.evterix.app.ui.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.feed.FeedEditImage;

import com.alibaba.fastjson.JSON;
import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;

/**
 * 图片编辑：展示选中的图片，"下一步"把图片（FeedEditImage 的 JSON，键 image_list）作为结果返回。
 */
@RouterActivity("picture_edit")
public class PictureEditActivity extends AppCompactBaseActivity {
    @RouterField("currentPath")
    public String currentPath;
    @RouterField("imageJson")
    public String imageJson;
    @RouterField("isWatermark")
    public boolean isWatermark;

    public List<FeedEditImage> images = new ArrayList<>();
    public LinearLayout ll_images;

    /**
     * 打开编辑页；hasTheme 为带跑步记录水印的图片
     */
    public static void startEditor(Activity activity, ArrayList<FeedEditImage> images, boolean hasTheme, int requestCode, boolean isEdit) {
        // The list travels as a JSON string, and the caller's requestCode comes back with the
        // result.
        GActivityCenter.PictureEditActivity()
                .imageJson(JSON.toJSONString(images))
                .isWatermark(hasTheme)
                .startForResult(activity, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so that imageJson and currentPath are set before they are read
        // below.
        TorvaDor.inject(this);
        setContentView(R.layout.activity_picture_edit);
        if (imageJson != null) {
            // The parsed list replaces the initial empty one.
            images = JSON.parseArray(imageJson, FeedEditImage.class);
        } else if (currentPath != null) {
            images.add(new FeedEditImage(currentPath, 0, true));
        }
        ll_images = findViewById(R.id.ll_images);
        for (FeedEditImage image : images) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            ll_images.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Each picture is loaded from its edited path as a local file URI.
            ImageLoader.load("file://" + image.getEditedPath(), imageView);
        }
        TextView next = findViewById(R.id.tv_edit_next);
        next.setOnClickListener((View v) -> {
            // The returned JSON is the whole list, in the order shown.
            setResult(RESULT_OK, new Intent().putExtra("image_list", JSON.toJSONString(images)));
            finish();
        });
    }

    /**
     * 把编辑好的图片交给流
     */
    public void collectImages(Emitter emitter) {
        // One emission of the full list, then completion.
        emitter.onNext(images);
        emitter.onCompleted();
    }
}
