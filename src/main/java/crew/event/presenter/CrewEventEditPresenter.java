/*
 * Drives an event edit screen and reports every result to the view callback. saveEvent uploads the
 * cover if needed, then saveEventDetails uploads the images in the description and passes the
 * cover url to the view. createEvent, updateEvent and cancelEvent each send one request and report
 * success or an error message. Two shared flags link these flows: coverUploaded stops the cover
 * from being uploaded twice, and eventSaved stops an error from being shown once a success has
 * been reported. Store reads, uploads, the admin lookup and the word check are subscribed on io,
 * and every result is observed on the Android main thread.
 */
package crew.event.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.bean.crew.UserAdminCrewNode;
import co.evterix.crew.bean.crew.event.ApplyItem;
import co.evterix.crew.bean.crew.event.CrewEventCreateOrEditEvent;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.net.api.FormApi;
import app.api.misc.MiscApi;
import runner.modules.app.text.format.StringFormatter;
import app.api.misc2.ImageUrls;
import app.api.misc2.UpyunUploader;
import app.util.FileUtils;
import crew.event.cache.EventStore;
import crew.api.CrewApi;
import crew.api.EventApi;
import app.crew.ui.event.EventActionCallback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class CrewEventEditPresenter extends BasePresenter<EventActionCallback> implements CrewEventEditContract {

	public EventStore eventCache;
	public EventApi eventApi;
	public CrewApi crewApi;

	/**
	 * Cleared at the start of each save, create, update or cancel and set in onNext, so a later
	 * onError on the same stream shows no message.
	 */
	public boolean eventSaved;
	/**
	 * True once the cover is a server url, so saveEvent goes straight to saveEventDetails instead
	 * of uploading the image again.
	 */
	public boolean coverUploaded;

	public Context context;
	public FormApi validationApi;
	public int crewId;

	public CrewEventEditPresenter(EventActionCallback actionCallback, EventStore reposity, int crewid) {
		super(actionCallback);

		eventApi = ApiFactory.create(EventApi.class);
		crewApi = ApiFactory.create(CrewApi.class);
		eventCache = reposity;
		// The callback must also be a Context, or this cast throws ClassCastException; the context
		// is used for uploads and toasts.
		context = (Context) actionCallback;

		this.crewId = crewid;
		validationApi = new MiscApi();
	}


	@Override
	public void loadEvent(final String eventId,final boolean needcache) {
		if (needcache) {
			// Reads the stored detail on an io thread and falls back to an empty entity, so the
			// view always gets an object, never null.
			SubscriberObservableEmitter.create(new ObservableOnSubscribe<CrewEventDetailEntity>() {
				@Override
				public void subscribe(ObservableEmitter<CrewEventDetailEntity> emitter) {
					CrewEventDetailEntity detailEntity = eventCache.getDetail(eventId);
					if (detailEntity == null) {
						detailEntity = new CrewEventDetailEntity();
					}
					// key_pair holds the apply items as text, for example "size=M&team=A", and is
					// split into ApplyItem objects before display.
					if (!TextUtils.isEmpty(detailEntity.getKey_pair())) {
						detailEntity.setApply_items(parseApplyItems(detailEntity.getKey_pair()));
					}
					emitter.onNext(detailEntity);
				}
			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BaseObserver<CrewEventDetailEntity>() {
						@Override
						public void onNext(CrewEventDetailEntity detailEntity) {
							if (!needcache && !TextUtils.isEmpty(detailEntity.cover_img) && !detailEntity.cover_img.startsWith("file:")) {
								coverUploaded = true;
							}
							getData().showEventDetail(detailEntity);
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
						}

						@Override
						public void onCompleted() {

						}
					});
		} else {
			CrewEventDetailEntity detailEntity = new CrewEventDetailEntity();
			// Current time in whole seconds, cast to int, used as the default for any start, end
			// or deadline that is still 0.
			int time = (int) (System.currentTimeMillis() / 1000);
			if (detailEntity.start_time == 0) {
				detailEntity.start_time = time;
			}
			if (detailEntity.end_time == 0) {
				detailEntity.end_time = time;
			}
			if (detailEntity.deadline == 0) {
				detailEntity.deadline = time;
			}

			// A new event has no uploaded cover yet, so the next saveEvent will upload whatever
			// image the user picks.
			coverUploaded = false;
			getData().showEventDetail(detailEntity);
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void setCoverUploaded(boolean upload) {
		this.coverUploaded = upload;
	}

	@Override
	public void saveEvent(final CrewEventDetailEntity detailEntity, final Uri imagePath, final boolean isNewCreate) {
		// Tells the view a save has started, with a creating or updating message chosen by
		// isNewCreate.
		getData().showMessageRes(isNewCreate, isNewCreate ? R.string.crew_event_creating : R.string.crew_event_updating);
		// Uploads only when the cover is not yet on the server and a local image was given;
		// otherwise the cover_img already set is kept.
		if (!coverUploaded && imagePath != null) {
			final String path = imagePath.getPath();
			ImageUrls.uploadAvatar(context, "crew_event_cover", path, new ImageUrls.EmptyUploadCallback() {
				@Override
				public void onUploaded(String url) {
					// A null url means the upload failed: a toast is shown and nothing is saved,
					// so the user must pick the image again.
					if (url != null) {
						detailEntity.setCover_img(url);
						coverUploaded = true;
						saveEventDetails(detailEntity, imagePath, isNewCreate);
					} else {
						Toast.makeText(context, "封面上传失败，请检查网络重新选择", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			saveEventDetails(detailEntity, imagePath, isNewCreate);
		}
	}

	/**
	 * imageURL is passed along from saveEvent but not read here.
	 */
	public void saveEventDetails(final CrewEventDetailEntity detailEntity, final Uri imageURL, final boolean isNewCreate) {
		//设置为false
		eventSaved = false;
		SubscriberObservableEmitter.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {
				// Collects the image paths found in the description text; the list is wrapped in a
				// synchronized list before uploadImages walks it.
				List<String> urls = Collections.synchronizedList(StringFormatter.parseImagePaths(detailEntity.getDescriptions()));
				List<String> uploadSuccess = uploadImages(urls);
				// Any image that did not come back shrinks the result list, so a shorter list
				// means at least one upload failed and the whole save fails. Example: three paths
				// with one failure give 2 < 3.
				if (uploadSuccess.size() < urls.size()) {
					emitter.onError(new Exception("图片上传失败，请检查网络"));
					return;
				}

				// Emits the cover url, not the description urls; the view receives it through
				// setToggle.
				emitter.onNext(detailEntity.getCover_img());
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<String>() {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						getData().hideDialog();
						// Shows the error only if this save has not already reported success.
						if (!eventSaved) {
							getData().showNotice(e.getMessage());
						}
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onNext(String url) {
						eventSaved = true;
						getData().setToggle(url, isNewCreate);
					}
				});
	}

	/**
	 * Uploads each local image to the "/linked-runner/" folder and returns the server urls that
	 * came back non-empty, with those that were already server urls. The first exception ends the
	 * loop, and the urls gathered so far are returned.
	 */
	public final List<String> uploadImages(List<String> urls) {
		List<String> list = new ArrayList<>();
		try {
			for (int i = 0; i < urls.size(); i++) {
				String url = urls.get(i);

				// Every local image goes under this folder, with a file name built from the
				// "crew_event" tag and its source url.
				String prefix = "/linked-runner/";
				String file_name = ImageUrls.buildFileName("crew_event", url);
				String path = prefix + file_name;

				String local_path = null;
				// content: uris are turned into a file path. Any other scheme is a server url,
				// uploaded before, and counts as uploaded.
				if (url.startsWith("content:")) {
					local_path = FileUtils.getDataPathFromUri(url).replace("file://", "");
				}

				if (url.startsWith("file://")) {
					local_path = url.replace("file://", "");
				}
				if (local_path == null) {
					list.add(url);
					continue;
				}

				File file = new File(local_path);
				// uploadSync blocks until the upload ends, so this method must run off the main
				// thread, as it does inside saveEventDetails.
				String server_url = UpyunUploader.getRunnerInstance().uploadSync(file, path);
				if (!TextUtils.isEmpty(server_url)) {
					list.add(server_url);
					// Reports each local url with its new server url to the view as soon as that
					// upload succeeds.
					getData().showDialog(url, server_url);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public boolean isCoverUploaded() {
		return coverUploaded;
	}

	@Override
	public void loadAdminNode(int eventId) {
		getData().showProgressDialog(R.string.loading);
		crewApi.getUserAdminNode(eventId, crewId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<UserAdminCrewNode>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						getData().dismissProgressDialog();
					}

					@Override
					public void onNext(UserAdminCrewNode userAdminCrewNode) {
						getData().dismissProgressDialog();
						// Shown when the node type is 4, or when the child list is null or its
						// length is above 5. Example: type 2 with length 3 gives false, and type 2
						// with a null list gives true.
						boolean display = userAdminCrewNode.getNodeType() == 4;
						if (userAdminCrewNode.getChildList() == null || userAdminCrewNode.getChildList().length() > 5) {
							display = true;
						}
						getData().showErrorWithFlag(userAdminCrewNode.getNodeId(), userAdminCrewNode.getNodeName(), display);
					}
				});
	}

	@Override
	public void cancelEvent(final int event_id, final String reason) {
		// Cleared so that an error after this request is shown as a tip, unless onNext has already
		// reported success.
		eventSaved = false;
		getData().showProgressDialog(R.string.canceling);
		eventApi.cancel_event(event_id, reason)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<String>() {

					@Override
					public void onCompleted() {
						getData().dismissProgressDialog();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						getData().dismissProgressDialog();
						if (!eventSaved) {
							getData().showTip(e.getMessage());
						}
					}

					@Override
					public void onNext(String s) {
						eventSaved = true;
						getData().dismissProgressDialog();
						getData().showError(event_id, reason);
					}
				});
	}

	@Override
	public void createEvent(final CrewEventDetailEntity detailEntity) {
		eventSaved = false;
		// A new 32-character hex id is made on each call by removing the dashes from a random
		// UUID, and is sent with the create request.
		String out_trade_no = UUID.randomUUID().toString().replace("-", "");

		eventApi.create_event(
				detailEntity.crewid,
				out_trade_no,
				detailEntity.title,
				detailEntity.start_time,
				detailEntity.end_time,
				detailEntity.deadline,
				detailEntity.meter,
				detailEntity.province,
				detailEntity.city,
				detailEntity.province_city_code,
				detailEntity.location,
				detailEntity.lat,
				detailEntity.lng,
				detailEntity.apply_notes,
				detailEntity.descriptions,
				detailEntity.cover_img,
				detailEntity.max_cnt,
				detailEntity.key_pair,
				detailEntity.getCrew_node_id(),
				detailEntity.getIs_private(),
				detailEntity.getContact_wechat(),
				detailEntity.getGather_place(),
				detailEntity.getGather_time()
		).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CrewEventV2>() {
			@Override
			public void onNext(CrewEventV2 event) {
				eventSaved = true;
				// Posts on the default EventBus so other subscribers learn that an event was
				// created, before the view is told.
				EventBus.getDefault().post(new CrewEventCreateOrEditEvent(true));
				getData().hideDialog();
				// The view gets the crew id and the new event id that the server returned.
				getData().showCodeError(event.crewid, event.event_id);
			}

			@Override
			public void onCompleted() {
				getData().dismissProgressDialog();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				getData().hideDialog();
				if (!eventSaved) {
					getData().showTip(e.getMessage());
				}
			}
		});
	}

	@Override
	public void updateEvent(final CrewEventDetailEntity detailEntity) {
		eventSaved = false;
		eventApi.update_event(
				detailEntity.crewid,
				detailEntity.event_id,
				detailEntity.title,
				detailEntity.start_time,
				detailEntity.end_time,
				detailEntity.deadline,
				detailEntity.meter,
				detailEntity.province,
				detailEntity.city,
				detailEntity.province_city_code,
				detailEntity.location,
				detailEntity.lat,
				detailEntity.lng,
				detailEntity.apply_notes,
				detailEntity.descriptions,
				detailEntity.cover_img,
				detailEntity.max_cnt,
				detailEntity.key_pair,
				detailEntity.getIs_private(),
				detailEntity.getContact_wechat(),
				detailEntity.getGather_place(),
				detailEntity.getGather_time()
		).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
			@Override
			public void onNext(String s) {
				eventSaved = true;
				getData().hideDialog();
				// The view gets the crew and event ids from the edited entity, since the response
				// body is not used.
				getData().showWarning(detailEntity.crewid, detailEntity.event_id);
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				getData().hideDialog();
				if (!eventSaved) {
					getData().showTip(e.getMessage());
				}
			}
		});
	}

	@Override
	public void checkSensitiveWords(String value) {
		// Posts the text under the "crew.event.invalid" form key; the view is told only when a
		// sensitive word is found.
		validationApi.postForm(value, "crew.event.invalid")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<JSONObject>() {
					@Override
					public void onNext(JSONObject jsonObject) {
						try {
							// getJSONObject throws JSONException if "data" is missing, which is
							// caught below; optInt gives 0 when "isSensitive" is missing, so
							// nothing is shown.
							JSONObject data = jsonObject.getJSONObject("data");
							int isSensitive = data.optInt("isSensitive");
							if (isSensitive == 1) {
								// The words are read from the top-level response under
								// "sensitiveWords" and passed to the view as one string.
								String sensitiveWord = jsonObject.optString("sensitiveWords");
								getData().showTextMessage(sensitiveWord);
							}
						} catch (JSONException e) {
							RxJavaPluginUtils.b(e);
						}

					}
				});
	}

	/**
	 * Turns "a=1&b=2" into two items (a,1) and (b,2). A pair with no "=", such as "c", throws on
	 * kvs[1] and is skipped. For "d=x=y" only "d" and "x" are kept. A null input ends in the outer
	 * catch, which returns an empty list.
	 */
	public List<ApplyItem> parseApplyItems(String key_pair) {
		try {
			List<ApplyItem> list = new ArrayList<>();
			String[] pairs = key_pair.split("&");
			for (String s : pairs) {
				try {
					String[] kvs = s.split("=");
					list.add(new ApplyItem(kvs[0], kvs[1]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<ApplyItem>();
	}

}
