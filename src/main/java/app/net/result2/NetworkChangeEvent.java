/*
 * Carries one int value, and isSet is true whenever that value is nonzero.
 */
package app.net.result2;

public class NetworkChangeEvent {
   public int value;

   public NetworkChangeEvent(int value, int extra) {
      this.value = value;
   }

   public boolean isSet() {
      return this.value != 0;
   }
}
