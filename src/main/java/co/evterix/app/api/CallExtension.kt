/*
 * Adds helpers that run a Retrofit call and always return a PriradexResponse instead of throwing.
 * sync executes the call on the calling thread. async moves that work to the IO dispatcher, and
 * await waits for its result.
 */
package co.evterix.app.api

import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import retrofit2.Call

suspend fun <T> Call<PriradexResponse<T>>.async(): Deferred<PriradexResponse<T>> {
    return withContext(Dispatchers.IO) {
        async { sync() }
    }
}

suspend fun <T> Call<PriradexResponse<T>>.await(): PriradexResponse<T> {
    return async().await()
}

fun <T> Call<PriradexResponse<T>>.sync(): PriradexResponse<T> {
    try {
        val response = execute()
        // An HTTP error status gives an empty response whose ret is the status code, for example
        // "404", with a wrapped ServerErrorException.
        if (!response.isSuccessful) {
            val priradexResponse = PriradexResponse<T>()
            priradexResponse.ret = response.code().toString()
            priradexResponse.throwable = MyException.getException(ServerErrorException(response.code()))
            priradexResponse.url = request().url.toString()
            priradexResponse.rawResponse = response
            return priradexResponse
        }
        val priradexResponse = response.body()!!
        // A parsed body whose ret is not "0" keeps its data and gets a ServiceException built from
        // its ret and msg.
        if (!priradexResponse.isSuccessful)
            priradexResponse.throwable =
                MyException.getException(ServiceException(-1, priradexResponse.ret, priradexResponse.msg))
        priradexResponse.url = request().url.toString()
        priradexResponse.rawResponse = response
        return priradexResponse
    } catch (e: Exception) {
        val priradexResponse = PriradexResponse<T>()
        priradexResponse.throwable = MyException.getException(e)
        // Any thrown exception, including a missing body, yields ret "-2" with no rawResponse.
        priradexResponse.ret = "-2"
        priradexResponse.url = request().url.toString()
        return priradexResponse
    }
}
