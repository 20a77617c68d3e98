package co.evterix.middleware.fragment_v5;

import co.evterix.app.ui.BaseFragment;

import app.util.ScreenUtils;
import app.user.listener.ItemChoiceListener;

public abstract class HomeBaseFragmentV5 extends BaseFragment {

    public ItemChoiceListener listener;
    public String tabKey;

    public HomeBaseFragmentV5(String tabKey) {
        this.tabKey = tabKey;
    }

    public int toPx(float dpValue) {
        return ScreenUtils.dp2px(dpValue);
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(getContext());
    }

    /**
     * 返回让菜单显示小红点的数量
     */
    public int getBadgeCount() {
        return 0;
    }

    public abstract void onContentShow();

    /**
     * 上报tab选中
     */
    public void reportTab(){
        if (listener != null) {
            listener.onItemChosen(tabKey, getBadgeCount());
        }
    }

    /**
     * 设置tab选中监听
     */
    public void setListener(ItemChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * 返回true, 事件不会向下传递
     */
    public boolean onBackPressed() {
        return false;
    }
}
