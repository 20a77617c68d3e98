/*
 * Binds the views of an inflated top-bar layout and gives them chainable setters. The constructor
 * looks up every child by id and routes their clicks to one handler. It then hides the left text,
 * the right text and the two right buttons. On each side the text and the icon take turns: setting
 * the text hides that side's button, and setRightIcon hides the right text. Clicks on the left
 * pair, the right pair and the title go to a single TopBarListener. Every click is passed to the
 * analytics tracker, whether or not a listener is set.
 */
package co.evterix.app.widget;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import co.evterix.app.base.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopBar implements View.OnClickListener {

    /**
     * Drawable resource id that callers can pass to setRightIcon.
     */
    public static final int topRightMoreIcon = R.drawable.btn_top_right_more;

    public View rootView;
    public TextView leftText;
    public TextView rightText;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public ImageButton rightAttachButton;

    public ImageButton rightMostButton;

    public TextView titleText;

    public TextView noticeRightText;
    public ImageView noticeSmallImage;

    public TopBarListener listener;

    /**
     * rootView must be stored before initViews runs, because initViews looks up every child
     * through it.
     */
    public TopBar(View rootView) {
        this.rootView = rootView;
        initViews();
    }

    /**
     * A null or empty title clears the text. Either way, any background drawable on the title is
     * removed.
     */
    public TopBar setTitle(String title) {
        if (TextUtils.isEmpty(title))
            titleText.setText("");
        else
            titleText.setText(title);

        titleText.setBackgroundResource(0);
        return this;
    }

    /**
     * Right text and right icon take turns: the icon button is hidden here, and an id of 0 hides
     * the text as well. Otherwise args fill the format placeholders of the string resource.
     */
    public TopBar setRightText(@StringRes int resId, Object... args) {
        rightButton.setVisibility(View.GONE);
        if (resId == 0) {
            rightText.setText("");
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setText(getRootView().getContext().getString(resId, args));
            rightText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Each view that gets a click listener or a visibility change below must exist in rootView, or
     * that call throws a NullPointerException.
     */
    public final void initViews() {
        leftText = (TextView) rootView.findViewById(R.id.tv_top_left);
        rightText = (TextView) rootView.findViewById(R.id.tv_top_right);
        TextView attachRightText = (TextView) rootView.findViewById(R.id.tv_top_attach_right);


        leftButton = (ImageButton) rootView.findViewById(R.id.btn_top_left);
        rightButton = (ImageButton) rootView.findViewById(R.id.btn_top_right);
        rightAttachButton = (ImageButton) rootView.findViewById(R.id.btn_top_right_attach);
        rightMostButton = (ImageButton) rootView.findViewById(R.id.btn_top_right_most);

        titleText = (TextView) rootView.findViewById(R.id.tv_top_title);

        TextView noticeLeftText = (TextView) rootView.findViewById(R.id.tv_top_notice_left);
        noticeRightText = (TextView) rootView.findViewById(R.id.tv_top_notice_right);
        noticeSmallImage = (ImageView) rootView.findViewById(R.id.tv_top_notice_small);
        View backgroundView = rootView.findViewById(R.id.view_topbar_background);


        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightAttachButton.setOnClickListener(this);

        rightMostButton.setOnClickListener(this);
        titleText.setOnClickListener(this);

        // Starting state: side texts and right-side buttons stay hidden until a setter shows them.
        // The left button, the right-most button and the title keep the visibility set in the
        // layout.
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        rightAttachButton.setVisibility(View.GONE);

        int topbarBlack = getRootView().getContext().getResources().getColor(R.color.topbar_black);
    }

    /**
     * With no listener, the click is only tracked. The attach and right-most buttons have no
     * branch, so they are only tracked too.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }


        int id = view.getId();
        // The text view and the image button on the same side raise the same callback.
        if (id == R.id.tv_top_left || id == R.id.btn_top_left) {
            listener.onTopBarLeftClick();
        } else if (id == R.id.tv_top_right || id == R.id.btn_top_right) {
            listener.onTopBarRightClick();
        } else if (id == R.id.tv_top_title) {
            listener.onTopBarTitleClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only positive ids are resolved. Zero or a negative id clears the title, and as in setTitle
     * any title background is removed.
     */
    @SuppressLint("ResourceType")
    public TopBar setTitleRes(@StringRes int resId, Object... args) {
        if (resId > 0)
            titleText.setText(getRootView().getContext().getString(resId, args));
        else
            titleText.setText("");

        titleText.setBackgroundResource(0);
        return this;
    }

    /**
     * Mirror of setRightText for the left side: the left button is hidden, and an id of 0 hides
     * and clears the left text.
     */
    public TopBar setLeftText(@StringRes int resId, Object... args) {
        leftButton.setVisibility(View.GONE);
        if (resId == 0) {
            leftText.setVisibility(View.GONE);
            leftText.setText("");
        } else {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(getRootView().getContext().getString(resId, args));
        }

        return this;
    }

    /**
     * Three states: a negative count shows only the small image, for example -1 shows the image
     * without a number. A positive count shows the number, so 3 shows "3". Zero hides both.
     */
    public TopBar setNoticeCount(int count) {

        if (count < 0) {
            noticeRightText.setVisibility(View.GONE);
            noticeSmallImage.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            noticeRightText.setText(String.valueOf(count));
            noticeRightText.setVisibility(View.VISIBLE);
            noticeSmallImage.setVisibility(View.GONE);
        } else {
            noticeRightText.setVisibility(View.GONE);
            noticeSmallImage.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * The right text is always hidden. An id of 0 hides the button and keeps its old image; any
     * other id shows the button with that drawable.
     */
    public TopBar setRightIcon(@DrawableRes int resId) {
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        if (resId != 0) {
            rightButton.setImageResource(resId);
        }

        return this;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setListener(TopBarListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fired from onClick, one for each clickable area that has a branch.
     */
    public interface TopBarListener {
        void onTopBarLeftClick();

        void onTopBarRightClick();

        void onTopBarTitleClick();
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * Colours the whole root view, not only the bar background view.
     */
    public void setBackgroundColor2(@ColorInt int color) {
        getRootView().setBackgroundColor(color);
    }


}
