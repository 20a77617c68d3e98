/*
 * Declares the blacklist calls against the PriradexHost api host, all returning RxJava
 * Observables: checking one target user id, reading the whole list as a string array, and adding
 * or removing one target user id.
 */
package app.recommend;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;
import api.meta.MethodDescription;
import api.meta.ParamAnnotation;
import api.meta.SyncMethodAnnotation;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface BlacklistApi {

	@MethodDescription("userBlacklist/checkAndSync")
	Observable<Boolean> checkBlackList(@ParamAnnotation("toUid") int toUid);

	@MethodDescription("userBlacklist/list")
	Observable<String[]> getBlackList();

	/**
	 * Add and remove share one shape: a toUid parameter and a String reply tagged with
	 * MessageAnnotation.
	 */
	@SyncMethodAnnotation("userBlacklist/add")
	@MessageAnnotation
	Observable<String> addBlackList(@ParamAnnotation("toUid") int toUid);

	@SyncMethodAnnotation("userBlacklist/remove")
	@MessageAnnotation
	Observable<String> removeBlackList(@ParamAnnotation("toUid") int toUid);
}
