/*
 * Renders an announce passed in the intent and lets the share view export it as an image. onCreate
 * reads the announce, draws it, and gives BasicShareView a builder. That builder's callback saves
 * the drawn view to the cache and hands the file path to the share dialog, and onDestroy tears the
 * announce view down.
 */
package co.evterix.crew.activity.announce;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.BasicShareView;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.crew.R;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import app.share.SaveImageTask;
import app.share.ShareContent;

import java.io.File;

import rx.Observable;

/**
 * 分享公告: the announce drawn by CrewAnnounceDetailView and shared as an image of the whole
 * view. Reads the announce from the "content" bundle under "crew_msg_board", as the detail screen
 * passes it.
 */
public class CrewAnnounceShareActivity extends AppCompactBaseActivity {

    public CrewAnnounceDetailView announceView;
    public BasicShareView shareView;
    public CrewAnnounceV2 crewAnnounce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_announce_share);
        setTitle(R.string.crew_announce_share);
        announceView = findViewById(R.id.announce_view);
        shareView = findViewById(R.id.shareView);

        Bundle bundle = getIntent().getBundleExtra("content");
        // Without the bundle, null is passed on to showAnnounce.
        crewAnnounce = bundle == null ? null : (CrewAnnounceV2) bundle.getSerializable("crew_msg_board");
        announceView.showAnnounce(this, crewAnnounce);

        ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
        builder.setTitle(getString(R.string.crew_announce_share));
        builder.setShareCallback(new ShareDialogV2.Builder2.ParamsProvider<String>() {
            @Override
            public Observable<String> provide(ShareDialogV2.Builder2 builder) {
                // The whole announce, not only its visible part, is saved and shared as a file.
                Bitmap bitmap = announceView.getBitmapByView();
                String path = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
                // The bitmap is recycled as soon as it is saved; only the file path is used after
                // this line.
                ImageUtilsV2.recycleBitmap(bitmap);
                // An empty path, or a file that is not on disk, ends the share with an error
                // carrying the save_failed text.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    return Observable.error(new RuntimeException(getString(R.string.save_failed)));
                }
                // Only the image path is filled in; the three other ShareContent values are empty
                // strings.
                builder.withShareParams(new ShareContent("", "", path, ""));
                builder.addExtraParams(new SaveImageTask(path));
                return Observable.just(path);
            }
        });
        shareView.setBuilder(builder);
    }

    @Override
    public void onDestroy() {
        // The announce view is released before super.onDestroy runs.
        announceView.destroyWebView();
        super.onDestroy();
    }
}
