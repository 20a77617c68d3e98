/*
 * Watches the external image store and reports the path of a likely new screenshot to a listener.
 * Each onChange queries images newest first on an IO thread and keeps the top one only if the
 * image count grew, it was added within 1.5 s, its path contains screenshot and it is no larger
 * than the screen; after 200 ms the path goes to the main thread. The cursor lives in a field and
 * is closed when the stream completes or fails. Call setListener and register to start; stop
 * clears the listener and unregisters.
 */
package j.b.b.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Point;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class ScreenshotObserver extends ContentObserver {
  public Context context;
  public Cursor cursor = null;
  public ScreenshotListener listener;
  /**
   * Image count seen at the last change; 0 means none recorded yet, and that first change is let
   * through.
   */
  public int rowCount;



  @Override
  public void onChange(boolean selfChange) {
    super.onChange(selfChange);
    Observable.just(new String[]{
        Media.DATE_ADDED, Media.DATA
    })
        .subscribeOn(Schedulers.io())
        .map(new Func1<String[], String>() {
          @Override
          public String call(String[] projection) {
            cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection,null,null,"date_modified desc");
            if (cursor != null) {
              // Example: counts 120 then 121 go on to the checks; 121 then 121 or 120 store the
              // new count and emit an empty string, which never reaches the listener.
              int count = cursor.getCount();
              // only react when the number of images has grown since the last change
              if (rowCount == 0) {
                rowCount = count;
              } else if (rowCount < count) {
                rowCount = count;
              } else {
                rowCount = count;
                return "";
              }
              if (cursor.moveToFirst()) {
                String filePath = cursor.getString(cursor.getColumnIndex(Media.DATA));
                long time = cursor.getLong(cursor.getColumnIndex(Media.DATE_ADDED));
                // Cheapest checks first; the file is decoded only after the time and name match.
                if (!ScreenshotObserver.this.isRecentTime(time)) {
                  return "";
                } else if (!ScreenshotObserver.this.isScreenshotName(filePath)) {
                  return "";
                } else if (!ScreenshotObserver.this.isLargeEnough(filePath)) {
                  return "";
                } else {
                  return filePath;
                }
              }
            }
            return "";
          }
        })
        .delay(200L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
          @Override
          public void onCompleted() {
            // Runs after the single item and releases the cursor opened in the map step.
            if (cursor != null) {
              cursor.close();
              cursor = null;
            }
          }

          @Override
          public void onNext(String pic) {
            if (listener != null && !TextUtils.isEmpty(pic)) {
              listener.onScreenshot(pic);
            }
          }

          @Override
          public void onError(Throwable e) {
            if (cursor != null) {
              cursor.close();
              cursor = null;
            }
          }
        });
  }

  public void unregister() {
    context.getContentResolver().unregisterContentObserver(this);
  }


  public final boolean isLargeEnough(String filePath) {
    Point size = ScreenshotObserver.this.getScreenSize(this.context);
    Options options = new Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath,options);
    // Only bounds are decoded. Example: on a 1080x2340 screen a 1080x2340 image passes and a
    // 1440x3040 one does not.
    return size.x >= options.outWidth && size.y >= options.outHeight;
  }

  public ScreenshotObserver(Context context) {
    super((Handler)null);
    this.context = context;
  }



  public void setListener(ScreenshotListener listener) {
    this.listener = listener;
  }

  public void register() {
    context.getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, false, this);
  }

  /**
   * The listener is cleared first so a query already in flight reports nothing.
   */
  public void stop() {
    listener = null;
    unregister();
  }

  public interface ScreenshotListener {
    void onScreenshot(String pic);
  }


  // the added time is given in seconds
  public final boolean isRecentTime(long time) {
    long now = System.currentTimeMillis();
    // Example: added at 1000 s with now at 1,000,900 ms gives 900, under 1500, so it is recent;
    // now at 1,002,000 ms gives 2000 and it is not.
    return now - time * 1000L < 1500L;
  }

  public final boolean isScreenshotName(String path) {
    String lowerPath = path.toLowerCase();
    // Case is ignored, so a path such as Pictures/Screenshots/Screenshot_1.png matches.
    return lowerPath.contains("screenshot");
  }

  public final Point getScreenSize(Context context) {
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = manager.getDefaultDisplay();
    Point outSize = new Point();
    display.getRealSize(outSize);
    return outSize;
  }

}
