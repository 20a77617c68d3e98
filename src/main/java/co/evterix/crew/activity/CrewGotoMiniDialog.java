/*
 * A dialog that shows a title, falling back to a default text when none is set, with a close
 * button and a button that opens a WeChat mini program through the WeChat open SDK. The mini
 * program path carries the current user's uid. setTitleText must be called before the view is
 * created to take effect. The dialog cannot be cancelled by back or outside taps, so only the
 * close button dismisses it; opening the mini program leaves it open.
 */
package co.evterix.crew.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.UserManager;
import app.util.TestEnvUtils;
import co.evterix.crew.R;
import co.evterix.crew.R2;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CrewGotoMiniDialog extends DialogFragment {

    public String titleText;
    @BindView(R2.id.tv_success)
    public TextView tv_title;

    public static CrewGotoMiniDialog newInstance(){
        return new CrewGotoMiniDialog();
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @OnClick(R2.id.iv_close)
    public void onCloseClick(){
        this.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_crew_goto_mini, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside taps no longer dismiss the dialog; only onCloseClick does.
        setCancelable(false);
        return view;
    }

    @OnClick(R2.id.tv_goto_mini)
    public void onGotoMiniClick(View view){
        // A new API object is made on each tap, using the context of the tapped view.
        IWXAPI api = WXAPIFactory.createWXAPI(view.getContext(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/index/main?uid=" + UserManager.getUserInfo().getUid();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // The program type switches on whether the app points at the debug test server.
        req.miniprogramType = TestEnvUtils.isDebugTestServer() ? 2 : 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if(window != null){
            // A fully transparent window background, so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // 不显示标题
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Null and empty titles both fall back to the default text.
        tv_title.setText(TextUtils.isEmpty(titleText) ? "报名成功" : titleText);
    }

}
