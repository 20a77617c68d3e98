/*
 * Builds a centred message dialog entirely in code. The builder gathers texts, colours, listeners,
 * the theme and an optional window colour, and the dialog's constructor lays out a rounded card
 * from them at once. The title, the content and each button appear only when their text is
 * non-empty, with the negative button left of the positive one. A button click calls its listener
 * with the dialog and its action, then dismisses the dialog. Builder changes made after the dialog
 * is built are not reflected, because the views are created only in the constructor.
 */
package co.evterix.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.Theme;

/**
 * The app's plain message dialog: an optional title, the content, and a negative and a positive
 * button side by side. A button closes the dialog after its listener has run. Made by Builder2
 * (or Builder, which subclasses can extend to build their own dialog).
 */
public class BasicDialog extends Dialog {

    public interface ButtonClickListener {
        void onClick(@NonNull BasicDialog dialog, @NonNull DialogAction which);
    }

    public final Builder2 builder;

    public BasicDialog(Builder2 builder) {
        super(builder.context);
        this.builder = builder;
        // The no-title feature must be requested before setContentView, and createContent reads
        // the builder, so the builder field is assigned first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContent());
        // A colour resource of 0 means none was set, and the window keeps its default dim and
        // size.
        if (builder.backgroundColorRes != 0) {
            setBackgroundColorRes(builder.backgroundColorRes);
        }
    }

    /** The colour around the dialog (the window's dim), e.g. a translucent black. */
    public void setBackgroundColorRes(int colorRes) {
        Window window = getWindow();
        if (window != null) {
            // The dim is cleared so the colour alone shades the screen, and the window is
            // stretched over the whole screen so that colour fills it while the root centres the
            // card.
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), colorRes)));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public View createContent() {
        Context context = getContext();
        boolean dark = builder.theme == Theme.DARK;
        int padding = dp(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The root fills the window and centres the card with 36dp on each side, so the card is as
        // wide as the window less that margin.
        root.setPadding(dp(36), 0, dp(36), 0);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, dp(8));
        GradientDrawable background = new GradientDrawable();
        // The theme only chooses between a dark palette and a white one for the card, title and
        // content.
        background.setColor(dark ? Color.parseColor("#FF2A2A33") : Color.WHITE);
        background.setCornerRadius(dp(8));
        card.setBackground(background);
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(dark ? Color.WHITE : Color.parseColor("#FF333333"));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 0, 0, dp(12));
            card.addView(title);
        }

        if (!TextUtils.isEmpty(builder.content)) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // A content colour of 0 counts as unset and falls back to the theme's grey.
            content.setTextColor(builder.contentColor != 0 ? builder.contentColor
                    : (dark ? Color.parseColor("#FFCCCCDD") : Color.parseColor("#FF666666")));
            content.setGravity(builder.contentGravity);
            // Makes links in spanned content text tappable.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            card.addView(content);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, dp(16), 0, 0);
        card.addView(buttons);

        // The negative button is added first so it sits on the left; a missing text leaves that
        // button out, and a single remaining button takes the whole row.
        if (!TextUtils.isEmpty(builder.negativeText)) {
            buttons.addView(createButton(builder.negativeText, builder.negativeTextColor != 0
                            ? builder.negativeTextColor : Color.parseColor("#FF9999AA"),
                    DialogAction.NEGATIVE, builder.negativeListener));
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            buttons.addView(createButton(builder.positiveText, builder.positiveTextColor != 0
                            ? builder.positiveTextColor : Color.parseColor("#FF3D7BF7"),
                    DialogAction.POSITIVE, builder.positiveListener));
        }
        return root;
    }

    public TextView createButton(CharSequence text, int color, final DialogAction action,
                                 final ButtonClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        // Width 0 with weight 1 makes the buttons share the row evenly.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The listener runs while the dialog is still showing, and the dismiss afterwards happens
        // whatever the listener does, so a listener cannot keep the dialog open.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(BasicDialog.this, action);
            }
            dismiss();
        });
        return button;
    }

    public int dp(float dp) {
        // Converts dp to pixels rounded to the nearest pixel: at density 2.625, dp(36) gives 94.5
        // plus 0.5, so 95 pixels.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Holds every setting as a public field that the dialog's constructor reads. Setters return
     * the builder for chaining, and the Res variants resolve their resource through the context
     * immediately.
     */
    public static class Builder2 {

        public final Context context;
        public CharSequence title;
        public CharSequence content;
        /**
         * Zero in this field and in the two button colour fields means the default colour is used.
         */
        public int contentColor;
        public int contentGravity = Gravity.CENTER;
        public CharSequence positiveText;
        public int positiveTextColor;
        public CharSequence negativeText;
        public int negativeTextColor;
        public ButtonClickListener positiveListener;
        public ButtonClickListener negativeListener;
        public Theme theme = Theme.LIGHT;
        public int backgroundColorRes;

        public Builder2(Context context) {
            this.context = context;
        }

        public Builder2 setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder2 setTitleRes(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder2 setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder2 setContentRes(int contentRes) {
            return setContent(context.getString(contentRes));
        }

        public Builder2 setContentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder2 setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder2 setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder2 setPositiveTextRes(int textRes) {
            return setPositiveText(context.getString(textRes));
        }

        public Builder2 setPositiveTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder2 setPositiveTextColorRes(int colorRes) {
            // The resource is turned into a colour now, so the field holds a colour value, just as
            // setPositiveTextColor stores.
            return setPositiveTextColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder2 setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder2 setNegativeTextRes(int textRes) {
            return setNegativeText(context.getString(textRes));
        }

        public Builder2 setNegativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder2 setPositiveListener(ButtonClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder2 setNegativeListener(ButtonClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder2 setTheme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder2 setBackgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        public BasicDialog build() {
            return new BasicDialog(this);
        }

        /**
         * Each call builds and shows a new dialog; showDialog does the same.
         */
        public BasicDialog show() {
            BasicDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public BasicDialog showDialog() {
            return show();
        }
    }

    /** The builder subclasses extend to build a dialog of their own kind. */
    public static class Builder extends Builder2 {

        /**
         * Adds nothing to Builder2, so it builds the same dialog.
         */
        public Builder(Context context) {
            super(context);
        }
    }
}
