/*
 * Keeps the watch clock in step with the phone by running a blocking sequence on a TaskScheduler
 * thread. The sequence reads the watch time, compares it, may wait out the end of a minute, sets
 * the time, then reports to the listener. Each asynchronous BLE call becomes a blocking step
 * because its callback calls notifySignal while the worker thread sits in waitSignal. syncTime
 * itself returns true at once, before any of this runs.
 */
package com.zalvelio.sportwatch.ble;

import com.zalvelio.sportwatch.ble.action.entity.TimeHolder;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;
import com.zalvelio.sportwatch.ble.util.TaskScheduler;
import com.zalvelio.sportwatch.ble.callback.OnSyncTimeListener;

import java.util.Calendar;
import java.util.Date;

public class BluetoothLERequestExt {

		// 手表时间与本机相差1秒以上时，同步时间
		public static boolean syncTime(final OnSyncTimeListener listener){
			TaskScheduler.getInstance().execute(new Runnable(){
				
				private TimeHolder timeHolder;
				
				private Object lock = new Object();
				private boolean finished = false;
				private boolean signalled = false;
				
				private void notifySignal() {
					synchronized (lock) {
						signalled = true;
						lock.notify();
					}
				}
				
				private void waitSignal() {
					try {
						synchronized (lock) {
							// The signalled flag keeps a notify that fires before this wait
							// starts from being lost.
							while (!signalled) {
								lock.wait();
							}
							signalled = false;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				private void finish(){
					finished = true;
					notifySignal();
					if (null != listener){
						listener.onSyncTime(false);
					}
				}

				@Override
				public void run() {
					//获取时间
					BluetoothLERequest.getWatchTime(new BleCallback<TimeHolder>(){
						@Override
						public void onCallback(boolean success, TimeHolder t, Exception e) {
							if (success){
								timeHolder = t;
							}
							notifySignal();
						}
					});
					waitSignal();
					if (finished) { return ; }
					if (null != timeHolder){
						boolean needSet = true;
						try {
							String timestr = timeHolder.getTime();
							Date date = BleByteUtils.getDateFormat("yyMMddHHmmss").parse(timestr);
							// Absolute gap in milliseconds between the phone clock and the parsed
							// watch time. A parse failure jumps to the catch block, which forces a
							// set.
							long delt = Math.abs(Calendar.getInstance().getTimeInMillis() - date.getTime());

							if (delt < 1000) {
								needSet = false;
							} else {
								needSet = true;
							}
							//秒数在50到60之间时，等待到下一分钟之后再设置
							Integer seconds = Integer.parseInt(BleByteUtils.getDateFormat("ss").format(date));
							if ((!timeHolder.isTimeNor() || needSet) && (seconds >= 50 && seconds <= 60)) {
								// Sleeps until two seconds past the next minute. With the watch at
								// 55 s, waitCount is 60 - 55 + 2 = 7 one-second sleeps.
								int waitCount = 60 - seconds + 2;
								for (int i = 0; i < waitCount; i++) {
									Thread.sleep(1000);
								}
							}
						} catch (Exception e) {
							needSet = true;
						}
						
						Logger.info("needSet :" + needSet + ",timeHolder.isTimeNor() :" + timeHolder.isTimeNor());
						
						// Sets the time when timeHolder.isTimeNor() is false or when the clocks
						// differ by a second or more. The thread blocks until the set callback
						// fires, whatever its outcome.
						if (!timeHolder.isTimeNor()  || needSet){
							BluetoothLERequest.userSetTime(new BleCallback<Boolean>(){
								@Override
								public void onCallback(boolean success, Boolean t, Exception e) {
									notifySignal();
								}
							});
							waitSignal();
						}
					}
					
					if (finished) { return ; }
					if (null != timeHolder){
						// If isTimeNor() is still false, the time is set once more and the
						// listener gets that call's result. Otherwise true is reported, and a
						// failed read reports false.
						if (!timeHolder.isTimeNor()){
							BluetoothLERequest.userSetTime(new BleCallback<Boolean>(){
								@Override
								public void onCallback(boolean success, Boolean t, Exception e) {
									if (null != listener){
										listener.onSyncTime(t);
									}
								}
							});
						}else{
							if (null != listener){
								listener.onSyncTime(true);
							}
						}
					}else{
						if (null != listener){
							listener.onSyncTime(false);
						}
					}
				}});
			return true;
		}

}
