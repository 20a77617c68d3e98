/*
 * Comment input bar that switches between the soft keyboard and an expression panel that occupies
 * the keyboard's space. The host supplies the Window and receives sends through InputHost. Opening
 * the panel switches the window to SOFT_INPUT_ADJUST_NOTHING and lifts the input row by a bottom
 * margin equal to the panel height. Closing the panel resets the margin and goes back to
 * ADJUST_RESIZE. The panel height comes from getInputFrameBottom, which caches the input row's
 * on-screen bottom in KeyValueStore.
 */
package co.evterix.feed.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.feed.R;
import co.evterix.feed.R2;

import co.evterix.app.listener.SimpleTextWatcher;
import app.util.DeviceUtils;
import app.util.KeyValueStore;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.util.ThemeUtils;
import app.feed.text.MentionSearchWatcher;

public class FeedCommentView extends RelativeLayout {
    @BindView(R2.id.layout_comment_send)
    public RelativeLayout layout_comment_send;
    @BindView(R2.id.edt_comment_send)
    public FeedEditText edt_comment_send;
    @BindView(R2.id.btn_comment_send)
    public Button btn_comment_send;
    @BindView(R2.id.btn_comment_like)
    public Button btn_comment_like;
    @BindView(R2.id.layout_expression)
    public FeedExpressionSelectorViewV2 layout_expression;
    @BindView(R2.id.layout_comment)
    public RelativeLayout layout_comment;

    /**
     * Set on the first onExpressionClick so the panel's size, EditText and content are configured
     * only once. Later changes in screen size are not reapplied.
     */
    public boolean expressionInitialized;

    /**
     * May be null; without it the soft input mode is left untouched and sends are dropped.
     */
    public InputHost listener;

    public final boolean isExpressionVisible() {
        return layout_expression.getVisibility() == View.VISIBLE;
    }

    public void hideExpression() {
        // The margin and soft input mode are reset before the panel is hidden, so the input row
        // drops back down as the panel disappears.
        resetInputMargin();
        layout_expression.setVisibility(View.GONE);
    }

    public void resetInputMargin() {
        if (null != listener) {
            // ADJUST_RESIZE lets the window shrink for the keyboard again once the panel no longer
            // reserves that space.
            listener.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        RelativeLayout.LayoutParams params = (LayoutParams) layout_comment_send.getLayoutParams();
        params.bottomMargin = 0;
        layout_comment_send.setLayoutParams(params);
    }

    public void hideKeyboard() {
        KeyboardUtils.showKeyboard(edt_comment_send);
    }

    public Button getBtnCommentLike() {
        return btn_comment_like;
    }

    public Button getBtnCommentSend() {
        return btn_comment_send;
    }

    public FeedEditText getCommentEditText() {
        return edt_comment_send;
    }

    /**
     * Returns the input row's bottom in screen pixels. A reading equal to the screen height (or
     * within 20px of it on Huawei devices) is treated as unusable. In that case the cached
     * "inputFrameBottom" is tried, then "inputFrameBottom2", then an estimate. For a 1080×1920
     * screen the estimate is (int)(1920 − 1080·0.78) = (int)1077.6 = 1077.
     */
    public int getInputFrameBottom() {
        Rect rect = new Rect();
        layout_comment_send.getGlobalVisibleRect(rect);
        int height = getScreenHeight();
        if (rect.bottom == height || (DeviceUtils.isHuawei() && Math.abs(rect.bottom - height) < 20)) {
            int value = KeyValueStore.getInstance().getInt("inputFrameBottom", 0);
            // A cached 0 means never stored, and a cached screen height is an unusable reading, so
            // both fall through to the next source.
            if (value == 0 || value == height) {
                value = KeyValueStore.getInstance().getInt("inputFrameBottom2", 0);
            }
            if (value == 0 || value == height) {
                return (int) (getScreenHeight() - getScreenWidth() * 0.78f);
            } else {
                return value;
            }
        } else {
            // Only readings that pass the check are cached, so later fallbacks reuse the last good
            // position.
            KeyValueStore.getInstance().putInt("inputFrameBottom", rect.bottom);
            return rect.bottom;
        }
    }

    public RelativeLayout getLayoutCommentSend() {
        return layout_comment_send;
    }

    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight(getContext());

    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(getContext());
    }

    @OnClick(R2.id.edt_comment_send)
    public void onEditText(View view) {
        if (isExpressionVisible()) {
            onExpressionClick();
        }
    }

    @OnClick(R2.id.iv_expression)
    public void onExpressionClick() {
        // The space below the input row is used as the panel height. For screen 1920 and input
        // bottom 1077, the height is 843.
        int layoutHeight = getScreenHeight() - getInputFrameBottom();
        if (!expressionInitialized) {
            expressionInitialized = true;
            layout_expression.setHeight(layoutHeight);
            layout_expression.setWidth(getScreenWidth());
            layout_expression.setEditText(edt_comment_send);
            layout_expression.refresh();
        }
        if (layout_expression.getVisibility() != View.VISIBLE) {
            // The margin is applied while the window is in ADJUST_NOTHING mode, so the row is
            // raised by exactly the panel height without the window also resizing.
            setInputMarginBottom(layoutHeight);
            showKeyboard();
            int bottom = layout_comment_send.getHeight();
            layout_expression.setVisibility(View.VISIBLE);
            // The panel is placed directly under the send row, whose height is read just before.
            // The global layout listener keeps this position in step afterwards.
            layout_expression.setY(bottom);
            layout_expression.setBackgroundColor(getResources().getColor(R.color.black_bg));
        } else {
            hideKeyboard();
            // Hiding is delayed 500 ms after the keyboard call, so the margin and soft input mode
            // are restored only after that delay.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideExpression();
                }
            }, 500);
        }
        updateState();
    }

    @OnClick(R2.id.btn_comment_send)
    public void onSend() {
        if (listener != null) {
            listener.sendText(edt_comment_send);
        }
    }

    /**
     * Counterpart of resetInputMargin: it sets ADJUST_NOTHING and then the margin, so the keyboard
     * area can be covered by the panel without resizing the window.
     */
    public void setInputMarginBottom(int bottom) {
        if (null != listener) {
            listener.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        RelativeLayout.LayoutParams params = (LayoutParams) layout_comment_send.getLayoutParams();
        params.bottomMargin = bottom;
        layout_comment_send.setLayoutParams(params);
    }

    public void setListener(InputHost inputCallBack) {
        this.listener = inputCallBack;
    }


    public void showKeyboard() {
        KeyboardUtils.hideKeyboard(edt_comment_send);
    }

    public FeedCommentView(Context context) {
        this(context, null);
    }

    public FeedCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.feed_layout_comment, this);
        setFitsSystemWindows(true);
        ButterKnife.bind(this);
        // Runs on every layout pass. While the panel is visible it moves the panel to the send
        // row's current height. The rect it fills is not read.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                layout_comment_send.getGlobalVisibleRect(rect);
                if (layout_expression.getVisibility() == View.VISIBLE) {
                    int bottom = layout_comment_send.getHeight();
                    layout_expression.setY(bottom);
                }
            }
        });
        edt_comment_send.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // The send button colour follows whether the field has text: non-empty uses
                    // the "able" attribute, empty uses the other one, and both fall back to white.
                    btn_comment_send.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.feed_item_send_btn_able_color, R.color.white));
                } else {
                    btn_comment_send.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.feed_item_send_btn_enable_color, R.color.white));
                }
                refresh(FeedCommentView.this);
            }
        });
        // A second watcher is added after the colour watcher, so both run on every edit.
        edt_comment_send.addTextChangedListener(new MentionSearchWatcher(edt_comment_send));
        updateState();
    }

    public static void refresh(FeedCommentView view) {
        view.updateState();
    }

    /**
     * 数据状态发生改变调用
     */
    public final void updateState() {

    }

    /**
     * Implemented by the host. getWindow must return the window whose soft input mode is switched,
     * and sendText receives the EditText when the send button is pressed.
     */
    public interface InputHost {
        void sendText(EditText editText);
        Window getWindow();
    }


    public void setShowLikeButtonWhenEmpty(boolean isShowLikeButtonWhenEmpty) {
        updateState();
    }
}
