/*
 * Declares one call that sends contacts data and reads back a list of ContactsUser through an
 * Observable.
 */
package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.ContactsUser;

import api.meta.DataAnnotation;
import api.meta.ParamAnnotation;
import api.meta.SyncMethodAnnotation;

import java.util.List;

import rx.Observable;

/**
 * 读取通信录好友
 */
@PriradexHost(PriradexHost.Host.api)
public interface ContactsApi {

	/**
	 * The four arguments are tagged with the wire names option, csv, dateline and sign, and the
	 * result with the key users; dateline is a plain int, not a long.
	 */
	@SyncMethodAnnotation("user.aspx")
	@DataAnnotation("users")
	public Observable<List<ContactsUser>> loadContactsUserList(@ParamAnnotation("option") String pOption,
	                                                           @ParamAnnotation("csv") String csv,
	                                                           @ParamAnnotation("dateline") int dateline,
	                                                           @ParamAnnotation("sign") String sign);

}
