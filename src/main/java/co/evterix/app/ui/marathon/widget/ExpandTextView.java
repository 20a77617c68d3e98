/*
 * Shows text collapsed to a line limit with a trailing clickable "show full text" link, or in full
 * with a clickable collapse link. setCloseText measures candidate text with off-screen
 * StaticLayouts from createLayout and trims it until the ellipsis and link fit. Clicking the
 * expand link lifts the limit and calls setExpandText. The collapse link restores realMaxLine and
 * calls setCloseText again. fullText carries the source text between the two states. layoutWidth
 * must be set before measuring, because every layout uses it instead of the view's own width.
 */
package co.evterix.app.ui.marathon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import co.evterix.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.marathon.span.LinkSpan;

@SuppressLint("AppCompatCustomView")
public class ExpandTextView extends TextView {

    /**
     * Set by setCloseText; setExpandText and the collapse link both read it, so setCloseText must
     * run once before either of them.
     */
    public String fullText;//直接保持全部源文,不在对TextView.getText()做拼接处理用


    public int layoutWidth = 0;// 最顶部开始计算到往右最大space的宽度
    /**
     * Collapsed line limit, recorded by the setMaxLines override; it is used as the limit before
     * API 16 and when collapsing again.
     */
    public int realMaxLine;

    public SpannableString expandSpan = null;
    public SpannableString closeSpan = null;
    public int spanTextSize;

    /*following attributes has default value here can be changed in "configure" method */
    public String showText = "  显示全文";
    public String closeCollapaseText = "  收起";

    public int highlightColor = R.color.harsh_red;


    public ExpandTextView(Context context) {
        super(context);
        // If the superclass constructor calls setMaxLines, that value survives here because this
        // field has no initializer to reset it; otherwise the limit defaults to 4.
        if (realMaxLine == 0) realMaxLine = 4;
        // Built after super returns because the initializers for showText and expandSpan only run
        // then.
        buildExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (realMaxLine == 0) realMaxLine = 4;
        buildExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (realMaxLine == 0) realMaxLine = 4;
        buildExpandSpan();
    }


    public void setCloseText(CharSequence content) {
        if (expandSpan == null) {
            buildExpandSpan();
        }
        fullText = content.toString();

        Layout layout;
        // On API 16+ this reads the live limit, which is -1 when no line limit is set; text with
        // no limit is shown untrimmed.
        int availableLineCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getMaxLines() : realMaxLine;
        String text = new StringBuilder(fullText).toString();

        boolean needShow = false;
        if (availableLineCount != -1) {
            layout = createLayout(text);
            if (layout.getLineCount() > availableLineCount) {
                needShow = true;
                // Offset just past the last line that fits. For example, with a limit of 4 and 6
                // measured lines this is getLineEnd(3), the end of the fourth line.
                int lastCharShown = layout.getLineEnd(availableLineCount - 1);
                text = fullText.substring(0, lastCharShown).trim();
                // Concatenating expandSpan into a String keeps only its characters, which is
                // enough to measure the room the link takes.
                layout = createLayout(text + "..." + expandSpan);
                // Drops one trailing character per pass until the text plus the ellipsis and link
                // fits, and stops if the text becomes empty.
                while (layout.getLineCount() > availableLineCount) {
                    int lastSpace = text.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    text = text.substring(0, lastSpace);
                    layout = createLayout(text + "..." + expandSpan);
                }
                text += "...";
            }
        }
        // The link must be appended after setText so that its span survives. The movement method
        // lets clicks on the LinkSpan reach its listener.
        setText(text);
        if (needShow) {
            append(expandSpan);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setExpandText(String text) {
        if (closeSpan == null) {
            buildCloseSpan();
        }

        Layout layoutOrg = createLayout(text);
        Layout layoutExp = createLayout(text + closeCollapaseText);
        if (layoutExp.getLineCount() > layoutOrg.getLineCount()) {
            //可能会出来要换行,如果这样,先占下位置,先加一个空行
            setText(fullText + "\n");
        } else {
            setText(fullText);
        }
        append(closeSpan);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setLayoutWidth(int width) {
        this.layoutWidth = width;
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Records the limit so the collapse link can restore it after expanding.
        this.realMaxLine = maxlines;
        super.setMaxLines(maxlines);
    }


    /**
     * Spans capture their text, color and size when built, so both spans are rebuilt for the new
     * values to take effect.
     */
    public void configure(int highLightColor, String showText, String collapseText, int spanTextSize) {
        this.highlightColor = highLightColor;
        this.showText = showText;
        this.closeCollapaseText = collapseText;
        this.spanTextSize = spanTextSize;
        buildExpandSpan();
        buildCloseSpan();
    }


    public final void buildCloseSpan() {
        final String closeText = closeCollapaseText;
        closeSpan = new SpannableString(closeText);
        LinkSpan span = new LinkSpan(getContext(), new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Calls the superclass directly so that realMaxLine is not overwritten.
                ExpandTextView.super.setMaxLines(realMaxLine);
                setCloseText(fullText);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, highlightColor, spanTextSize);
        closeSpan.setSpan(span, 0, closeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    public final void buildExpandSpan() {
        // “显示全文”字样
        final String expandText = showText;
        expandSpan = new SpannableString(expandText);
        LinkSpan span = new LinkSpan(getContext(), new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Lifts the limit through the superclass so realMaxLine still holds the collapsed
                // limit for the collapse link.
                ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                setExpandText(fullText);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, highlightColor, spanTextSize);
        expandSpan.setSpan(span, 0, expandText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 创建TextView的Layout以便计算文本占的行数
     *
     * @param text 要计算的文本
     * @return Layout
     */
    @SuppressWarnings("deprecation")
    public final Layout createLayout(String text) {
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Line breaks are computed on layoutWidth minus the horizontal padding. Before API 16
            // default spacing is passed, because the spacing getters only exist from that level.
            layout = new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(),
                    false);
        } else {
            layout = new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }
        return layout;
    }
}
