// Stand-in for the Qiyu customer-service SDK's input-panel action: a title, an icon and what a tap
// does.
package com.qiyukf.unicorn.api.customization.action;

import android.graphics.Color;

public abstract class BaseAction {

    private final int titleResId;
    private final int iconResId;

    protected BaseAction(int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getActionFontColor() {
        return Color.GRAY;
    }

    public abstract void onClick();
}
