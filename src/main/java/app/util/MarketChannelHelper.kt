/*
 * Opens this app's page in an app store, preferring the store that matches the build's
 * distribution channel. The channel read by WalleChannelReader selects a list of store packages,
 * and the first installed one becomes the intent's target. If starting the activity throws,
 * MarketFallback.handle runs instead.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meituan.android.walle.WalleChannelReader

/**
 * 打开应用市场进行评价
 */

class MarketChannelHelper {
    companion object {
        @JvmStatic
        fun openMarket(context: Context): Boolean {
            val marketPkg = mapOf(
                "yyb" to listOf("com.tencent.android.qqdownloader"),    //应用宝
                "huawei" to listOf("com.huawei.appmarket"),
                "oppo" to listOf("com.oppo.market", "com.heytap.market"),
                "vivo" to listOf("com.bbk.appstore"),
                "mi" to listOf("com.xiaomi.market")
            )

            // A missing channel becomes "", which matches no key, so list and appPkg end up null.
            val channel = WalleChannelReader.getChannel(context) ?: ""

            val list = marketPkg[channel]

            var appPkg = context.packageManager.getInstalledPackages(0)
                .map { it.packageName }
                .let {
                    // Candidates are tried in list order, so for "oppo" the first package wins if
                    // both are installed.
                    list?.find { pkg -> it.contains(pkg) }
                }

            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=" + context.packageName)    //跳转到应用市场
                intent.setPackage(appPkg)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.applicationContext.startActivity(intent)
            } catch (e: Exception) {  // 跳转异常情况下的兜底处理
                MarketFallback.handle(context)
            }

            // Returns false whether the store opened or the fallback ran.
            return false
        }

    }
}
