package co.evterix.app.watch.model.network;

/**
 * The watch vendor's open API as HuamiServiceFactory builds it (bearer token on every request).
 * No endpoint of it is called in the app yet, so it declares none.
 */
public interface Huamiservice {
}
