/*
 * TabLayout that takes its text colors from the theme and can show an unread badge on tabs built
 * from the tab_notice layout. The constructor resolves TextPrimary and TextSecondary to the
 * selected and normal colors. It also sets a drawable indicator whose height and width mode depend
 * on the API level. addNoticeTab creates such tabs, while setMessageCount and setNoticeVisibility
 * find badge views inside a tab's custom view. Both return without change when the position has no
 * tab or the tab has no custom view.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.ScreenUtils;

import co.evterix.app.base.R;

import com.google.android.material.tabs.TabLayout;

public class PriradexTabLayout extends TabLayout {
    public PriradexTabLayout(Context context) {
        this(context, null);
    }

    public PriradexTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriradexTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true the color resource id lands in resourceId, and ContextCompat turns
        // it into a color, so both attributes must point at color resources.
        theme.resolveAttribute(R.attr.TextPrimary,typedValue,true);
        int selectColor= ContextCompat.getColor(context,typedValue.resourceId);
        TypedValue value2= new TypedValue();
        theme.resolveAttribute(R.attr.TextSecondary,value2,true);
        int normalColor=ContextCompat.getColor(context,value2.resourceId);
        setTabTextColors(normalColor,selectColor);
        setSelectedTabIndicator(R.drawable.bg_tab_indicator_v5);
        // API 23 and up get a 6dp indicator; older versions get 4dp and an indicator only as wide
        // as the tab's content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            setSelectedTabIndicatorHeight(ScreenUtils.dp2px(6.0F));
        else{
            setSelectedTabIndicatorHeight(ScreenUtils.dp2px(4.0F));
            setTabIndicatorFullWidth(false);
        }
    }

    /**
     * 设置未读消息数量
     */
    public void setMessageCount(int position, int count) {
        Tab tab = getTabAt(position);
        if (tab == null || tab.getCustomView() == null)
            return;
        // Expects the tab's custom view to contain both ids.
        TextView tvMessageCount = tab.getCustomView().findViewById(R.id.tv_message_count);
        View tabNoticeView = tab.getCustomView().findViewById(R.id.view_tab_notice);
        // Zero or less hides both views, exactly one shows only the dot, and more shows the number
        // with the dot hidden; 5 shows "5" and 150 shows "99+".
        if (count <= 0) {
            tabNoticeView.setVisibility(GONE);
            tvMessageCount.setVisibility(GONE);
        } else if (count == 1) {
            tabNoticeView.setVisibility(VISIBLE);
            tvMessageCount.setVisibility(GONE);
        } else {
            tvMessageCount.setVisibility(VISIBLE);
            tabNoticeView.setVisibility(GONE);
            tvMessageCount.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    public void addNoticeTab(String text) {
        Tab tab = newTab();
        tab.setCustomView(R.layout.tab_notice);
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = customView.findViewById(R.id.tv_tab_title);
            textView.setText(text);
        }
        // The tab is appended at the end; its title is set only if a custom view was produced.
        addTab(tab);
    }

    public void setNoticeVisibility(int position, int visibility) {
        Tab tab = getTabAt(position);
        if (tab == null || tab.getCustomView() == null)
            return;
        View tabNoticeView = tab.getCustomView().findViewById(R.id.view_tab_notice);
        tabNoticeView.setVisibility(visibility);
    }

}
