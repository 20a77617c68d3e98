/*
 * Shows a full-screen advert dialog at most once per advert id. The constructor reads the pending
 * advert notice and checks a stored flag keyed by its id. It then either clears the notice, or
 * sets the flag, loads the image and makes a tap open the advert url. show() displays the dialog
 * only if a notice is still held, so callers can construct it and call show() without checking
 * first.
 */
package co.evterix.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import co.evterix.app.R;
import co.evterix.app.handler.NotifyParams;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.ImageLoader;
import app.util.KeyValueStore;

public class AdvertRunFinishDialog extends Dialog {
    public View contentView = getLayoutInflater().inflate(R.layout.view_advert_run_finish, null);

    public NotifyParams.Notify<NotifyParams.AdvertRunFinish> advertNotify;
    public AdvertRunFinishDialog(final Activity activity) {
        super(activity, R.style.Dialog_Fullscreen);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        SimpleDraweeView imageView = contentView.findViewById(R.id.image_view);

        advertNotify = NotifyParams.getInstance().getAdvertRunFinish();

        if (advertNotify != null) {
            String showAdvertKey = "AdvertRunFinishShowed_" + advertNotify.param.id;
            // A stored true means an earlier construction already claimed this id; clearing
            // advertNotify turns show() into a no-op.
            if (KeyValueStore.getInstance().getBoolean(showAdvertKey, false)) {
                // 已经显示过了，则不再显示
                advertNotify = null;
            } else {
                // The flag is written here at construction, not when show() runs, so the id counts
                // as shown even if show() is never called.
                KeyValueStore.getInstance().putBoolean(showAdvertKey, true);

                ImageLoader.getInstance().displayImage(advertNotify.param.img, imageView);

                imageView.setOnClickListener(view -> {
                    TorvaDor.getInstance().startActivity(activity, advertNotify.param.url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
    }

    @Override
    public void show() {
        if (advertNotify != null) {
            super.show();
        }
    }
}
