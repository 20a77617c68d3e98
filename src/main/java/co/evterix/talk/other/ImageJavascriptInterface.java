/*
 * Connects a WebView to the native image preview. loadImageScript reads the imageload.js asset,
 * puts a file name into it and loads the result into the given view. openImage is exposed to page
 * JavaScript and turns a comma-separated URL list and a tapped index into a preview call.
 */
package co.evterix.talk.other;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.util.AssetReader;
import app.util.ImagePreviewLauncher;

import java.util.ArrayList;
import java.util.List;

public class ImageJavascriptInterface {

    public Activity mActivity;

    public ImageJavascriptInterface(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Every occurrence of "src" in the script text is replaced, not just the first; an empty
     * fileName leaves the script exactly as read.
     */
    public static void loadImageScript(WebView view, String fileName) {
        AssetReader reader = new AssetReader(view.getContext());
        String script = reader.readAsset("imageload.js");
        if (!TextUtils.isEmpty(fileName)) {
            script = script.replace("src", fileName);
        }

        if (!TextUtils.isEmpty(script)) {
            view.loadUrl(script);
        }
    }

    @JavascriptInterface
    public void openImage(String imgUrls, int index) {
        String[] imgArr = imgUrls.split(",");
        List<String> imgList = new ArrayList<String>();
        int position = 0;
        int target = index;
        for (String img : imgArr) {
            // Entries named exactly "video.jpg" are dropped, and the target position is moved
            // back by one for each such entry before index.
            if (!img.equals("video.jpg")) {
                imgList.add(img);
            } else if (position < index) {
                target--;
            }
            position++;
        }

        // Example: "a.jpg,video.jpg,b.jpg" with index 2 gives the list [a.jpg, b.jpg] and target
        // 1, which still points at b.jpg.
        ImagePreviewLauncher.previewImageAt(mActivity, imgList, target);
    }
}
