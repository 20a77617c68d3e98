/*
 * Creates the warm-up settings view, an AbstractWarmupSettingView, for a given Context.
 */
package app.provider;

import android.content.Context;

import co.evterix.app.ui.warmup.AbstractWarmupSettingView;

public interface WarmupProvider2 {

    /**
     * 创建热身view
     */
    AbstractWarmupSettingView createWarmupView(Context context);
}
