/*
 * Shows the finished share image, whose file path arrives as the shareImgPath extra, and offers
 * share targets through the bottom share view. startShareActivity is the entry point. onCreate
 * decodes the file for display and sets up the share callback, which checks the file again when
 * sharing starts.
 */
package co.evterix.app.ui.marathon.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.middleware.widget.share.BottomShareView;

import app.share.ShareContent;
import app.share.SaveToAlbumTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import rx.Observable;

public class MyRunRaceShareActivity extends AppCompactBaseActivity {


    @BindView(R.id.image_view)
    public ImageView image_view;
    @BindView(R.id.share_view)
    public BottomShareView share_view;


    public String shareImgPath;


    public static void startShareActivity(Context context, String shareImgPath) {
        Intent intent = new Intent(context, MyRunRaceShareActivity.class);
        intent.putExtra("shareImgPath", shareImgPath);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_run_race_share);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        shareImgPath = getIntent().getStringExtra("shareImgPath");
        // With a missing or empty path the image is not set, but the share view is still set up,
        // and sharing then fails with the save_failed message.
        if (!TextUtils.isEmpty(shareImgPath)) {
            Bitmap bitmap = decodeBitmap(shareImgPath);
            image_view.setImageBitmap(bitmap);
        }

        initShareView();


    }


    /**
     * Returns null when the file cannot be opened; BitmapFactory also yields null for a file that
     * opens but does not decode.
     */
    public static Bitmap decodeBitmap(String imgPath) {
        try {
            return BitmapFactory.decodeStream(new FileInputStream(imgPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public final void initShareView() {
        ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
        // Runs when sharing starts. If the file still exists, it sets the image as the share
        // content, adds a save-to-album task and emits the path. Otherwise it throws with the
        // save_failed message.
        builder.setShareCallback(builder1 -> {
            if (!TextUtils.isEmpty(shareImgPath) && new File(shareImgPath).exists()) {
                builder1.withShareParams(new ShareContent("", "", shareImgPath, ""));
                builder1.addExtraParams(new SaveToAlbumTask(shareImgPath));
                return Observable.just(shareImgPath);
            }
            throw new RuntimeException(getString(R.string.save_failed));
        });
        share_view.setBuilder(builder);
    }
}
