/*
 * Builds and shows a simple confirm dialog with an optional title, a message and up to two text
 * buttons. Settings are collected on Builder2 and read once in the BetDialog constructor. The
 * constructor hides any title or button whose text is empty, and hides the divider unless both
 * buttons show. Each button click runs its callback, if one is set, and then closes the dialog
 * when cancelable is set.
 */
package co.evterix.bet.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.bet.R;
import co.evterix.bet.R2;

import com.afollestad.materialdialogs.DialogAction;

import app.ui.dialog2.TouchCancelDialog;

public class BetDialog extends TouchCancelDialog {
    public interface ButtonCallback {
        void onClick(@NonNull BetDialog dialog, @NonNull DialogAction which);
    }

    @BindView(R2.id.title)
    public TextView title;
    @BindView(R2.id.content)
    public TextView tv_content;
    @BindView(R2.id.layout_button)
    public ViewGroup layout_button;
    @BindView(R2.id.btn_positive)
    public TextView btn_positive;
    @BindView(R2.id.btn_negative)
    public TextView btn_negative;
    @BindView(R2.id.view_middle_line)
    public View view_middle_line;

    public Builder2 builder;

    /**
     * Fluent settings holder in which every setter returns the same builder. Buttons default to
     * white text, and the dialog closes after a button click unless cancelable is false.
     */
    public static class Builder2 {
        public CharSequence title;
        public CharSequence content;
        @ColorInt
        public int positiveColor = Color.WHITE;
        @ColorInt
        public int negativeColor = Color.WHITE;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public boolean cancelable = true;

        public ButtonCallback positiveCallback;
        public ButtonCallback negativeCallback;

        public Context context;

        public Builder2(Context context) {
            this.context = context;
        }

        public Builder2 content(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Resource id 0 leaves the text untouched, so callers may pass 0 to mean no button.
         */
        public Builder2 negativeText(@StringRes int message) {
            if (message == 0) {
                return this;
            }
            // getText keeps any styling in the string resource, unlike the getString used by title
            // and content.
            return negativeText(context.getText(message));
        }

        public Builder2 title(CharSequence title) {
            this.title = title;
            return this;
        }


        /**
         * Calls context.getString, so an id of 0 or an unknown id throws
         * Resources.NotFoundException.
         */
        public Builder2 content(@StringRes int content) {
            return content(context.getString(content));
        }

        public Builder2 title(@StringRes int title) {
            return title(context.getString(title));
        }


        public Builder2 negativeText(@NonNull CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder2 positiveColor(@ColorInt int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder2 positiveText(@StringRes int message) {
            if (message == 0) {
                return this;
            }
            return positiveText(context.getText(message));
        }

        public Builder2 positiveText(@NonNull CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder2 positiveCallback(@NonNull ButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }
        /**
         * Creates a new dialog on each call and shows it at once; use build to get one that is not
         * yet shown.
         */
        public BetDialog show() {
            BetDialog dialog = build();
            dialog.show();
            return dialog;
        }
        public BetDialog build() {
            return new BetDialog(this);
        }
    }

    public BetDialog(@NonNull Builder2 builder) {
        super(builder.context);
        this.builder = builder;
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.dialog_bet_basic);
        setBackgroundColorRes(R.color.black_tran90);
        ButterKnife.bind(this);
        // TextUtils.isEmpty treats null and zero length alike, so an unset title hides the view.
        if (TextUtils.isEmpty(builder.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(builder.title);
        }

        tv_content.setText(builder.content);
        if (TextUtils.isEmpty(builder.positiveText)) {
            btn_positive.setVisibility(View.GONE);
        } else {
            btn_positive.setTextColor(builder.positiveColor);
            btn_positive.setText(builder.positiveText);
        }
        if (TextUtils.isEmpty(builder.negativeText)) {
            btn_negative.setVisibility(View.GONE);
        } else {
            btn_negative.setTextColor(builder.negativeColor);
            btn_negative.setText(builder.negativeText);
        }

        // The divider between the buttons only makes sense when both buttons are visible.
        if (btn_positive.getVisibility() == View.GONE || btn_negative.getVisibility() == View.GONE) {
            view_middle_line.setVisibility(View.GONE);
        }
    }
    /**
     * The callback runs before cancel, so it still gets an open dialog. With cancelable false, the
     * dialog stays open after the callback returns.
     */
    @OnClick(R2.id.btn_negative)
    public void onNegativeButton(View view) {
        if (builder.negativeCallback != null) {
            builder.negativeCallback.onClick(this, DialogAction.NEGATIVE);
        }
        if (builder.cancelable) {
            cancel();
        }
    }

    @OnClick(R2.id.btn_positive)
    public void onPositiveButton(View view) {
        if (builder.positiveCallback != null) {
            builder.positiveCallback.onClick(this, DialogAction.POSITIVE);
        }
        if (builder.cancelable) {
            cancel();
        }
    }

}
