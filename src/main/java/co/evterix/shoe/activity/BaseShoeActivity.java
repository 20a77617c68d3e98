/*
 * Keeps a static list of live shoe-module activities so they can be closed together. Each instance
 * adds itself in onCreate and removes itself in onDestroy. finishAll finishes each listed activity
 * and then empties the list, while a static flag can spare the user shoe choice list screen.
 */
package co.evterix.shoe.activity;

import android.app.Activity;
import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shoe模块Activity的基类<br/>
 * 创建时登记到列表中，可由finishAll统一关闭<br/>
 *
 */
public class BaseShoeActivity extends AppCompactBaseActivity {
    public static boolean keepOpen = false;
    public static boolean keepNewShoeList = false;
    //为true时finishAll不关闭用户鞋列表页
    public static boolean keepUserShoeList = false;

    public static void setKeepUserShoeList(boolean keepUserShoeList) {
        BaseShoeActivity.keepUserShoeList = keepUserShoeList;
    }

    /**
     * Static and shared by every subclass, so an entry stays until onDestroy or finishAll removes
     * it.
     */
    public static List<Activity> activityStack = new ArrayList<>();

    public static void setKeepOpen(boolean keep) {
        keepOpen = keep;
    }

    public static void setKeepNewShoeList(boolean keep){
        keepNewShoeList = keep;
    }

    /**
     * 关闭所有打开的Activity
     */
    public static void finishAll() {
        try {
            for (Activity act : activityStack) {
                if (act != null) {
                    //keepUserShoeList为true时不关闭鞋列表
                    if (keepUserShoeList && act.getLocalClassName().contains("UserShoeListChoiceListActivity")) {
                        continue;
                    }

                    act.finish();
                }
            }
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityStack.remove(this);
    }
}
