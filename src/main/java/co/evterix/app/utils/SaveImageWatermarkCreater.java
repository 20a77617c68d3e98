/*
 * Turns a watermark layout, with or without the user's nickname, into a Bitmap. The constructor
 * inflates the layout into this transparent popup. Each subscription to createBitmapObservable
 * shows the popup over the activity's decor view and waits for a layout pass with a real size. It
 * then captures the view once, emits it and dismisses the popup.
 */
package co.evterix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.base.R;
import co.evterix.app.bean.User;

import io.reactivex.ObservableEmitter;
import reactive.interop.DefaultCallbacks;
import rx.android.schedulers.AndroidSchedulers;

import app.util.ScreenUtils;
import app.ui.ScreenshotUtils;
import app.util.ActivityUtils;

import rx.Observable;

public class SaveImageWatermarkCreater extends PopupWindow {


    /**
     * if user !=null, show watermark with nickname
     */
    @BindView(R.id.tv_name)
    public TextView tv_name;
    public View watermarkView;
    public ViewGroup anchorView;

    public SaveImageWatermarkCreater(Context context, User user) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(0));
        // The context must resolve to an Activity, whose decor view serves as both inflation
        // parent and popup anchor.
        Activity activityFromContext = ActivityUtils.getActivity(context);
        anchorView = (ViewGroup) activityFromContext.getWindow().getDecorView();
        View view = LayoutInflater.from(context).inflate(R.layout.view_save_image_watermark, anchorView, false);
        // Translation keeps the layout size but draws the view a full screen height lower, below
        // the visible area.
        view.setTranslationY(ScreenUtils.getRealScreenHeight(context));//move down the PopLayout
        // Binding must come before tv_name is used below.
        ButterKnife.bind(this, view);
        watermarkView = view;
        setContentView(view);
        if (user == null) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setText("Runner: " + user.getNick());
        }
    }

    /**
     * 生成水印bitmap
     */
    public Observable<Bitmap> createBitmapObservable() {
        // The Observable is cold: every subscription shows the popup again and captures a new
        // bitmap.
        Observable<Bitmap> sourceObservable = Observable.create(new DefaultCallbacks<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                watermarkView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Early layout passes can report zero width or height, so capture waits
                        // for both to be positive. If none comes, nothing is emitted.
                        if (v.getWidth() > 0 && v.getHeight() > 0) {
                            try {
                                Bitmap watermark = ScreenshotUtils.captureView(v);
                                if (watermark != null) {
                                    emitter.onNext(watermark);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new RuntimeException("watermark==null"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.onError(new RuntimeException(e));
                            }
                            // Whether capture succeeded or failed, the listener is removed so
                            // later layout changes cannot emit again.
                            v.removeOnLayoutChangeListener(this);
                            dismiss();//dismiss the PopLayout
                        }
                    }
                });
            }

            ;
        });
        // Showing a popup and attaching listeners touch views, so subscription runs on the main
        // thread.
        return sourceObservable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }


}
