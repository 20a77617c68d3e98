/*
 * Lets the user pick one of three visibility levels and returns it as visibleType. The incoming
 * value marks the current choice with a check icon. Tapping a row stores 1, 2 or 3 and closes with
 * that result.
 */
package co.evterix.feed.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.feed.R;
import co.evterix.feed.R2;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.util.ActivityUtils;

@Deprecated
@RouterActivity("post_feed_private_setting")
public class PostPrivateSettingActivity extends AppCompactBaseActivity {

    /**
     * Filled by TorvaDor.inject from the visibleType route field. The values 1, 2 and 3 select
     * iv_all, iv_friend and iv_self.
     */
    @RouterField("visibleType")
    public int mVisibleType;
    @BindView(R2.id.iv_all)
    public ImageView iv_all;
    @BindView(R2.id.iv_friend)
    public ImageView iv_friend;
    @BindView(R2.id.iv_self)
    public ImageView iv_self;

    @Override
    public void finish() {
        super.finish();
        ActivityUtils.slideDownTransition(this);
    }

    public final void initView() {
        switch (mVisibleType) {
            case 1:
                iv_all.setImageResource(R.drawable.icon_check);
                break;
            case 2:
                iv_friend.setImageResource(R.drawable.icon_check);
                break;
            case 3:
                iv_self.setImageResource(R.drawable.icon_check);
                break;
            // Any other value, including the int default 0, checks the same row as 1.
            default:
                iv_all.setImageResource(R.drawable.icon_check);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_feed_private_setting);
        ActivityUtils.slideUpTransition(this);
        // Binding and injection must both come before initView, which reads mVisibleType and sets
        // the icons.
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        initView();
    }

    @OnClick(R2.id.layout_all)
    public void onAll(View v) {
        mVisibleType = 1;
        onFinish();
    }

    @OnClick(R2.id.layout_friend)
    public void onFriend(View v) {
        mVisibleType = 2;
        onFinish();
    }

    @OnClick(R2.id.layout_self)
    public void onSelf(View v) {
        mVisibleType = 3;
        onFinish();
    }

    public final void onFinish() {
        // The result is set before leaving, so the caller receives the new value.
        setResult(RESULT_OK, new Intent().putExtra("visibleType", mVisibleType));
        onBackPressed();
    }
}
