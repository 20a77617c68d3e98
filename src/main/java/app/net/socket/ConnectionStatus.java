/*
 * Wraps an int connection state, and isConnected is true only for state 2.
 */
package app.net.socket;

public class ConnectionStatus {
   public int state;

   public ConnectionStatus(int state) {
      this.state = state;
   }

   public boolean isConnected() {
      return this.state == 2;
   }
}
