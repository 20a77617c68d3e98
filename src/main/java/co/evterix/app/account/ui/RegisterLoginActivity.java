/*
 * Hosts the login flow: three fragments share one container and a looping intro video plays full
 * screen behind them. onCreate binds views, runs the avideHack check, sets up the video surface,
 * toolbar and fragments, and then may jump straight to the verify-code screen. The show methods
 * switch screens, and the toolbar navigation icon marks whether a sub-screen is visible, which the
 * back button reads. The SurfaceHolder callback drives the MediaPlayer and saves the playback
 * position when the surface goes away.
 */
package co.evterix.app.account.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;

@RouterActivity("login")
public class RegisterLoginActivity extends AppCompactBaseActivity {
    /**
     * All three fragments live in R.id.fl_tag_container, and each show method leaves exactly one
     * of them visible.
     */
    public Fragment                    verifyCodeFragment;
    public Fragment                    accountLoginFragment;
    public Fragment                    preFragment;
    @RouterField("avideHack")
    public int                         avideHack;

    @BindView(R.id.sv_train_video_player)
    public SurfaceView sv_train_video_player;

    public MediaPlayer mediaPlayer;

    @RouterField("other_json")
    public      String       otherJson;
    @RouterField("verifyCode")
    public      int          verifyCode;
    @RouterField("platform")
    public      String       platform;
    @RouterField("phone_code")
    public      String       phone_code  ="";
    @RouterField("phone")
    public      String       phone       ="";

    /**
     * Milliseconds, as returned by MediaPlayer.getCurrentPosition; it is saved when the surface is
     * destroyed and restored when it is recreated.
     */
    public int videoPosition = 0;// 播放位置
    public boolean videoStarted = false;//启动

    /**
     * 是否强制退出
     */
    public boolean forceQuit = false;

    public boolean checkAvideHack() {
        // The router field wins when it is already 1; otherwise the plain intent extra is read,
        // defaulting to 0.
        if (getIntent() != null && avideHack != 1) {
            avideHack = getIntent().getIntExtra("avideHack", 0);
        }

        // Anything other than 1 shows a warning toast, finishes the activity and returns true.
        if (avideHack != 1) {
            Toast.makeText(this, "您的界面可能被劫持，请注意风险！！", Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }
        return false;
    }


    public final void initView() {
        // When set, back goes to the home screen instead of closing this activity; see
        // onBackPressed.
        forceQuit = getIntent().getBooleanExtra("FORCE_QUIT",false);
        // A null icon marks the pre-login screen; onBackPressed relies on this.
        getToolbar().setNavigationIcon(null);
        getToolbar().setBackgroundColor(Color.TRANSPARENT);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showLoginPre();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public final void initFragments() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //预登陆页面
        preFragment = getSupportFragmentManager().findFragmentByTag("loginPreFragment");
        if (preFragment == null) {
            preFragment = new LoginPreFragment();
            fragmentTransaction.add(R.id.fl_tag_container, preFragment, "loginPreFragment");
        }

        //验证页面
        verifyCodeFragment = getSupportFragmentManager().findFragmentByTag("verifyCodeFragment");
        if (verifyCodeFragment == null) {
            verifyCodeFragment = new VerifyCodeFragment();
            fragmentTransaction.add(R.id.fl_tag_container, verifyCodeFragment, "verifyCodeFragment");
        }
        //账号登陆
        accountLoginFragment = getSupportFragmentManager().findFragmentByTag("accountLoginFragment");
        if (accountLoginFragment == null) {
            accountLoginFragment = new AccountLoginFragment();
            fragmentTransaction.add(R.id.fl_tag_container, accountLoginFragment, "accountLoginFragment");
        }
        // Whether reused or new, the pre-login fragment starts visible and the other two start
        // hidden.
        fragmentTransaction.show(preFragment).hide(verifyCodeFragment).hide(accountLoginFragment);
        fragmentTransaction.commit();

    }

    public void initVideoPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            sv_train_video_player.setVisibility(View.VISIBLE);
            int version = Build.VERSION.SDK_INT;
            // The surface buffer is sized to the full screen so the video fills the background.
            sv_train_video_player.getHolder().setFixedSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
            sv_train_video_player.getHolder().setKeepScreenOn(true);
            // Playback does not start here; it waits for SurfaceCallback.surfaceCreated, because
            // the player needs a ready display.
            sv_train_video_player.getHolder().addCallback(new SurfaceCallback());
        }
    }


    public void showAccountLogin() {
        getSupportFragmentManager().beginTransaction().show(accountLoginFragment).hide(preFragment).hide(verifyCodeFragment).commit();
        // A non-null icon marks a sub-screen, so back returns to the pre-login screen.
        getToolbar().setNavigationIcon(R.drawable.icon_login_back);
    }

    public void showLoginPre() {
        getSupportFragmentManager().beginTransaction().show(preFragment).hide(verifyCodeFragment).hide(accountLoginFragment).commit();
        getToolbar().setNavigationIcon(null);
    }

    public void showVerifyCode() {
        getSupportFragmentManager().beginTransaction().show(verifyCodeFragment).hide(preFragment).hide(accountLoginFragment).commit();
        getToolbar().setNavigationIcon(R.drawable.icon_login_back);
    }

    public VerifyCodeFragment getVerifyCodeFragment() {
        return (VerifyCodeFragment) verifyCodeFragment;
    }

    @Override
    public void onBackPressed() {
        if(forceQuit){
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        } else {
            // The icon is set only by showAccountLogin and showVerifyCode, so here it means a
            // sub-screen is showing.
            if (getToolbar().getNavigationIcon() != null) {
                showLoginPre();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_register_login);
        // The binding must come before initVideoPlayer, which uses sv_train_video_player.
        ButterKnife.bind(this);
        // Runs before checkAvideHack and the verifyCode check, which both read the router fields.
        TorvaDor.inject(this);
        checkAvideHack();
        initVideoPlayer();
        initView();
        // The fragments must exist before the casts and setters below use them.
        initFragments();
        // A verifyCode of 1 passes the routed platform, JSON and phone data to the verify fragment
        // and opens it directly.
        if (verifyCode == 1) {
            ((VerifyCodeFragment) verifyCodeFragment).setLoginType(platform);
            ((VerifyCodeFragment) verifyCodeFragment).setLoginData(otherJson);
            ((VerifyCodeFragment) verifyCodeFragment).setAreaCode(phone_code);
            ((VerifyCodeFragment) verifyCodeFragment).setPhone(phone);
            showVerifyCode();
        }
        ((AccountLoginFragment) accountLoginFragment).setDialogTitle(getResources().getString(R.string.reset_your_password));
        ((AccountLoginFragment) accountLoginFragment).setDialogItems(getResources().getStringArray(R.array.reset_your_password));

    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // The position is read before release, because the player cannot be queried after
                // it is released.
                videoPosition = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    public final class SurfaceCallback implements SurfaceHolder.Callback{

        private SurfaceCallback() {
        }

        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer == null) {
                return;
            }
            // On the first surface, playback is prepared from videoPosition, which is initially 0.
            if (!videoStarted) {
                prepareVideo(videoPosition);
                videoStarted = true;
            }
            // After the surface comes back, the saved position is used once and then cleared. For
            // example, destroyed at 12000 ms gives prepareVideo(12000), then videoPosition becomes
            // 0.
            if (videoPosition > 0) {
                prepareVideo(videoPosition);
                videoPosition = 0;
            }
        }

        public final void prepareVideo(int position) {
            try {
                AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.train_intro);
                // reset lets the same player be prepared again for each new surface.
                mediaPlayer.reset();
                mediaPlayer.setDisplay(sv_train_video_player.getHolder());
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                mediaPlayer.setOnBufferingUpdateListener(new BufferingListener());
                mediaPlayer.setOnPreparedListener(new PreparedListener(position));
                mediaPlayer.setOnCompletionListener(new CompletionListener());
            } catch (Exception exception) {
            }
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int
                height) {

        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer == null) {
                return;
            }
            // The position is saved only while playing; a paused or finished player leaves
            // videoPosition unchanged.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                videoPosition = mediaPlayer.getCurrentPosition();
            }
        }
    }

    public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

        private BufferingListener() {
        }

        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }

    }

    public final class PreparedListener implements MediaPlayer.OnPreparedListener {
        public int position;
        public PreparedListener(int position) {
            this.position = position;
        }

        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();
            // Seeking happens only for a saved position above 0, so a fresh start plays from the
            // beginning.
            if (position > 0) {
                mediaPlayer.seekTo(position);
            }
        }
    }

    public final class CompletionListener implements MediaPlayer.OnCompletionListener {

        private CompletionListener() {
        }

        public void onCompletion(MediaPlayer mp) {
            // Restarting on completion loops the intro video.
            mediaPlayer.start();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The warning is shown again on every resume while avideHack is not 1.
        if (avideHack != 1) {
            Toast.makeText(this, "您的界面可能被劫持，请注意风险！！", Toast.LENGTH_LONG).show();
        }
    }

}
