/*
 * Holds one server reply: the payload, status code, message, request URL and raw response, where
 * ret "0" means success.
 */
package co.evterix.app.api

import co.evterix.app.exception.MyException

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import retrofit2.Response

class PriradexResponse<T> : Serializable {
    @SerializedName(value = "data", alternate = ["datas"])
    var data: T? = null

    @Transient
    var rawResponse: Response<PriradexResponse<T>>? = null

    var throwable: Throwable? = null

    var msg = ""
        get() {
            if (throwable != null) {
                val me = MyException.getException(throwable!!)
                if (me.message != null)
                    return me.message as String
            }
            return field
        }

    var ret = "-1"

    var url = ""

    val isSuccessful get() = ret == "0"
}
