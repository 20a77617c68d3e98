/*
 * A card on a run record's detail screen that shows the shoe worn for the run and the route the
 * run is linked to. setRecord is the entry point: it reads the shoe from the record's JSON or the
 * local store, fills the shoe row through setShoe, and loads the route once through loadDomain,
 * which hands it to setDomain. The route is skipped when the record is private and belongs to
 * another user. Clicks open shoe pages or a shoe picker for result with request code 9, offer to
 * view or unlink the route, or fetch the route again before opening the share screen.
 * setScreenShotMode hides rows and later restores only those it hid.
 */
package co.evterix.middleware.widget.run.record;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.middleware.R;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.shoe.activity.BaseShoeActivity;
import co.evterix.shoe.bean.UserShoe;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.api.ApiFactory;
import app.api.misc2.ImageUrls;
import app.rx.SafeSubscriber;
import app.util.ImageLoader;
import app.util.UnitConverter;
import app.loading.BaseLoading;
import middleware.model.detail.RecordShoeChangedEvent;
import app.run.advert.NearTrackCache;
import solnolio.smarttrack.SolnoLioApi;
import app.shoe.api.UserShoeApi;
import app.shoe.cache.UserShoeStore;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;

public class RecordDataShoeAndDomainView extends FrameLayout {

	@BindView(R.id.ll_record_shoe)
	public ViewGroup llShoe;
	@BindView(R.id.tv_record_shoe_name)
	public TextView tvShoeName;
	@BindView(R.id.tv_record_shoe_used)
	public TextView tvShoeUsed;
	@BindView(R.id.tv_change_shoe)
	public TextView tv_change_shoe;
	@BindView(R.id.iv_record_shoe)
	public SimpleDraweeView ivShoe;

	@BindView(R.id.ll_record_domain)
	public ViewGroup llDomain;
	@BindView(R.id.tv_record_domain_name)
	public TextView tvDomainName;
	@BindView(R.id.tv_record_domain_length)
	public TextView tvDomainLength;
	@BindView(R.id.iv_record_domain)
	public SimpleDraweeView ivDomain;

	@BindView(R.id.cv_shoe)
	public CardView cv_shoe;
	@BindView(R.id.iv_smart_track_label)
	public ImageView iv_smart_track_label;

	@BindView(R.id.tv_post_feed)
	public TextView tv_post_feed;

	/**
	 * Fired by setDomain every time it hides the route row: after an unlink, and also when the
	 * loaded route is null or the record is private.
	 */
	public RecordDataShoeAndDomainView.OnDomainDeleteListener domainDeleteListener;
	/**
	 * Set only when setScreenShotMode(true) hid the row itself, so leaving screenshot mode
	 * restores just that row and not one hidden for another reason.
	 */
	public boolean shoeHiddenForScreenshot;
	public boolean domainHiddenForScreenshot;

	public UserShoe userShoe;
	public RunRecord record;
	public SolnoLioDetailBean domain;
	public SolnoLioApi shoeService;
	public UserShoeStore userShoeDao;
	/**
	 * Set before the request is made and never cleared, so repeated setRecord calls fetch the
	 * route at most once per view.
	 */
	public boolean domainRequested;
	public BaseLoading loadingDialog;
	/**
	 * True only for a private record whose uid differs from the current user's; setDomain then
	 * keeps the route row hidden.
	 */
	public boolean privateRecord;// 是否为私密记录

	public RecordDataShoeAndDomainView(Context context) {
		this(context, null);
	}

	public RecordDataShoeAndDomainView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecordDataShoeAndDomainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The layout must be inflated before ButterKnife.bind, because binding looks the views up
		// inside it.
		inflate(context, R.layout.view_record_data_shoe, this);

		loadingDialog = new BaseLoading(context);
		ButterKnife.bind(this);

		// Both rows start hidden and become visible only through setShoe and setDomain.
		llDomain.setVisibility(GONE);
		llShoe.setVisibility(GONE);

		UserShoeApi userShoeApi = ApiFactory.create(UserShoeApi.class);
		shoeService = ApiFactory.create(SolnoLioApi.class);
		userShoeDao = new UserShoeStore();
	}

	public void setPostFeedVisible(boolean visible) {
		if (visible) {
			tv_post_feed.setVisibility(VISIBLE);
		} else {
			tv_post_feed.setVisibility(GONE);
		}
	}

	/**
	 * Only changes the flag on the held record; no view is refreshed and privateRecord is not
	 * recomputed.
	 */
	public void setPrivate(boolean isPrivate) {
		if (record == null) {
			return;
		}
		if (isPrivate) {
			record.setIs_private(1);
		} else {
			record.setIs_private(0);
		}
	}

	public static interface OnDomainDeleteListener {
		void onDomainDeleted();
	}

	public void setOnDomainDeleteListener(OnDomainDeleteListener listener) {
		this.domainDeleteListener = listener;
	}

	public void setRecord(RunRecord record) {
		if (record == null) {
			return;
		}
		this.record = record;
		// A record with fid 0 or less leaves both rows hidden and loads nothing.
		if (record.getFid() > 0) {
			UserShoe userShoe = null;
			// The shoe JSON carried by the record takes priority; a parse failure is printed and
			// leaves userShoe null, so the store lookup below runs instead.
			if (!TextUtils.isEmpty(record.userShoeInfo)) {
				try {
					userShoe = new Gson().fromJson(record.userShoeInfo, UserShoe.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Falls back to the cached shoe and adds this run's meters to the shown total; the
			// changed shoe is not written back to the store.
			if (userShoe == null && this.record.getUserShoeId() > 0) {
				userShoe = userShoeDao.getUserShoe(this.record.getUserShoeId());
				if (userShoe != null) {
					userShoe.setAllmeter(userShoe.getAllmeter() + this.record.getMeter());
				}
			}
			setShoe(userShoe);
			// For example, a private record of user 42 viewed by user 7 gives true, so the route
			// is never requested.
			privateRecord = record.isPrivate() && (record.getUid() != UserManager.getUserInfo().getUid());
			if (!privateRecord) {
				loadDomain();
			}
		}
	}

	public void loadDomain() {
		if (domainRequested) {
			return;
		}
		domainRequested = true;
		// The request runs on the io scheduler and the result reaches setDomain on the main
		// thread.
		shoeService.getDomainByRun(record.postRunId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SafeSubscriber<SolnoLioDetailBean>() {
					@Override
					public void onNext(SolnoLioDetailBean bean) {
						setDomain(bean);
					}
				});
	}

	/**
	 * 根据选中的鞋子编号刷新跑鞋显示，并发送事件
	 */
	public void onShoeChosen(int shoeId) {
		// A positive id reloads the shoe from the store and adds this run's meters, so a shoe at
		// 120000 m after a 5000 m run shows 125000 m. Any other id clears the shoe. The change
		// event is posted in both cases.
		if (shoeId > 0) {
			UserShoe shoe = userShoeDao.getUserShoe(shoeId);
			shoe.setAllmeter(shoe.getAllmeter() + record.getMeter());// 加上行程数
			setShoe(shoe);
		} else {
			setShoe(null);
		}
		EventBus.getDefault().post(new RecordShoeChangedEvent());
	}

	public void setShoe(UserShoe shoe) {
		this.userShoe = shoe;

		// The row is shown first, then the branches below decide; a non-owner with no shoe gets it
		// hidden again.
		llShoe.setVisibility(VISIBLE);

		if (shoe != null) {
			cv_shoe.setVisibility(VISIBLE);
			tvShoeName.setVisibility(VISIBLE);
			tvShoeName.setText(shoe.getName());
			// The usage line appears only for a positive total, in kilometers via UnitConverter,
			// at size 12 (the no-shoe prompt uses 16).
			if (userShoe.getAllmeter() > 0) {
				String cal = UnitConverter.formatKilometers(shoe.getAllmeter());
				tvShoeUsed.setText(getContext().getString(R.string.record_data_used_km, cal));
				tvShoeUsed.setTextSize(12);
				tvShoeUsed.setVisibility(VISIBLE);
			} else {
				tvShoeUsed.setVisibility(GONE);
			}
			// 加上尺寸参数
			String imgSize = "!/fw/300/compress/true/rotate/auto/format/webp/quality/90";
			// Without a cover image the default shoe drawable is shown instead of a loaded
			// thumbnail.
			if (!TextUtils.isEmpty(shoe.coverImg)) {
				ImageLoader.display(ImageUrls.buildThumbUrl(shoe.coverImg, imgSize), ivShoe);
			} else {
				ivShoe.setImageResource(R.drawable.img_shoe_default);
			}
			llShoe.setVisibility(VISIBLE);
			tv_change_shoe.setText(R.string.mid_run_record_detail_change_shoe);
		} else {
			if (record != null && record.uid == UserManager.getUserInfo().getUid()) {
				tvShoeUsed.setText(R.string.mid_run_record_detail_chocie_a_shoe);
				tvShoeUsed.setTextSize(16);
				cv_shoe.setVisibility(GONE);
				tvShoeName.setVisibility(GONE);
				tvShoeUsed.setVisibility(VISIBLE);
				tv_change_shoe.setText(R.string.mid_run_record_detail_chocie_shoe);
			} else {
				llShoe.setVisibility(GONE);
			}

		}
		// This last check overrides the usage visibility set above: the owner always sees the
		// usage line and the change button, and other users never see either, even with a positive
		// total.
		if (record.uid == UserManager.getUserInfo().getUid()) {
			tvShoeUsed.setVisibility(VISIBLE);
			tv_change_shoe.setVisibility(VISIBLE);
		} else {
			tvShoeUsed.setVisibility(GONE);
			tv_change_shoe.setVisibility(GONE);
		}
	}

	/**
	 * Only the held object changes. Status 3 is the value that onShoeClick checks to stop the
	 * owner from opening the user-shoe page; markShoeActive sets 2.
	 */
	public void markShoeInactive() {
		if (userShoe != null) {
			userShoe.setStatus(3);
		}
	}

	public void markShoeActive() {
		if (userShoe != null) {
			userShoe.setStatus(2);
		}
	}

	/**
	 * 点击换鞋:
	 * 1、有鞋子时直接换鞋；
	 * 2、无鞋子时按点击鞋子区域处理
	 */
	@OnClick(R.id.tv_change_shoe)
	public void onChangeShoe(View view) {
		if (userShoe != null) {
			showShoePicker();
		} else {
			onShoeClick(view);
		}
	}

	@OnClick(R.id.ll_record_shoe)
	public void onShoeClick(View view) {
		if (record == null) {
			return;
		}

		if (userShoe == null) {
			// 从“从未记录该鞋”过渡到“换鞋”
			showShoePicker();
		} else {
			AnalyticsManager.appClick("跑步详情页-跑步跑鞋", "", "", 0, "");

			// The owner, with a shoe whose status is not 3, opens their own shoe page for result
			// with code 9, the same code the picker uses. Otherwise a catalogue shoe page opens
			// only when shoeId is positive, and nothing happens if it is not.
			if (record.uid == UserManager.getUserInfo().getUid() && userShoe.getStatus() != 3) {
				Activity activity = (Activity) getContext();
				TorvaDor.getInstance().startActivityForResult(activity, "priradex://shoe_myshoe?user_shoe_id=" + userShoe.getUserShoeId(), 9);
			} else if (userShoe.shoeId > 0) {
				TorvaDor.getInstance().startActivity(getContext(), "priradex://shoe?shoe_id=" + userShoe.getShoeId());
			}

		}
	}

	@OnClick(R.id.tv_post_feed)
	public void postFeed(View view) {
		// The dialog is cancelled in onNext, onError and onCompleted alike; on error no screen is
		// opened.
		loadingDialog.showProgress("请稍后...");
		// Like loadDomain, this runs on io and delivers to the main thread, where onNext
		// starts an Activity.
		shoeService.getDomainByRun(record.postRunId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SolnoLioDetailBean>() {
			@Override
			public void onCompleted() {
				loadingDialog.cancel();
			}

			@Override
			public void onError(Throwable e) {
				loadingDialog.cancel();
			}

			@Override
			public void onNext(SolnoLioDetailBean solnoLioDetailBean) {
				loadingDialog.cancel();
				GActivityCenter.BuilderSet.RecordShareActivityV3Helper recordShareActivityV3Helper = GActivityCenter.RecordShareActivityV3();
				recordShareActivityV3Helper.mFid(record.fid);
				// Without a route the share screen opens with only the record fid.
				if (solnoLioDetailBean != null) {
					recordShareActivityV3Helper.domainId(solnoLioDetailBean.getDomainId()).domainName(solnoLioDetailBean.getName());
				}
				recordShareActivityV3Helper.start(getContext());
			}
		});
	}

	@OnClick(R.id.ll_record_domain)
	public void onRecordDomainClick(View view) {
		AnalyticsManager.appClick("跑步详情页-跑步路线", "", "", 0, "");
		// Another user's record opens the route map directly; the owner gets a two-item menu where
		// position 0 shows the route and any other position unlinks it.
		if (record.getUid() != UserManager.getUserInfo().getUid()) {// 不是自己
			GActivityCenter.AmapSolnoLioActivity().id(domain.getDomainId()).start(getContext());
		} else {
			new MyMaterialDialog.SafeBuilder(getContext()).title(domain.getName()).items("查看路线", "解除标记")
					.negativeText(R.string.cancel).itemsCallback(new MaterialDialog.ListCallback() {
				@Override
				public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
					if (position == 0) {
						GActivityCenter.AmapSolnoLioActivity().id(domain.getDomainId()).start(getContext());
					} else {
						deleteDomain();
					}
				}
			}).show();
		}
	}

	public void deleteDomain() {
		// The request runs on io. On success the card
		// is hidden and the listener is fired.
		shoeService.disassociateRun(record.postRunId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<JSONObject>() {
			@Override
			public void onNext(JSONObject jsonObject) {
				setDomain(null);
			}

			@Override
			public void onError(Throwable throwable) {
				// On failure the throwable's message is shown as a toast and the route row stays
				// as it was.
				Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
				throwable.printStackTrace();
			}
		});
	}

	public void setDomain(SolnoLioDetailBean domain) {
		this.domain = domain;
		// Returning early here keeps the fields below from being filled for a hidden row.
		if (this.domain == null || privateRecord) {
			llDomain.setVisibility(GONE);
			if (domainDeleteListener != null) {
				domainDeleteListener.onDomainDeleted();
			}
			return;
		}
		tvDomainName.setText(this.domain.getName());
		DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
		// Distance is in meters, divided by 1000 and formatted to one decimal: 12345 gives "12.3"
		// and 3000 gives "3.0".
		double distance = domain.getDistance() + 0d;
		String filesize = df.format(distance / 1000.0);
		String lengthStr = "全长 " + filesize + "公里";
		tvDomainLength.setText(lengthStr);

		ImageLoader.getInstance();
		ImageLoader.display(ImageUrls.buildThumbUrl(domain.getCoverUrl(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), ivDomain);
		// Only a smart flag of 1 stores the route name in NearTrackCache and shows the label.
		if (domain.getSmartFlag() == 1) {
			NearTrackCache.INSTANCE.setTrackKey(domain.getName());
			iv_smart_track_label.setVisibility(VISIBLE);
		} else {
			iv_smart_track_label.setVisibility(GONE);
		}
		llDomain.setVisibility(VISIBLE);
	}

	public void setScreenShotMode(boolean screenShotMode) {
		if (screenShotMode) {
			// The shoe row is hidden only while it shows the no-shoe prompt, and the route row
			// only for a private record; the change button is always hidden and is restored only
			// for the owner.
			if (userShoe == null && llShoe.getVisibility() == VISIBLE) {
				llShoe.setVisibility(GONE);
				shoeHiddenForScreenshot = true;
			}
			if (record.isPrivate() && llDomain.getVisibility() == VISIBLE) {
				llDomain.setVisibility(GONE);
				domainHiddenForScreenshot = true;
			}
			tv_change_shoe.setVisibility(GONE);
		} else {
			if (shoeHiddenForScreenshot) {
				llShoe.setVisibility(VISIBLE);
				shoeHiddenForScreenshot = false;
			}
			if (domainHiddenForScreenshot) {
				llDomain.setVisibility(VISIBLE);
				domainHiddenForScreenshot = false;
			}
			if (record.uid == UserManager.getUserInfo().getUid()) {
				tv_change_shoe.setVisibility(VISIBLE);
			}
		}
	}

	public final void showShoePicker() {
		AnalyticsManager.appClick("跑步详情页-跑步跑鞋", "", "", 0, "");
		// The cast requires the view to sit in an Activity context; the record fid travels in the
		// route URI.
		Activity context = (Activity) getContext();
		BaseShoeActivity.setKeepUserShoeList(true);
		// 交由跳转完成回调onActivityResult处理
		TorvaDor.getInstance().startActivityForResult(context, "priradex://choice_user_shoe?RECORD_FID=" + record.fid, 9);
	}
}
