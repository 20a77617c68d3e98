/*
 * Dialog that shows a prepared invite image for a bet class, described by a JSON string, with
 * cancel and save buttons. The constructor inflates the layout and binds views before loading the
 * image, because mIvShareView is only set by ButterKnife.bind. Cancel records an analytics event
 * and closes the dialog. Save records a share event with the class id and title, then copies the
 * image file and shows a toast.
 */
package co.evterix.bet.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.bean.BetClass;

import com.google.gson.Gson;

import app.util.ImageLoader;
import app.ui.dialog2.TouchCancelDialog;

/**
 * 跑班邀请卡片
 */

public class BetInviteCardDialog extends TouchCancelDialog {
    @BindView(R2.id.iv_share_view)
    public ImageView mIvShareView;

    public Context context;
    public BetClass betClass;
    public String imagePath;

    public BetInviteCardDialog(Context context, String betClassJson, String imagePath) {
        super(context);
        setContentView(R.layout.dialog_bet_invite_card);
        ButterKnife.bind(this);

        this.context = context;
        this.imagePath = imagePath;
        Gson gson = new Gson();
        // onSave needs a non-null betClass. Gson yields null when the JSON string is null or
        // empty.
        betClass = gson.fromJson(betClassJson, BetClass.class);

        ImageLoader.display(imagePath, mIvShareView);
    }

    @OnClick(R2.id.btn_cancel)
    public void onCancel() {
        new AnalyticsManager.Builder<>()
                .buildTrack("邀请卡-取消");
        cancel();
    }

    @OnClick(R2.id.btn_save)
    public void onSave() {
        String title = betClass.getTitle();
        AnalyticsManager.trackStayShare("跑班邀请卡", String.valueOf(betClass.getClassId()), title,
                "保存", false, "", "");

        // The toast follows the copy call directly, with no result checked.
        ImageUtilsV2.copyFileToCache(imagePath);
        Toast.makeText(context, R.string.save2album, Toast.LENGTH_SHORT).show();
    }

}
