/*
 * Collects a four-digit password from an on-screen keypad, either to set a crew's auto-join
 * password (pwdType 1) or to apply to a crew with it (pwdType 2). NumbersAdapter fills a grid with
 * twelve keys and sends taps to handleKeyPress, which counts filled slots and shows each digit in
 * one of four slots. On the fourth digit, submitPassword joins the slot texts and hands them to
 * the presenter. In setting mode, onJoinSaved returns the password to the caller; in apply mode,
 * showJoinApply opens the crew screen and posts two EventBus events; showError shows the message
 * and clears the slots.
 */
package co.evterix.crew.ui.joinSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.PageTracker;
import app.util.ScreenUtils;
import crew.join.presenter.CrewJoinPresenter;
import crew.join.presenter.CrewJoinPresenterImpl;
import app.crew.ui.join.JoinSettingCallback;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewStateChangeEvent;
import co.evterix.crew.bean.crew.JoinWithPassEvent;
import co.evterix.crew.bean.crew.joinSetting.CrewAutoJoinConfig;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.ui.main.MyCrewActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码设置或输入
 * 输入模式：密码设置和密码输入
 * 密码设置：输入4位后，提交
 * 密码输入：申请入社时使用，输入4位后，发起申请入社动作
 */
public class CrewPasswordSettingActivity extends AppCompactBaseActivity implements JoinSettingCallback {

    /**
     * Each slot shows its image while empty and its text, holding the typed digit, once filled.
     */
    public ImageView dot1Image, dot2Image, dot3Image, dot4Image;
    public TextView dot1Text, dot2Text, dot3Text, dot4Text;

    public MaterialDialog dialog;
    public TextView titleView;
    public TextView tipView;
    public ImageView backButton;
    public CrewJoinPresenter presenter;
    /**
     * Used by the adapter to inflate key cells.
     */
    public Context context;
    /**
     * 1 sets the password and 2 applies with it; 0, the value when the extra is missing, stops
     * onCreate before any views are bound.
     */
    public int pwdType;
    public int crewId;
    public int nodeId;
    /**
     * Number of filled slots; handleKeyPress clamps it to 0..4 after each key.
     */
    public int inputCount = 0;
    /**
     * Last submitted string; onJoinSaved hands it back to the caller.
     */
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_password_setting);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            View topBar = findViewById(R.id.top_bar);
            topBar.setPadding(topBar.getPaddingLeft(), statusBarHeight, topBar.getPaddingRight(), topBar.getPaddingBottom());
        }

        crewId = getIntent().getIntExtra("crewid", 0);
        nodeId = getIntent().getIntExtra("nodeid", 0);
        pwdType = getIntent().getIntExtra("pwdType", 0);
        // Without a type, the layout stays on screen but no views, presenter or keypad adapter are
        // set up.
        if (pwdType == 0)
            return;
        context = this;
        presenter = new CrewJoinPresenterImpl(this);

        RelativeLayout dot1View = (RelativeLayout) findViewById(R.id.rl_pwd_one);
        dot1Image = (ImageView) findViewById(R.id.iv_pwd_one);
        dot1Text = (TextView) findViewById(R.id.tv_pwd_one);
        RelativeLayout dot2View = (RelativeLayout) findViewById(R.id.rl_pwd_two);
        dot2Image = (ImageView) findViewById(R.id.iv_pwd_two);
        dot2Text = (TextView) findViewById(R.id.tv_pwd_two);
        RelativeLayout dot3View = (RelativeLayout) findViewById(R.id.rl_pwd_three);
        dot3Image = (ImageView) findViewById(R.id.iv_pwd_three);
        dot3Text = (TextView) findViewById(R.id.tv_pwd_three);
        RelativeLayout dot4View = (RelativeLayout) findViewById(R.id.rl_pwd_four);
        dot4Image = (ImageView) findViewById(R.id.iv_pwd_four);
        dot4Text = (TextView) findViewById(R.id.tv_pwd_four);
        GridView keyboardView = (GridView) findViewById(R.id.gv_key_board);


        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.detail_top_bar);
        backButton = (ImageView) findViewById(R.id.iv_top_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        tipView = (TextView) findViewById(R.id.tv_tip);
        ((GridView) findViewById(R.id.gv_key_board)).setAdapter(new NumbersAdapter());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setTopBarColorRes(R.color.crew_top_bar_bg);
        if (pwdType == 1) {
            titleView.setText("密码设置");
        } else if (pwdType == 2) {
            titleView.setText("密码输入");
        }
    }

    public final void submitPassword() {
        // Reads the digits from the four slot texts, so it is called only once all four are
        // filled; for example, taps 1, 2, 3, 4 give "1234".
        password = collectInput();
        if (pwdType == 2) {
            // Apply mode joins with the password; setting mode saves it as the crew's auto-join
            // password.
            presenter.applyToCrew(crewId, nodeId, password);
        } else if (pwdType == 1) {
            presenter.submitJoinReason(password);
        }

    }

    @Override
    public void showJoinApply(JoinApplyMember joinApplyMember) {
        PageTracker.trackEvent((Context) getContext(), "crew_application_send");
        showToast("加入成功");
        // Opens the crew screen for this crew and node and closes this one. It then posts a
        // join-with-password event and a crew state change event with the value 1.
        Intent intent = new Intent(CrewPasswordSettingActivity.this, MyCrewActivity.class);
        intent.putExtra("crewid", crewId);
        intent.putExtra("nodeid", nodeId);
        startActivity(intent);
        finish();
        EventBus.getDefault().post(new JoinWithPassEvent(crewId, nodeId));
        EventBus.getDefault().post(new CrewStateChangeEvent(crewId, nodeId, 1));
    }

    @Override
    public void showAutoJoinConfig(CrewAutoJoinConfig config) {

    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onJoinSaved() {
        // Reuses the launching intent as the result data, adding the password under crewPwd, the
        // key CrewJoinApplyActivity reads.
        Intent intent = getIntent();
        intent.putExtra("crewPwd", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(CrewPasswordSettingActivity.this)
                    .content("提交中...")
                    .progress(true, 0)
                    .cancelable(true)
                    .show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void onAutoPassToggled() {

    }

    @Override
    public void showError(String msg) {
        // Shows the message and clears every slot, so the user types all four digits again.
        tipView.setText(msg);
        tipView.setVisibility(View.VISIBLE);
        resetDots();
    }

    public final void resetDots() {
        // The old digit texts stay set but hidden, and new digits overwrite them slot by slot.
        inputCount = 0;
        hideDot(dot1Image, dot1Text);
        hideDot(dot2Image, dot2Text);
        hideDot(dot3Image, dot3Text);
        hideDot(dot4Image, dot4Text);
    }

    public final String collectInput() {
        return dot1Text.getText().toString() + dot2Text.getText().toString() + dot3Text.getText().toString() + dot4Text.getText().toString();
    }

    /**
     * # empties the slot numbered by inputCount and then decrements it; for example, with three
     * digits typed, slot 3 is emptied and the count becomes 2. Any other key except C increments
     * the count and writes the key into that slot. C does not change the count. The count is then
     * clamped to 0..4, so # on an empty row and digits after the fourth are absorbed.
     */
    public final void handleKeyPress(String key) {
        if (key.equals("#")) {
            switch (inputCount) {
                case 1:
                    hideDot(dot1Image, dot1Text);
                    break;
                case 2:
                    hideDot(dot2Image, dot2Text);
                    break;
                case 3:
                    hideDot(dot3Image, dot3Text);
                    break;
                case 4:
                    hideDot(dot4Image, dot4Text);
                    break;
                default:
                    break;
            }
            inputCount--;
        } else {
            if (!key.equals("C")) {
                inputCount++;
            }
            switch (inputCount) {
                case 0:
                    showAllDots();
                    break;
                case 1:
                    showDot(dot1Image, dot1Text, key);
                    break;
                case 2:
                    showDot(dot2Image, dot2Text, key);
                    break;
                case 3:
                    showDot(dot3Image, dot3Text, key);
                    break;
                case 4:
                    showDot(dot4Image, dot4Text, key);
                    break;
                default:
                    break;
            }

        }
        // Submits when the fourth slot fills, before clamping; a fifth digit takes the count to 5,
        // so no second submit happens.
        if (inputCount == 4) {
            submitPassword();
        }
        if (inputCount > 4) {
            inputCount = 4;
        } else if (inputCount < 0) {
            inputCount = 0;
        }
    }

    /**
     * Returns every slot to its empty image.
     */
    public final void showAllDots() {
        dot1Image.setVisibility(View.VISIBLE);
        dot2Image.setVisibility(View.VISIBLE);
        dot3Image.setVisibility(View.VISIBLE);
        dot4Image.setVisibility(View.VISIBLE);
        dot1Text.setVisibility(View.GONE);
        dot2Text.setVisibility(View.GONE);
        dot3Text.setVisibility(View.GONE);
        dot4Text.setVisibility(View.GONE);
    }

    /**
     * Marks a slot empty; its text keeps its value but is hidden.
     */
    public final void hideDot(ImageView image, TextView text) {
        text.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
    }

    public final void showDot(ImageView image, TextView text, String key) {
        image.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText(key);
    }

    /**
     * Child views of one key cell, stored as the cell's tag so they are looked up once per
     * inflated cell.
     */
    public static class ViewHolder {
        public RelativeLayout rootView;
        public TextView numberText;
        public ImageView deleteImage;

        private ViewHolder() {}
    }

    public class NumbersAdapter extends BaseAdapter {
        /**
         * Keys in grid order: digits 1 to 9, then C, 0 and #. # is drawn as the delete icon and C
         * as a blank gray cell.
         */
        private final String[] number = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "C", "0", "#"};

        private NumbersAdapter() {}

        @Override
        public int getCount() {
            return number.length;
        }

        @Override
        public long getItemId(int arg0) {

            return arg0;
        }

        @Override
        public String getItem(int position) {
            return number[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Inflates a cell only when the grid has none to recycle; a recycled cell gets its
            // views back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.item_view_input_group_code, null);
                holder.rootView = (RelativeLayout) convertView.findViewById(R.id.number_root_view);
                holder.numberText = (TextView) convertView.findViewById(R.id.number_textView);
                holder.deleteImage = (ImageView) convertView.findViewById(R.id.number_delete_imageView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String key = getItem(position);
            // Each branch sets the visibility of both child views and the background, so a
            // recycled cell takes on the look of its new key.
            if ("C".equals(key)) {
                holder.deleteImage.setVisibility(View.GONE);
                holder.numberText.setVisibility(View.INVISIBLE);
                holder.numberText.setText(key);
                holder.rootView.setBackgroundColor(getResources().getColor(R.color.keyboard_gray));
            } else if ("#".equals(key)) {
                holder.rootView.setBackgroundColor(getResources().getColor(R.color.keyboard_gray));
                holder.numberText.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.VISIBLE);
            } else {
                holder.rootView.setBackgroundResource(R.drawable.list_selector);
                holder.deleteImage.setVisibility(View.GONE);
                holder.numberText.setVisibility(View.VISIBLE);
                holder.numberText.setText(key);
            }

            // The C cell gets no listener, so only digits and # reach handleKeyPress.
            if (!key.equals("C")) {
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        handleKeyPress(key);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                });
            }

            return convertView;
        }
    }
}
