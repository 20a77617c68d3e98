package co.evterix.app.watch.model.network;

/**
 * The Weloop and Coros open APIs as HuamiServiceFactory builds them (one interface for both hosts).
 * No endpoint of it is called in the app yet, so it declares none.
 */
public interface WeloopService {
}
