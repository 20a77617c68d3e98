/*
 * Static entry points that build a watch request, attach its result callback and optional progress
 * listener, and hand it to BleManager2. Each returns whether BleManager2 accepted the request.
 * adapt turns a BleCallback into the request callback form, mapping RESULT_OK to success. The
 * nested WatchTimeAction fills in the steps a BleAction defines: fillRequest writes the command
 * bytes, matchesReply recognises the reply frame, parseReply decodes it and notifyResult delivers
 * the decoded holder.
 */
package com.zalvelio.sportwatch.ble;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.BleRequest;
import com.zalvelio.sportwatch.ble.action.command.SyncTimeCommand;
import com.zalvelio.sportwatch.ble.action.entity.TimeHolder;
import com.zalvelio.sportwatch.ble.action.gps.FileGpsLocusAction;
import com.zalvelio.sportwatch.ble.action.gps.GpsCountDataAction;
import com.zalvelio.sportwatch.ble.action.gps.GpsFileListAction;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsCountDataHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsLocusHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsSummaryHolder;
import com.zalvelio.sportwatch.ble.action.step.FileStepDataAction;
import com.zalvelio.sportwatch.ble.action.step.FileStepSummaryAction;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepDataHolder;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepSummaryHolder;
import com.zalvelio.sportwatch.ble.callback.BluetoothDeviceSearchResult;
import com.zalvelio.sportwatch.ble.callback.OnBleProgressListener;
import com.zalvelio.sportwatch.ble.callback.OnBleRequestCallback;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

import java.util.List;

/**
 * The watch requests the app makes, each queued on the connected watch.
 */
public class BluetoothLERequest {

	public static <T> boolean execute(BleRequest<T> request, OnBleRequestCallback<T> callback, OnBleProgressListener progressListener) {
		// The callback and listener are set before the request is handed over, so a reply that
		// arrives at once already has somewhere to go.
		request.setCallback(callback);
		request.setProgressListener(progressListener);
		// The boolean is BleManager2's answer on taking the request; the request's outcome comes
		// later through the callback.
		return BleManager2.getInstance().execute(request);
	}

	public static <T> OnBleRequestCallback<T> adapt(final BleCallback<T> callback) {
		return new OnBleRequestCallback<T>() {
			@Override
			public void onCallback(int resultCode, T data) {
				// A null BleCallback is allowed and simply drops the result.
				if (callback != null) {
					// Any code other than RESULT_OK counts as failure, the data is passed in both
					// cases, and the exception slot is null here.
					callback.onCallback(resultCode == BleRequest.RESULT_OK, data, null);
				}
			}
		};
	}

	/**
	 * Reads the watch clock: request "GTIME"; reply "GTIME", twelve digits yyMMddHHmmss, 'Y' when
	 * the watch time is set normally, then the watch's UTC offset in minutes as a short.
	 */
	public static boolean getWatchTime(BleCallback<TimeHolder> callback) {
		return execute(new WatchTimeAction(), adapt(callback), null);
	}

	public static boolean userSetTime(BleCallback<Boolean> callback) {
		return execute(SyncTimeCommand.create(true), adapt(callback), null);
	}

	public static boolean getGpsSummaryList(OnBleRequestCallback<List<FileGpsSummaryHolder>> callback) {
		return execute(GpsFileListAction.create(), callback, null);
	}

	public static boolean getGpsCountData(FileGpsSummaryHolder summary, OnBleRequestCallback<FileGpsCountDataHolder> callback) {
		BluetoothDeviceSearchResult result = BleManager2.getInstance().getSearchResult();
		// Whether the current watch reports itself as new chooses the request variant; with no
		// search result known, false is passed.
		return execute(GpsCountDataAction.create(summary, result != null && result.isNewWatch()), callback, null);
	}

	public static boolean getGpsLocusData(FileGpsCountDataHolder countData, OnBleRequestCallback<FileGpsLocusHolder> callback, OnBleProgressListener progressListener) {
		// Both the file name and the count data come from an earlier getGpsCountData result, so
		// that call has to come first.
		return execute(FileGpsLocusAction.create(countData.getFileNameHolder(), countData), callback, progressListener);
	}

	public static boolean getStepSummaryList(boolean fullSync, OnBleRequestCallback<List<FileStepSummaryHolder>> callback) {
		return execute(FileStepSummaryAction.create(fullSync), callback, null);
	}

	public static boolean getStepData(FileStepSummaryHolder summary, boolean fullSync, OnBleRequestCallback<FileStepDataHolder> callback, OnBleProgressListener progressListener) {
		return execute(FileStepDataAction.create(summary, fullSync), callback, progressListener);
	}

	public static class WatchTimeAction extends BleAction<TimeHolder> {
		public static final String PREFIX = "GTIME";
		public TimeHolder holder;

		@Override
		public void fillRequest(byte[] request) {
			// Writes the five ASCII letters into the first bytes; the rest of the buffer is left
			// as the caller allocated it.
			for (int i = 0; i < PREFIX.length(); i++) {
				request[i] = (byte) PREFIX.charAt(i);
			}
		}

		@Override
		public boolean matchesReply(byte[] reply) {
			// A GTIME reply needs at least 20 bytes: 5 for the prefix, 12 digits, 1 flag byte and
			// a 2-byte short. Shorter frames are rejected before parseReply reads the fixed
			// offsets.
			return reply.length >= 20 && PREFIX.equals(BleByteUtils.bytesToString(reply, PREFIX.length()));
		}

		@Override
		public void parseReply(byte[] reply) {
			holder = new TimeHolder();
			// Bytes 5 to 16 are the digits, decoded with the platform's default charset, which
			// leaves ASCII digits unchanged.
			holder.setTime(new String(reply, 5, 12));
			// Byte 17 is the flag; any value other than 'Y' reads as false.
			holder.setTimeNor(reply[17] == 'Y');
			// The short comes from bytes 18 and 19, in whatever byte order BleShortUtils.readShort
			// uses.
			holder.setTimeZone(com.zalvelio.sportwatch.ble.util.BleShortUtils.readShort(reply, 18));
		}

		@Override
		public void notifyResult() {
			// holder stays null if parseReply never ran, and that null is what gets delivered.
			deliverResult(holder);
		}
	}
}
