/*
 * Runs the app's BLE stack as a lazily created singleton. Static init stores the Application and a
 * main-looper Handler, and the instance methods hand scanning to a SearchManager, connections to a
 * ConnectionManager, queued requests to a RequestQueue and adapter enabling to a BluetoothEnabler.
 * init must run before anything that reads the adapter or posts to the handler, such as
 * isSupported, isBluetoothEnabled or disconnect. destroy releases and nulls the three managers and
 * clears the instance, so the next getInstance builds a fresh manager, and pending delayed
 * disconnect tasks see those nulls and stop.
 */
package com.zalvelio.sportwatch.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.zalvelio.sportwatch.ble.action.BleRequest;
import com.zalvelio.sportwatch.ble.enable.EnableCallback;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;
import com.zalvelio.sportwatch.ble.callback.BluetoothDeviceSearchResult;
import com.zalvelio.sportwatch.ble.callback.OnBluetoothDeviceSearchListener;
import com.zalvelio.sportwatch.ble.callback.OnDeviceConnectListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleManager2 {
	public static BleManager2 instance ;
	
	public ConnectionManager connection = new ConnectionManager();

	public SearchManager searchManager = new SearchManager();
	
	public RequestQueue requestQueue = new RequestQueue();

	public ExecutorService executor;
	
	/**
	 * Set only by init; kept static so BluetoothEnabler can reach it through getApplication
	 * without holding the instance.
	 */
	public static Application application;
	
	public BluetoothEnabler enabler = new BluetoothEnabler();
	
	public static Handler mainHandler;
	
	public static ConnectionManager getConnection(BleManager2 ble) {
		return ble.connection;
	}
	
	public static Application getApplication() {
		return application; 
	}
	
	public static Handler getHandler() {
		return mainHandler;
	}
	public static Handler getMainHandler() {
		return mainHandler;
	}
	/**
	 * Removes pending messages with what code 0 from the shared main handler, and does nothing if
	 * init never ran.
	 */
	private void clearHandlerMessages(){
		Handler handler = getMainHandler();
		if (null != handler){
			handler.removeMessages(0);
		}
	}
	
	public BluetoothEnabler getEnabler() {
		return enabler;
	}
	
	public BluetoothGatt getGatt() {
		return this.connection.getGatt();
	}

	public BluetoothGattCharacteristic getWriteCharacteristic() {
		return connection.getWriteCharacteristic();
	}

	/**
	 * destroy shuts the pool down but keeps the field, so the isShutdown check here builds a new
	 * cached pool for use after teardown.
	 */
	public ExecutorService getExecutor() {
		if (null == executor || executor.isShutdown()) {
			executor=Executors.newCachedThreadPool();
		}
		return executor;
	}
	
	/**
	 * Each manager is released once and then set to null, which is what the delayed disconnect
	 * runnables check before acting.
	 */
	public void destroy(){
		Logger.info("BleManager destory");
		if (requestQueue != null) {
			requestQueue.release();
			requestQueue = null;
		}
		if (connection != null) {
			connection.release();
			connection = null;
		}
		if (searchManager != null) {
			searchManager.release();
			searchManager = null;
		}
		if (null != executor ){
			executor.shutdownNow();
		}
		clearHandlerMessages();
		instance = null;
	}

	public void onRelease() {
		
	}

	public boolean isSupported() {
		return BleByteUtils.isBleSupported(application);
	}
	
	public void startScanning() {
		searchManager.startScanning();
	}
	
	public void stopScanning() {
		searchManager.stopScanning();
	}
	
	public boolean isScanning() {
		return searchManager.isScanning();
	}

	/**
	 * Waits for the request queue to go idle. While it is busy this method re-posts itself every
	 * 500 ms, and once it is idle the real disconnect is scheduled 500 ms later. For example, with
	 * a queue busy for 1.2 s the checks run at 0.5, 1.0 and 1.5 s, and the disconnect runs near
	 * 2.0 s.
	 */
	public void disconnect() {
		Logger.debug( "ble disconnect");
		if (!requestQueue.isBusy()) {
			mainHandler.postDelayed(new Runnable() {
				public void run() {
					// Stops here if destroy ran during the 500 ms delay.
					if (connection == null) return;
					getConnection(BleManager2.this).disconnect();					
				}
			}, 500);
		} else {
			mainHandler.postDelayed(new Runnable() {
				public void run() {
					if (requestQueue == null) return;
					Logger.debug("ble postDelayed disconnect....");
					disconnect();
				}
			}, 500);
		}
	}
	
	/**
	 * Looks the adapter up from the system BluetoothManager on every call, so application must
	 * already be set by init.
	 */
	public BluetoothAdapter getAdapter3() {
		final BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager.getAdapter();
	}
	
	public boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = getAdapter3();
		return adapter != null && adapter.isEnabled();
	}
	
	public synchronized boolean isConnected(){
		return connection.isConnected();
	}
	
	public BluetoothDeviceSearchResult getSearchResult() {
		return connection.getSearchResult();
	}
	
	public BluetoothGattCharacteristic getCharacteristic() {
		return this.connection.getCharacteristic();
	}
	
	/**
	 * Synchronized, so concurrent first calls through this method share one new instance.
	 */
	public synchronized static BleManager2 getInstance(){
		if (instance == null){
			instance = new BleManager2();
		}
		return instance;
	}
	
	public void addSearchListener(OnBluetoothDeviceSearchListener listener){
		searchManager.addListener(listener);
	}
	
	public void removeConnectListener(OnDeviceConnectListener listener) {
		if(null != connection) connection.removeConnectListener(listener);
	}
	
	public void setLogEnabled(boolean value){
		Logger.setEnabled(value);
	}
	
	public static void init(Application application) { 
		BleManager2.application = application;
		BleManager2.mainHandler = new Handler(application.getMainLooper());
	}

	public void startSearch(OnBluetoothDeviceSearchListener listener) {
		Logger.info( "startSearch...");
		searchManager.startSearch(listener);
	}
	
	public void setEnableCallback(EnableCallback enableCallback) {
		enabler.requestEnable(enableCallback);
	}

	public void connect(BluetoothDeviceSearchResult result,
			final OnDeviceConnectListener listener) {
		connectDevice(result, listener, false);
	}

	/**
	 * Wraps the caller's listener. A disconnect reported while the connection still has a connect
	 * thread also goes through the queued disconnect path above. The caller's listener then
	 * receives every state change, including that one.
	 */
	public void connectDevice(final BluetoothDeviceSearchResult result,
			final OnDeviceConnectListener listener, final boolean letWatchTrySearch) {
		connection.connectDevice(result, new OnDeviceConnectListener() {
			@Override
			public void onConnectionStateChange(BluetoothDevice device,
					int state) {
				if (state == BluetoothProfile.STATE_DISCONNECTED) {
					if (null != connection.getConnectThread()) {
						disconnect();
					}
				}
				listener.onConnectionStateChange(device, state);
			}
		}, letWatchTrySearch);
	}

	public void setConnectListener(OnDeviceConnectListener listener) {
		connection.setConnectListener(listener);
	}

	/**
	 * Sends characteristic updates from the GATT callback into the request queue, holding this
	 * manager's lock as isConnected does.
	 */
	public synchronized void dispatchCharacteristic(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		requestQueue.dispatchCharacteristic(gatt, characteristic);
	}
	
	public <T> boolean execute(BleRequest<T> bleRequest) {
		return requestQueue.execute(bleRequest);
	}
 
}
