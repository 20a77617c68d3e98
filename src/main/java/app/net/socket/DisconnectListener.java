/*
 * Callback interface with one no-argument method that signals a disconnect.
 */
package app.net.socket;

public interface DisconnectListener {
   void onDisconnect();
}
