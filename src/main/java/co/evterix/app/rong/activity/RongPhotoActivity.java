/*
 * Shows the image of the message passed in the "message" parcelable extra, using PhotoFragment,
 * and keeps the local Uri once the download finishes. The Save menu item writes that file to the
 * album. Until the download is done, Save shows a "downloading" toast.
 */
package co.evterix.app.rong.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.utils.image.ImageUtilsV2;

import io.rong.imkit.tools.PhotoFragment;
import io.rong.imlib.model.Message;

public class RongPhotoActivity extends AppCompactBaseActivity {

    public PhotoFragment photoFragment;
    public Uri photoUri;

    public Message message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_photo);

        // If the extra is missing, message is null, loadPhoto does nothing, and Save can only ever
        // show the downloading toast.
        message = getIntent().getParcelableExtra("message");

        initView();
        loadPhoto();

        setTitle("");
    }

    public void initView() {
        photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
    }

    public void loadPhoto() {
        if (message != null) {
            photoFragment.initPhoto(message, new PhotoFragment.PhotoDownloadListener() {
                @Override
                public void onDownloaded(Uri uri) {
                    // photoUri is set only on success. A download error leaves it null, so Save
                    // keeps showing the downloading toast.
                    photoUri = uri;
                }

                @Override
                public void onDownloadError() {
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.save).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {

        if (title.equals(getString(R.string.save))) {

            if (photoUri == null) {
                Toast.makeText(this, R.string.downloading, Toast.LENGTH_SHORT).show();
                return true;
            }

            // Only the Uri's path is passed on, so this works only for Uris whose path is a file
            // location.
            ImageUtilsV2.saveImageToAlbum(this, photoUri.getPath());
            return true;
        }

        return super.onOptionsItemSelected(title);
    }
}
