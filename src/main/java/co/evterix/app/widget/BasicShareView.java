/*
 * Inflates a fixed share layout into this RelativeLayout, binds its two optional share rows and
 * six label views, and hands the same view tree to a ShareActionHolder so that the holder's own
 * bindings attach to these children. Callers pass share data to the holder with setBuilder, show
 * or hide the save-to-album and in-app share rows, recolor every label at once, and can stop all
 * touches from reaching the buttons with setShareBtnClick.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import co.evterix.app.base.R;
import co.evterix.app.widget.share.ShareActionHolder;

import app.loading.BaseLoading;

/**
 * 基础分享视图，在ShareDialogV2的基础上，加上了：保存相册、站内好友分享逻辑
 */

public class BasicShareView extends RelativeLayout {

    public BasicShareView(Context context) {
        this(context, null);
    }

    public BasicShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before ButterKnife.bind runs, because binding looks up the
        // child ids in this tree and required lookups fail if they are absent.
        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this);
        shareActionHolder = new ShareActionHolder(context);
        BaseLoading loadingDlg = new BaseLoading(context);
        shareActionHolder.setLoadingDialog(loadingDlg);
        // The holder is bound after its loading dialog is set, with this view as the source, so
        // the holder's fields resolve into the same inflated children.
        ButterKnife.bind(shareActionHolder, this);
    }

    @BindView(R.id.btn_share_save2album)
    public LinearLayout btn_share_save2album;
    @BindView(R.id.btn_share_rallaria)
    public LinearLayout btn_share_rallaria;

    @BindViews({R.id.tv_save_pic, R.id.tv_priradex, R.id.tv_wechat_moment, R.id.tv_wechat, R.id.tv_qq, R.id.tv_weibo})
    public TextView[] mTextViews;

    public ShareActionHolder shareActionHolder;
    public boolean shareClickable = true;

    @LayoutRes
    private int getLayoutId() {
        return R.layout.view_edit_card_share;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While shareClickable is false, returning true intercepts every event, so no child button
        // receives a press and the event goes to this view's own onTouchEvent instead.
        if (shareClickable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return true;
        }
    }

    public void setTextColor(@ColorInt int color) {
        // mTextViews is null after unbinding clears it, and the method then does nothing.
        if (mTextViews != null) {
            for (TextView textView : mTextViews) {
                textView.setTextColor(color);
            }
        }
    }

    public void setSave2Albumable(boolean able) {
        // GONE rather than INVISIBLE, so a hidden row takes no space in the layout.
        btn_share_save2album.setVisibility(able ? VISIBLE : GONE);
    }

    public void setShareThejoyrunable(boolean able) {
        btn_share_rallaria.setVisibility(able ? VISIBLE : GONE);
    }

    public void setBuilder(ShareDialogV2.Builder2 builder) {
        shareActionHolder.setShareInfo(builder);
    }

    public void setShareBtnClick(boolean clickable) {
        shareClickable = clickable;
    }

}
