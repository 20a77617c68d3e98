/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64. Both directions build the same key and fixed IV on each call, so only text encrypted
 * here decrypts back.
 */
package app.net.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.Key

object DesCipher {
    @JvmStatic
    fun encrypt(content: String?): String {
        var result = ""
        if (!content.isNullOrEmpty()) {
            try {
                // 生成密钥
                val key = createKey()
                val cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding")
                val iv = javax.crypto.spec.IvParameterSpec("12345678".toByteArray(Charset.forName("utf-8")))
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key, iv)
                // Base64.DEFAULT adds line breaks, so the result ends with a newline. Null input,
                // empty input or any failure yields an empty string.
                result = String(Base64.encode(cipher.doFinal(content.toByteArray(Charset.forName("utf-8"))), Base64.DEFAULT))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    @Throws(Exception::class)
    fun createKey(): Key {
        val data = "YOUR_DES_KEY_HERE".toByteArray(Charset.forName("utf-8"))
        // DESKeySpec uses only the first eight bytes and throws if fewer are given.
        val dks = javax.crypto.spec.DESKeySpec(data)

        //key的转换
        val key = javax.crypto.SecretKeyFactory.getInstance("DES").generateSecret(dks)
        return key
    }

    @JvmStatic
    fun decrypt(des: String?): String? {
        var dest = des
        if (!dest.isNullOrEmpty()) {
            try {
                //生成密钥
                val key = createKey()
                val cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding")
                val iv = javax.crypto.spec.IvParameterSpec("12345678".toByteArray(Charset.forName("utf-8")))
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key, iv)
                // On null input, empty input or any failure the input comes back unchanged, so a
                // failed decrypt returns the ciphertext itself.
                dest = String(cipher.doFinal(Base64.decode(dest!!.toByteArray(Charset.forName("utf-8")), Base64.DEFAULT)), Charset.forName("utf-8"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dest
    }
}
