/*
 * Share sheet variant with an extra image view. It uses its own layout, loads a local image file
 * into that view through Glide, and calls an optional listener before the normal dismiss.
 * PicBuilder makes Builder2.build return this type with the same builder settings.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import co.evterix.app.base.R;
import co.evterix.app.base.R2;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 带图片的分享弹窗
 */

public class ShareDialogV2withPic extends ShareDialogV2 {
    @BindView(R2.id.simpledraweeview_pic)
    public ImageView mSimpleDraweeViewPic;
    public DismissListener dismissListener;

    public ShareDialogV2withPic(Context context, Builder2 builder) {
        super(context, builder);
    }

    /**
     * Called from the parent constructor before this class's constructor body runs, so it returns
     * only a constant.
     */
    @Override
    public int getLayout() {
        return R.layout.dialog_share_with_pic_v2;
    }

    @Override
    public void dismiss() {
        // The listener runs before the dialog is dismissed; when none is set, only super.dismiss()
        // runs.
        DismissListener dismissListener = this.dismissListener;
        if(dismissListener != null) {
            dismissListener.dismiss();
        }
        super.dismiss();
    }

    public void loadPicture(String path){
        // A null or empty path is ignored and the view's visibility is left unchanged. Otherwise
        // Glide loads the file asynchronously and the view is shown at once.
        if(!TextUtils.isEmpty(path)) {
            Glide.with(getContext())
                    .load(new File(path))
                    .into(mSimpleDraweeViewPic);
            mSimpleDraweeViewPic.setVisibility(View.VISIBLE);
        }
    }

    public void setPicBackgroundColor(int color) {
        mSimpleDraweeViewPic.setBackgroundColor(color);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static class PicBuilder extends ShareDialogV2.Builder2 {
        @Override
        public ShareDialogV2 build(Context context) {
            return new ShareDialogV2withPic(context, this);
        }
    }

    public interface DismissListener {
        void dismiss();
    }

    @Override
    public ShareDialogV2 getDialog() {
        return this;
    }

}
