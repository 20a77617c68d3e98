// Stand-in for RongCloud IMKit's photo viewer. It shows the picture of an image message; the
// in-memory IM stand-in carries only text and voice messages, so there is never a picture to fetch
// and the listener is told the download failed.
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import io.rong.imlib.model.Message;

public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ImageView(inflater.getContext());
    }

    public void initPhoto(Message message, PhotoDownloadListener listener) {
        if (listener != null) {
            listener.onDownloadError();
        }
    }
}
