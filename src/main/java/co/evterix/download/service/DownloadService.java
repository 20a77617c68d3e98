/*
 * Downloads one file per queued intent on the IntentService worker thread and reports progress as
 * TransferResult events on the default EventBus. onHandleIntent reads the url, target path, poll
 * interval and optional md5. It then starts an Rx interval timer that posts progress from the
 * file's length on disk, and hands the transfer to FileDownloader with a DownloadCallback. The
 * callback stores sizes, stops the timer and posts the final result, while onDestroy cancels the
 * transfer and posts a closing result. A NetworkReceiver registered in onCreate calls onDisconnect
 * when the network goes away, and once the connected flag is false no further event is posted.
 */
package co.evterix.download.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.util.AppContextHolder;
import app.util.BuildConfigReader;
import app.util.FileMd5Utils;
import app.util.NetworkUtils;
import app.net.socket.ConnectionStatus;
import app.net.socket.DisconnectListener;
import app.download.FileDownloader;
import app.net.result2.NetworkChangeEvent;
import app.net.result2.TransferResult;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

/**
 * 带有轮询回调进度的下载器
 */
public class DownloadService extends IntentService implements DisconnectListener {
	public static boolean loggingEnabled = true;

	public NetworkReceiver networkReceiver;

	public Subscription progressSubscription;

	/**
	 * 当前下载的文件大小
	 */
	public long currentSize;
	/**
	 * 文件总大小
	 */
	public long totalSize;

	public File downloadFile;
	/**
	 * 下载完后需要进行md5校验，传这个来校验
	 */
	public String expectedMd5 = "";

	public String url = "";

	/**
	 * 是否还向外发送下载事件
	 */
	public boolean connected = true;

	public FileDownloader downloader;

	public DownloadService() {
		super("DownloadService");
		downloader = new FileDownloader();
	}

	/**
	 * Runs on an EventBus background thread. When a ConnectionStatus reports isConnected(),
	 * connected is cleared before stopSelf, so the status-4 result from onDestroy is not posted.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onCommand(ConnectionStatus status) {
		if (status.isConnected()) {
			connected = false;
			stopSelf();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkReceiver(this);
		registerReceiver(networkReceiver, filter);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		log("onDestroy()");
		cancelProgress();

		// Cancels by the url of the last handled intent, which is still empty if no intent arrived
		// and null if the last intent had no url extra.
		downloader.cancel(url);

		// Posts status 4 with the last known sizes. IntentService stops itself once its queue is
		// drained, so this also follows a normal completion while connected is still true.
		postEvent(new TransferResult(url, downloadFile, currentSize, totalSize, 4));

		try {
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onDisconnect() {
		// Called by NetworkReceiver whenever a broadcast finds no network; clearing connected
		// before stopSelf keeps onDestroy from posting its status-4 event.
		connected = false;
		stopSelf();
	}

	@Override
	public void onHandleIntent(Intent intent) {
		log(Thread.currentThread().toString());

		currentSize = 0;
		totalSize = 0;

		final String path = intent.getStringExtra("file_path");
		final String url = intent.getStringExtra("url");

		this.url = url;
		downloadFile = path == null ? null : new File(path);

		// Poll period in milliseconds, 1000 when the extra is absent. md5 is null when absent, and
		// a null or empty value skips the check in onComplete.
		int interval = intent.getIntExtra("interval", 1000);
		expectedMd5 = intent.getStringExtra("md5");

		// Without both a url and a path nothing is downloaded and no event is posted, though url
		// and downloadFile have already been overwritten for this intent.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
			return;
		}

		cancelProgress();//防止重复的进度轮询

		//处理下载进度，交给定时器去广播
		progressSubscription = Observable.interval(50, interval, TimeUnit.MILLISECONDS, Schedulers.io())
				.subscribe(new SafeSubscriber<Long>() {
					@Override
					public void onNext(Long aLong) {
						// First tick comes after 50 ms, then one every interval ms on the io
						// scheduler. Each tick posts status 1 with the bytes on disk as the
						// current size, not the callback's currentSize; downloadFile is non-null
						// here because path passed the empty check.
						log("轮询进度 mCurrentSize=" + currentSize +
								" , mTotalSize=" + totalSize +
								" , file.length=" + downloadFile.length());
						postEvent(new TransferResult(
								DownloadService.this.url,
								downloadFile, downloadFile.length(),
								totalSize, 1));
					}
				});

		try {

			log("downloading " + url);
			// If download throws, the catch below posts status 3 carrying the exception; the
			// polling timer then keeps running until the next intent or onDestroy cancels it.
			downloader.download(url, path, new DownloadCallback(url, downloadFile));
			log("finish " + url);

		} catch (Exception e) {
			logDebug("onError() path=" + path);
			logDebug("onError() " + e.getMessage());
			e.printStackTrace();
			postEvent(new TransferResult(url, downloadFile, currentSize, totalSize, 3, e));
		}
	}

	public final void postEvent(TransferResult result) {
		if (connected) {
			EventBus.getDefault().post(result);
		}
	}

	//region 就是logger

	public final void logDebug(String message) {
		if (loggingEnabled) {
			BuildConfigReader.isDebugMode();
		}
	}

	public final void log(String message) {
		if (loggingEnabled) {
			BuildConfigReader.isDebugMode();
		}
	}

	public static void logOn(DownloadService action, String message) {
		action.log(message);
	}

	//endregion

	public final void cancelProgress() {
		if (progressSubscription != null) {
			progressSubscription.unsubscribe();
		}
		progressSubscription = null;
	}

	public class DownloadCallback implements FileDownloader.DownloadCallback {

		public String fileUrl;

		public DownloadCallback(String url, File path) {
			fileUrl = url;
		}

		@Override
		public void onProgress(long currentSize, long totalSize) {
			DownloadService.this.currentSize = currentSize;
			DownloadService.this.totalSize = totalSize;
		}

		@Override
		public void onComplete(File file) {
			// Sets current to total and stops the timer, so no status-1 tick follows the final
			// event.
			currentSize = totalSize;
			logOn(DownloadService.this, "下载完成(okhttp回调) mCurrentSize=" + currentSize + " , mTotalSize=" + totalSize);
			cancelProgressOn(DownloadService.this);

			// Status is 2 unless an md5 was supplied and FileMd5Utils.checkMd5 rejects the file;
			// that gives 3 and logs the computed hash next to the expected one.
			int status = 2;
			if (!TextUtils.isEmpty(expectedMd5) && !FileMd5Utils.checkMd5(file, expectedMd5)) {
				status = 3;
			}

			if (status == 3) {
				logOn(DownloadService.this, "问题文件,md5=" + FileMd5Utils.computeMd5(file) + " , 理论md5=" + expectedMd5);
			}

			postOn(DownloadService.this, new TransferResult(fileUrl, file, currentSize, totalSize, status));
		}
	}

	public static void cancelProgressOn(DownloadService action) {
		action.cancelProgress();
	}

	public static void postOn(DownloadService action, TransferResult httpResult) {
		action.postEvent(httpResult);
	}

	/**
	 * Keeps the last seen connectivity state, seeded in the constructor from the application
	 * context, so each broadcast can be compared with it.
	 */
	public static class NetworkReceiver extends BroadcastReceiver {
		// 0: 断网, 1: WiFi, 2: 移动网络
		public static final int[] stateMap = {
				0,
				1,
				2};
		public DisconnectListener listener;
		/**
		 * 当前所在的网络状态
		 */
		public int networkState = 0;

		public NetworkReceiver(DisconnectListener listener) {
			this.listener = listener;
			networkState = currentNetworkState(AppContextHolder.getContext());
		}

		public final int mapState(int state) {
			return stateMap[state];
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Example: going from WiFi (1) to no network (0) calls onDisconnect and then posts
			// NetworkChangeEvent(0, 1). A repeated broadcast with still no network calls
			// onDisconnect again but posts nothing, since the state did not change.
			int lastNetworkState = networkState;
			networkState = currentNetworkState(context);

			//断网的情况下直接关掉
			if (networkState == 0 &&
					listener != null) {
				listener.onDisconnect();
			}

			// A NetworkChangeEvent is posted only on a real change, carrying the new state and the
			// previous one.
			if (networkState != lastNetworkState) {
				NetworkChangeEvent flag = new NetworkChangeEvent(
						mapState(networkState),
						mapState(lastNetworkState));
				EventBus.getDefault().post(flag);
			}
		}

		public final int currentNetworkState(Context context) {
			return NetworkUtils.isNetworkAvailable(context)
					? NetworkUtils.isWifi(context)
					? 1
					: 2
					: 0;
		}
	}
}
