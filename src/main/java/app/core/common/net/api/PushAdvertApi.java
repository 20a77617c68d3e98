package app.core.common.net.api;

import org.json.JSONObject;

import rx.Observable;

/**
 * Miscellaneous calls: address book upload, QR code resolution and the push switches.
 */
public interface PushAdvertApi {

    Observable<JSONObject> getByUrl(String address);

    Observable<String> fetchText(String qrCodeUrl);

    Observable<JSONObject> reportRunData(int inviated, int praise, int reviewed, int completed,
                                         int liveInvited, int newFans, int newFollowed, int liveAccept);

    Observable<JSONObject> getStatus();
}
