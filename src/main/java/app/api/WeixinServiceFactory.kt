/*
 * Builds Retrofit service proxies for the Weixin API host as ServiceCache's createInstance
 * override.
 */
package app.api

import app.http.gson.GsonFactory
import app.http.proxy.ServiceCache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.schedulers.Schedulers

class WeixinServiceFactory : ServiceCache() {
    override fun <T : Any> createInstance(clazz: Class<T>): T {
        // Each call builds a new Retrofit and a new OkHttpClient. RxJava calls subscribe on
        // Schedulers.io(), and bodies are converted with the Gson from GsonFactory.
        return Retrofit
            .Builder()
            .baseUrl("https://api.weixin.qq.com")
            .client(OkHttpClient.Builder().build())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build().create(clazz)
    }
}
