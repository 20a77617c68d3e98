/*
 * Holds one AuthLogin, created with logging on against the application context the first time
 * authLogin is read.
 */
package co.evterix.app.util

import app.util.AppContextHolder
import com.weltetia.auth.login.AuthLogin

object JDAuthHelper {

    val authLogin: AuthLogin by lazy {
        AuthLogin.openLog(true)
        AuthLogin.createInstance(AppContextHolder.get(), "YOUR_JD_APP_KEY", "YOUR_JD_APP_SECRET")
    }
}
