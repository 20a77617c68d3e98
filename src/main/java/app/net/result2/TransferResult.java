/*
 * Pairs a status code with a message. Both constructors store only those two fields, and message
 * starts empty until the constructor overwrites it, possibly with null.
 */
package app.net.result2;

import java.io.File;

public class TransferResult {
   public String message = "";
   public int code;

   public TransferResult(String message, File file, long total, long progress, int code) {
      this.message = message;
      this.code = code;
   }

   public TransferResult(String message, File file, long total, long progress, int code, Throwable e) {
      this.message = message;
      this.code = code;
   }

   public int getCode() {
      return this.code;
   }

   public String getMessage() {
      return this.message;
   }
}
