/*
 * Reads a title, an image JSON and an analytics event name from the router extras. Gson parses the
 * JSON into ImageParam items, and each item gets one inflated row in ll_images. A row's tap tracks
 * the optional event, then builds and shows a picture share dialog for that item's file path.
 */
package co.evterix.middleware.activity.run;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.RouteShareTask;
import app.share.ShareContent;
import app.share.WechatMomentsShare;
import app.share.WeiboShare;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.image.ImageParam;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.ShareDialogV2withPic;
import co.evterix.middleware.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import java.util.List;

/**
 * Shows the pictures passed as images_json (a JSON list of ImageParam), each under its title.
 * Tapping one opens the share dialog for it.
 */
@RouterActivity("share_images")
public class SharePicturesActivity extends AppCompactBaseActivity {

	@RouterField("images_json")
	public String mImageParamsJson;
	@RouterField("title")
	public String title;
	@RouterField("analytics_event")
	public String analytics_event;

	public LinearLayout llImages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_pictures);
		TorvaDor.inject(this);

		// A null or empty title keeps the screen's default title.
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		llImages = (LinearLayout) findViewById(R.id.ll_images);
		// Gson returns null for a null or empty JSON string, and the check below then leaves the
		// screen with no rows.
		List<ImageParam> images = new Gson().fromJson(mImageParamsJson, new TypeToken<List<ImageParam>>() {}.getType());
		if (images == null) {
			return;
		}
		for (ImageParam image : images) {
			View item = getLayoutInflater().inflate(R.layout.item_share_picture, llImages, false);
			((TextView) item.findViewById(R.id.tv_title)).setText(image.getTitle());
			((ImageView) item.findViewById(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeFile(image.getImagePath()));
			// The lambda captures this item's path, so each row shares its own picture.
			item.setOnClickListener(v -> showShareDialog(image.getImagePath()));
			llImages.addView(item);
		}
	}

	public void showShareDialog(String imagePath) {
		// The event is tracked every time a dialog opens, but only when a name was passed in.
		if (!TextUtils.isEmpty(analytics_event)) {
			new AnalyticsManager.Builder<>().buildTrack(analytics_event);
		}
		// The cast below relies on a PicBuilder building a ShareDialogV2withPic. Every share
		// channel set here gets the same image path.
		ShareDialogV2.Builder2 builder = new ShareDialogV2withPic.PicBuilder();
		builder.setShareParams(new ShareContent("分享图片", "分享图片", imagePath, ""));
		builder.setFeedParams(new RouteShareTask("分享图片", "", imagePath, ""));
		builder.setPicParams(new WechatMomentsShare("分享图片", "分享图片", imagePath));
		builder.setWeiboParams(new WeiboShare("分享图片", imagePath));
		ShareDialogV2withPic shareDialog = (ShareDialogV2withPic) builder.build(getContext());
		shareDialog.loadPicture(imagePath);
		shareDialog.show();
	}
}
