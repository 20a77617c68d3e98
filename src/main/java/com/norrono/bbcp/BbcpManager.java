/*
 * Runs a command, acknowledgment and data-fragment protocol over Bluetooth LE GATT, using a
 * control point characteristic for commands and responses, a packet characteristic for data
 * fragments, and a second service's characteristic for extension notifications. The public
 * operations (bind, sendData, sendFile, requestData, sendCommand, sendNotification) run on the
 * caller's thread. Each writes to GATT and then blocks on mLock until the GATT callbacks fill in
 * mResponse, mErrorState or counters and call notifyOnGoing. Every operation requires
 * mConnectionState to be -3, the state the logs call connected and ready, and most call resetState
 * first. Outcomes of sendData, sendFile, requestData and sendCommand go out as local broadcasts
 * that mReceiver turns into BbcpManagerCallbacks calls, so setGattCallbacks must be called before
 * these operations.
 */
package com.norrono.bbcp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norrono.ncs.ExtensionData;
import com.norrono.nordic.dfu.AbortedException;
import com.norrono.nordic.dfu.DeviceDisconnectedException;

import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Builds on BleManager's shared connection state, mLock, mErrorState, mAborted and mAsyncHandler.
 * The blocking operation methods and the GATT callbacks communicate only through these fields and
 * the fields below.
 */
public class BbcpManager extends BleManager {
    /**
     * The progress broadcast carries an int percentage from 0 to 100 under the EXTRA_DATA key that
     * mReceiver reads.
     */
    public final static String BROADCAST_PROGRESS = "com.brytonsport.bbcp.BROADCAST_PROGRESS";
    /**
     * The result broadcast carries the operation's error number, 0 on success, under the same
     * extra key; mReceiver clears mCommand when it arrives.
     */
    public final static String BROADCAST_RESULT = "com.brytonsport.bbcp.BROADCAST_ERROR";

    /**
     * Bounds each single wait on mLock. The wait loops restart the wait after every wake-up, so a
     * whole operation can take much longer than this.
     */
    public final static long TIMEOUT_MS = 5000L;
    /**
     * Delay in milliseconds before a queued WriteRunnable writes the next packet on the handler
     * thread.
     */
    public final static int PACKAGE_SENT_INTERVAL = 10;

    @SuppressWarnings("unused")
    public final static UUID BBCP_DATA_SERVICE_UUID = new UUID(4993760298828694925L, -7259066960687485054L);
    public final static UUID BBCP_DATA_UUID = new UUID(4993741607131022733L, -7259066960687485054L);
    /**
     * Service that holds both the control point and packet characteristics returned by
     * getServicePoints.
     */
    public final static UUID BBCP_SERVICE_UUID = new UUID(4993778990526367117L, -7259066960687485054L);
    public final static UUID BBCP_CONTROL_POINT_UUID = new UUID(4993685532038006157L, -7259066960687485054L);
    public final static UUID BBCP_PACKET_UUID = new UUID(4993666840340333965L, -7259066960687485054L);
    /**
     * Descriptor written by setCharacteristicNotification and recognised again in
     * onDescriptorWrite to update mNotificationsEnabled.
     */
    public final static UUID CLIENT_CHARACTERISTIC_CONFIG = new UUID(45088566677504L, -9223371485494954757L);

    /**
     * Service and characteristic looked up by getNotificationServicePoint and written attribute by
     * attribute in writeAttribute.
     */
    public final static UUID BNCS_DATA_SERVICE_UUID = new UUID(4993778844497479053L, -7259066960687485054L);
    public final static UUID BNCS_PACKET_UUID = new UUID(4993704223735678349L, -7259066960687485054L);

    /**
     * Watchdog for the read path, posted 3000 ms after this side writes a continue ACK. If it
     * runs, it records the timeout code 273 and wakes the waiter, whose loop then stops on the
     * non-zero error. _handleCommandWrite removes it once the ACK write is confirmed, and
     * _handleDataReceived removes it when data arrives before that confirmation.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            loge("wait and no data is coming");
            mErrorState = 273;
            notifyOnGoing();
        }
    };

    /**
     * A single shared instance, so calling write again before a posted run executes replaces the
     * pending gatt, characteristic and buffer.
     */
    public WriteRunnable mWriteRunnable = new WriteRunnable();

    /**
     * Lets a packet write be posted to mAsyncHandler with a delay instead of being written from
     * inside the GATT callback that triggered it.
     */
    public class WriteRunnable implements Runnable {

        public byte[] mBuffer;
        public BluetoothGatt mGatt;
        public BluetoothGattCharacteristic mCharacteristic;

        @Override
        public void run() {
            // writePackage also counts the packet in mPacketsTransfered and mPacketsSinceAck when
            // it runs.
            writePackage(mGatt, mCharacteristic, mBuffer);
        }

        /**
         * Only stores the target and buffer; the caller must still post this runnable for anything
         * to be written.
         */
        public void write(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] buffer) {
            mGatt = gatt;
            mCharacteristic = characteristic;
            mBuffer = buffer;
        }
    }
    /**
     * Non-null while a notification is being sent; writeAttribute sets it back to null after the
     * last attribute, and that is what ends sendNotification's wait.
     */
    public ExtensionData mExtensionData;            ///< @brief current notification data
    /**
     * Set by the read path when the end fragment arrives or the read fails, and cleared by
     * writeCommand. Once it is true, _handleDataReceived ignores further fragments.
     */
    public volatile boolean mRequestCompleted;
    /**
     * Chooses which callback mReceiver calls for a result: onDataReceived when true, onDataSend
     * when false.
     */
    public boolean mRead;
    /**
     * Taken from the start fragment and handed to onDataReceived with mData when a read succeeds.
     */
    public byte[] mExtraData;
    /**
     * Read path only: true from the moment this side writes a continue ACK until
     * _handleCommandWrite sees that write complete.
     */
    public boolean mAckExpected;
    /**
     * Announced by the start fragment when reading, or taken from the input stream when writing;
     * progress is mPacketsTransfered * 100 / mDataPackets.
     */
    public short mDataPackets;             ///< Total number of data packages in DATA phase
    public volatile short mPacketsTransfered;                   ///< Total number of data packages exchanged in DATA phase
    /**
     * Set only by notifyOnGoing and cleared right before each wait, so a waiter can tell a wake-up
     * from a timeout after wait returns.
     */
    public volatile boolean mNotified = false;
    public volatile int mPacketsSinceAck;           ///< Number of packages exchanged since last send of ACK command
    public int mBncsAttrIndex;                                   ///< @brief Index of attribute being sent
    /**
     * Updated from the written CCCD value in onDescriptorWrite; setCharacteristicNotification
     * waits until it equals the requested state.
     */
    public volatile boolean mNotificationsEnabled;
    public BbcpCommand mCommand;            ///< Command packet
    public BbcpCommand mResponse;           ///< Response packet
    public BbcpCommand mAbortedCommand;     ///< Command to be sent in case of aborted action
    public BbcpManagerCallbacks mCallbacks;

    /**
     * Holds the outgoing buffer in sendData, the reassembly buffer during a read, or the response
     * payload in bind and sendCommand. A read sets it to null when it fails.
     */
    public byte[] mData;

    /**
     * Supplies packets on the write path. mark at each window start and rewind on timeout let a
     * window be sent again.
     */
    public BbcpInputStream mInputStream = null;
    /**
     * 0 means no intermediate acknowledgments. Otherwise an ACK is exchanged after every this many
     * packets, counted in mPacketsSinceAck.
     */
    public short mNumberOfPacketsForAck = 0;           ///< Number of packets to exchange between acknowledgments

    public static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Prints each byte as two upper-case hex digits and puts '-' between bytes, so the result has
     * 3n-1 characters. For example {0x0A, (byte) 0xFF} gives "0A-FF". Math.max keeps an empty
     * array at length 0, which gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[Math.max(bytes.length * 3 - 1, 0)];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 3] = hexArray[v >>> 4];
            hexChars[j * 3 + 1] = hexArray[v & 0x0F];
            if (j != bytes.length - 1) hexChars[j*3+2] = '-';
        }
        return new String(hexChars);
    }
    /**
     * Starts a dedicated HandlerThread so that mAsyncHandler can run delayed packet writes and the
     * read watchdog off the GATT callback thread.
     */
    public BbcpManager() {
        TAG = "BbcpManager";

        HandlerThread handlerThread = new HandlerThread("BbcpManager");
        handlerThread.start();
        mAsyncLooper = handlerThread.getLooper();
        mAsyncHandler = new Handler(mAsyncLooper);
    }

    /**
     * Passed to _connect by connect; every event below first checks that the connection is in
     * state -3.
     */
    public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            _handleConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            _handleServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            // Events that arrive outside the ready state are dropped without waking any waiter.
            if (mConnectionState != -3)
                return;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                final UUID uuid = descriptor.getUuid();
                if (CLIENT_CHARACTERISTIC_CONFIG.equals(uuid)) {
                    // ENABLE_NOTIFICATION_VALUE starts with 0x01 and DISABLE_NOTIFICATION_VALUE
                    // with 0x00, so this flag ends up matching the state that was just written.
                    mNotificationsEnabled = descriptor.getValue()[0] == 0x01;
                }
            }
            else {
                loge("Descriptor write error: " + status);
                // Keeps the GATT status in the low bits and sets bit 0x400; for example, status
                // 0x85 is stored as 0x485. The non-zero value ends the wait loops.
                mErrorState = status | 0x400;
            }
            notifyOnGoing();
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            if (mConnectionState != -3)
                return;

            // Routes write completions by characteristic: control point commands, BBCP data
            // packets, or notification attributes.
            if (BBCP_CONTROL_POINT_UUID.equals(characteristic.getUuid())) {
                _handleCommandWrite(gatt, characteristic, status);
            } else if (BBCP_PACKET_UUID.equals(characteristic.getUuid())) {
                _handleDataWrite(gatt, characteristic, status);
            } else if (BNCS_PACKET_UUID.equals(characteristic.getUuid())) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // On success the index moves to the next attribute and it is written at once,
                    // so attributes go out one per completed write.
                    mBncsAttrIndex++;
                    writeAttribute(gatt, characteristic);
                }
                else {
                    loge("write notification failed:" + status);
                    // Clearing mExtensionData ends sendNotification's wait loop, and resetting the
                    // index prepares for the next notification.
                    mExtensionData  = null;
                    mBncsAttrIndex = 0;
                }
                notifyOnGoing();

            }
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            if (mConnectionState != -3)
                return;

            // Control point notifications carry responses and peer ACKs; packet notifications
            // carry incoming data fragments for a read.
            if (BBCP_CONTROL_POINT_UUID.equals(characteristic.getUuid())) {
                _handleRespone(gatt, characteristic);
            } else if (BBCP_PACKET_UUID.equals(characteristic.getUuid())) {
                _handleDataReceived(gatt, characteristic);
            }
        }
    };


    /**
     * Reassembles a read from fragments: type 0 is the start fragment with count, last size and
     * extra data, type 2 is a numbered data fragment, and type 1 is the end fragment with a
     * checksum. Every path that does not return early ends in notifyOnGoing, which keeps
     * requestData's wait loop alive while data flows.
     */
    private void _handleDataReceived(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        logi("receiving data");
        // After the read has finished or failed, stray fragments must not touch mData or the
        // counters.
        if (mRequestCompleted) {
            return;
        }

        final byte[] packet = characteristic.getValue();

        logi("Value:" + bytesToHex(packet));
        BbcpData data;
        try {
            // The second argument is true when the count received so far equals the announced
            // count; before a start fragment both are 0, so it is true then as well.
            data = BbcpData.createFragment(packet,
                    mPacketsTransfered == mDataPackets);

            // Counts every fragment of any type toward the ACK window, including the start
            // fragment.
            ++mPacketsSinceAck;
            if (data.getType() == 0) {
                final BbcpDataStartFragment fragment = (BbcpDataStartFragment) data;
                mDataPackets = fragment.getFragmentCount();
                mPacketsTransfered = 0;
                mExtraData = fragment.getExtraData();
                // Every data fragment except the last carries 18 bytes. For example, 3 fragments
                // with a last size of 5 need 5 + 18*2 = 41 bytes. A count of 0 with a last size of
                // 5 gives -13, and 1 fragment with a last size of 0 gives 0; both are rejected
                // below.
                int dataSize = fragment.getLastFragmentSize() + 18 * (mDataPackets - 1);

                if (dataSize <= 0) {
                    throw new BbcpValidationException("wrong data length");
                }

                mData = new byte[dataSize];
                logi("receiving start fragment: total count="
                        + mDataPackets + ", last size=" + fragment.getLastFragmentSize());
            } else if (data.getType() == 2) {
                logi("receiving data fragment: seqNo=" + data.getSeqNo());

                // A data fragment with no buffer means the start fragment was lost, so the read
                // ends with 266.
                if (mData == null) {
                    // no start fragment was received before this data fragment
                    mRequestCompleted = true;
                    mErrorState = 266;
                } // check sequence number, sequence number start from 1
                else if (data.getSeqNo() == mPacketsTransfered + 1) {
                    // The offset is derived from the count: sequence 3 arrives when 2 fragments
                    // are stored, so its payload goes to offset 36.
                    byte[] payload = data.getPayload();
                    logi("mData length=" + mData.length + ",payload length=" + payload.length);
                    logi("mPacketsSinceAck=" + mPacketsSinceAck);
                    // Rejects a payload that would run past the buffer announced by the start
                    // fragment; the catch below turns this into 264.
                    if ((mPacketsTransfered ) * 18 + payload.length
                            > mData.length) {
                        throw new BbcpValidationException("wrong size of data fragment");
                    }

                    System.arraycopy(payload, 0, mData, (mPacketsTransfered) * 18,
                            payload.length);

                    // Progress is sent before the counter is incremented, so it lags by one
                    // fragment; the first of 4 fragments reports 0%.
                    updateReadProgressNotification();

                    // increase packages transfered count
                    mPacketsTransfered++;

                    // check number of packages received since last sent of acknowledgment

                    if (mAckExpected && mPacketsSinceAck > 0) {
                        // Data arrived while this side's ACK write was still unconfirmed, so the
                        // watchdog is cancelled and the window restarts with this fragment as
                        // number 1.
                        loge("something strange happen, receive data before onCharacteristicWrite");
                        mAsyncHandler.removeCallbacks(mRunnable);
                        mPacketsSinceAck = 1; // count current received packet
                    }

                    // An ACK is due when the window reaches mNumberOfPacketsForAck; with 0 it is
                    // never due.
                    mAckExpected = (mNumberOfPacketsForAck > 0) &&
                            mPacketsSinceAck == mNumberOfPacketsForAck ;

                    if (mAckExpected) {
                        BluetoothGattCharacteristic characteristic1 = mBluetoothGatt.getService
                                (BBCP_SERVICE_UUID).getCharacteristic(BBCP_CONTROL_POINT_UUID);

                        // if need to abort this reading, should send
                        if (mAbortedCommand != null) {
                            // A pending abort is sent in place of the ACK. _handleCommandWrite
                            // then sets 263 when the write completes, and requestData reports the
                            // abort.
                            logi("send ACK to abort");
                            writeCommand(mBluetoothGatt, characteristic1  , mAbortedCommand);
                            mAborted = true;

                        } else {
                            logi("send ACK to continue");
                            // Status 6 is the same status that _handleRespone treats as a request
                            // for more data. The watchdog is rearmed for 3 seconds after each ACK.
                            BbcpCommand command = BbcpCommand.createAckCommand(mCommand.getId(),
                                    mCommand.getSeqNo(), (byte) 6);
                            writeCommand(mBluetoothGatt, characteristic1, command);
                            mAsyncHandler.removeCallbacks(mRunnable);
                            mAsyncHandler.postDelayed(mRunnable, 3000L);
                        }
                    }
                } else {
                    // in case of sequence number is wrong, finish process
                    mRequestCompleted = true;
                    mData = null;
                    mErrorState = 266;
                }
            } else if (data.getType() == 1) {
                logi("receiving end fragment");
                // The end fragment's payload is compared with the checksum computed over the
                // assembled mData. A mismatch discards the data and reports 265.
                mRequestCompleted = true;
                if (matchCrc(mData, data.getPayload())) {
                    mErrorState = 0;
                } else {
                    mData = null;
                    mErrorState = 265;
                }


                // update complete
                updateReadProgressNotification();
            }
        } catch (BbcpValidationException bbcpValidationException) {
            loge("BbcpValidationException: " + bbcpValidationException.getMessage());
            // Validation failures end the read, discard the data and set 264.
            mRequestCompleted = true;
            mData = null;
            mErrorState = 264;
        } catch (BbcpException e) {
            logi("bbcp error: " + e.getMessage());
            // mRequestCompleted is left unchanged here; a waiting loop still stops because it also
            // ends on a non-zero mErrorState.
            mErrorState = e.getErrorNumber();

        } catch (DeviceDisconnectedException e) {
            mErrorState = 256;
        }
        // Wakes the thread blocked in requestData so it can check completion, errors and
        // connection state again.
        notifyOnGoing();

    }

    /** @if DOXYGEN_BR_TAGS
     * @brief Updates the operation progress
     * @detail
     * @endif
     */
    private void updateReadProgressNotification() {

        int progress = 0;
        if (mDataPackets != 0) {
            progress = (int) (mPacketsTransfered * 100.0f / mDataPackets);
        }
        sendProgressBroadcast(progress, BROADCAST_PROGRESS);
    }

    /** @if DOXYGEN_INTERNAL
     * Matches the CRC received from remote device with locally computed value
     * @param data {byte[]} Data fragment
     * @param crc {byte[]} CRC received from remote device
     * @return {boolean} Returns true if both values matches
     * @endif
     */
    private boolean matchCrc(byte[] data, final byte[] crc) {
        final byte[] dataCrc = BbcpData.getChecksum(data);
        logi("crc=" + BleManager.toHexString(crc));
        logi("dataCrc=" + BleManager.toHexString(dataCrc));
        if ( crc.length == dataCrc.length) {
            for (int i=0; i<crc.length; i++) {
                if(crc[i] != dataCrc[i])
                    return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Write-path pump: each completed data write queues the next packet until the ACK window is
     * full or the stream returns null at the end. When the window is full it stops and waits for
     * the peer's ACK, which _handleRespone handles.
     */
    private void _handleDataWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                  int status) {
        // Once an abort command has been sent, no more data packets are queued.
        if (mAborted) {
            return;
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Uses the counter that writePackage incremented, not the read-path mAckExpected
            // field. With a window of 4, the completion of the 4th write finds the count at 4 and
            // stops the pump.
            boolean ackExpected = (mNumberOfPacketsForAck > 0) &&
                    mPacketsSinceAck == mNumberOfPacketsForAck ;
            if (!ackExpected) {
                try {
                    // continue if acknowledgment is not expected at the moment
                    byte[] packet = mInputStream.readPackage();

                    // check for EOF
                    if (packet == null) {
                        logi("package data sent completely");
                    } else {
                        mWriteRunnable.write(mBluetoothGatt, characteristic, packet);
                        // Posted with a short delay so that the next write is issued from the
                        // handler thread and not from inside this callback.
                        mAsyncHandler.postDelayed(mWriteRunnable, PACKAGE_SENT_INTERVAL);
                    }
                } catch (BbcpValidationException bbcpValidationException) {
                    loge(bbcpValidationException.getMessage());
                    mErrorState = 264;
                }
                // Reports progress after every completed write, including the last one.
                updateWriteProgressNotification();
            } else {
                logi("wait for ACK");
            }
        } else {
            loge("Characteristic write error: " + status);
            // Same GATT status encoding as in onDescriptorWrite, so the waiter stops with this
            // error.
            mErrorState = status | 0x400;
        }
        notifyOnGoing();
    }

    /** @if DOXYGEN_BR_TAGS
     * @brief Updates the operation progress
     * @detail
     * @endif
     */
    private void updateWriteProgressNotification() {
        int progress = 0;
        if (mDataPackets != 0) {
            progress = (int) (mPacketsTransfered * 100.0f / mDataPackets);
        }
        sendProgressBroadcast(progress, BROADCAST_PROGRESS);
    }

    /**
     * Handles control point notifications. A type 2 response with status 6 is the peer asking for
     * the next window; any other packet is stored as mResponse for readResponse. When
     * mNumberOfPacketsForAck is 0, a status 6 ACK is neither stored nor answered.
     */
    private void _handleRespone(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic) {
        final byte[] value = characteristic.getValue();
        logi("handling response: " + BleManager.toHexString(value));
        BbcpCommand response = new BbcpCommand();
        try {
            response.unpack(value);

            // if aborted, or current number of packages received is equal with number requested
            // time to acknowledge
            if (response.getType() == 2 &&
                    response.getStatusCode() == 6) {

                // only continue to send data when ACK is requested
                if (mNumberOfPacketsForAck > 0) {
                    // before sending ACK, check if there is another action need to be performed.
                    // if so, send the action command instead of ACK
                    if (mAbortedCommand != null) {
                        // An abort requested by abortTask replaces the next window;
                        // _handleDataWrite stops pumping once mAborted is true.
                        logi("send abort action");
                        writeCommand(mBluetoothGatt, characteristic, mAbortedCommand);
                        mAborted = true;
                    } else if (mNumberOfPacketsForAck > 0 &&
                            mPacketsSinceAck == mNumberOfPacketsForAck) {
                        // in case of there is no action should be performed, continue to send data
                        // reset the received packets count
                        mPacketsSinceAck = 0;
                        // mark stream for possible re-transmission
                        mInputStream.mark();
                        // init data transmission
                        final byte[] packet = mInputStream.readPackage();
                        // The peer asked for more data but the stream is exhausted, so the catch
                        // below reports 265.
                        if (packet == null) {
                            final String error = "package data failed";
                            loge(error);
                            throw new BbcpException(error, 265);
                        } else {
                            logi("sending data after ACK");

                            final BluetoothGattCharacteristic packetCharacteristic =
                                    mBluetoothGatt.getService(BBCP_SERVICE_UUID)
                                            .getCharacteristic(BBCP_PACKET_UUID);

                            // The first packet of a new window is written directly;
                            // _handleDataWrite queues the rest as each write completes.
                            writePackage(mBluetoothGatt, packetCharacteristic, packet);
                        }

                    } else {
                        // An ACK that arrives before the window is full is only logged.
                        loge("receive ACK at wrong time");
                    }
                }
            } else {
                // Setting mResponse is what ends readResponse's wait loop.
                mResponse = response;
            }

        } catch (BbcpValidationException pe) {
            mErrorState = 264;
        } catch (BbcpException e) {
            logi("error:" + e.getMessage());
            mErrorState = e.getErrorNumber();
        } catch (DeviceDisconnectedException se) {
            // A disconnect is reported with the shared code 256 that the public methods also use
            // for a missing connection.
            mErrorState = 256;
        }
        notifyOnGoing();
    }

    /**
     * @if DOXYGEN_INTERNAL
     * Writes the prepared package data to the given characteristic and counts it as transferred.
     * @param gatt GATT protocol object
     * @param characteristic characteristic to write to
     * @param packet Packet to be sent
     * @endif
     */
    private void writePackage(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] packet) {
        // send another package and continue
        logi("write package: " + BleManager.toHexString(packet));
        mPacketsTransfered++;
        mPacketsSinceAck++;
        characteristic.setValue(packet);
        gatt.writeCharacteristic(characteristic);
    }

    /**
     * @if DOXYGEN_INTERNAL
     * Sends the BBCP command to the Control Point. This method does not read the response, nor wait for it.
     * @param gatt GATT protocol object
     * @param command command to be sent to remote device
     * @endif
     */
    private void writeCommand(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, BbcpCommand command) throws BbcpException, DeviceDisconnectedException, BbcpValidationException {
        final byte[] value = command.pack();
        mRequestCompleted = false;
        mResponse = null;
        logi("write command: value=" + BleManager.toHexString(value));
        characteristic.setValue(value);
        gatt.writeCharacteristic(characteristic);
    }

    /**
     * Sends a user-address command with the first argument 1 and waits for the matching response,
     * keeping its payload in mData. It returns mErrorState directly and sends no result broadcast.
     */
    public int bind(String address) {
        if (mConnectionState != -3) {
            loge("not in connected and ready");
            mErrorState = 256;
            return  mErrorState;
        }

        resetState();

        logi("get service points");
        // Points are control point then packet characteristic; only the control point is used
        // here.
        final BluetoothGattCharacteristic[] points = getServicePoints();

        if (points == null) {
            loge("Device has no required service");
            return mErrorState;
        }

        BluetoothGattCharacteristic controlPoint = points[0];

        logi("write user address: " + address);
        mRead = true;

        try {

            // Notifications must be enabled before the command is written, otherwise the response
            // notification would not reach _handleRespone.
            setCharacteristicNotification(mBluetoothGatt, controlPoint, true);

            logi("Sending command");
            mCommand = BbcpCommand.createUserAddressCommand((byte) 1, address);
            writeCommand(mBluetoothGatt, controlPoint, mCommand);
            logi("waiting response");
            final BbcpCommand response = readResponse();

            logi("response is received");

            // A valid response echoes the command's id and sequence number and has type 1.
            if (response.getId() != mCommand.getId()
                    || response.getSeqNo() != mCommand.getSeqNo() ||
                    response.getType() != 1) // packet is not a response.
            {
                return  mErrorState;
            }

            mData = response.getPayload();

            // A first payload byte of 2 is only logged; the returned value does not depend on it.
            if (mData.length > 0 && mData[0] == 2) {
                logi("bind successfully");
            }

        } catch (BbcpException | DeviceDisconnectedException exception) {
            // BbcpException carries its own code; for a disconnect the current mErrorState is
            // returned.
            if (exception instanceof BbcpException) mErrorState = ((BbcpException) exception).getErrorNumber();
            return  mErrorState;
        } catch (AbortedException e) {
            return  mErrorState;
        } catch (BbcpValidationException e) {
            return  mErrorState;
        }

        return  mErrorState;
    }

    /**
     * @if DOXYGEN_INTERNAL
     * Returns the Control Point (index 0) and Data Point (index 1) characteristics
     * or null if the service was not found on the peer device.
     * @endif
     */
    public BluetoothGattCharacteristic[] getServicePoints() {
        final BluetoothGattService bbcpService = mBluetoothGatt.getService(BBCP_SERVICE_UUID);
        if (bbcpService == null) {
            return null;
        }

        BluetoothGattCharacteristic points[] = new BluetoothGattCharacteristic[2];
        int i = 0;

        points[i++] = bbcpService.getCharacteristic(BBCP_CONTROL_POINT_UUID);
        points[i] = bbcpService.getCharacteristic(BBCP_PACKET_UUID);

        return points;
    }

    /**
     * Returns null when the notification service is absent, which sendNotification treats as
     * failure.
     */
    public BluetoothGattCharacteristic getNotificationServicePoint() {
        final BluetoothGattService bncsService = mBluetoothGatt.getService(BNCS_DATA_SERVICE_UUID);
        if (bncsService == null) {
            return null;
        }

        return  bncsService.getCharacteristic(BNCS_PACKET_UUID);
    }

    /**
     * @if DOXYGEN_INTERNAL
     * Enables or disables notifications of the given characteristic by writing its CCCD.
     * Sets the <code><b>error</b></code> variable if write failed.
     *
     * @param gatt GATT protocol object
     * @throws DeviceDisconnectedException
     * @throws BbcpException
     * @endif
     */
    private void setCharacteristicNotification(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final boolean enable) throws BbcpException, DeviceDisconnectedException {
        if (mConnectionState != -3) {
            throw new DeviceDisconnectedException("Unable to set notifications state",
                    mConnectionState);
        }
        mErrorState = 0;
        // Cleared first so that an earlier descriptor result cannot satisfy the loop below.
        mNotificationsEnabled = false;
        logi((enable ? "Enabling " : "Disabling") + " notifications...");
        gatt.setCharacteristicNotification(characteristic, enable);
        final BluetoothGattDescriptor ccc = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        ccc.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

        gatt.writeDescriptor(ccc);
        int count = 1; // the descriptor write is repeated once on timeout
        try {
            synchronized (mLock) {
                while (mNotificationsEnabled != enable && mConnectionState == -3 &&
                        mErrorState == 0) {
                    mNotified = false;
                    mLock.wait(TIMEOUT_MS);

                    // mNotified can be set by any callback that calls notifyOnGoing, so the loop
                    // condition is checked again and not trusted on its own.
                    if (mNotified) {
                        // got a valid notified
                        continue;
                    } else if (count > 0) {
                        // wait for valid notification failed
                        gatt.setCharacteristicNotification(characteristic, enable);
                        final BluetoothGattDescriptor descriptor =
                                characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                        count--;
                    } else {
                        // still no valid notification returned, finish process
                        break;
                    }

                }
            }
        } catch (final InterruptedException e) {
            // An interruption only logs; the checks below still decide the outcome from the shared
            // state.
            loge("Sleeping interrupted", e);
        }
        if (mErrorState != 0) {
            throw new BbcpException("Unable to set notifications state", mErrorState);
        }
        if (mConnectionState != -3) {
            throw new DeviceDisconnectedException("Unable to set notifications state", mConnectionState);
        }

        if (!mNotified) {
            logi("writeDescriptor timeout");
            throw new BbcpException("writeDescriptor timeout", 272);
        }

    }

    /**
     * Resets the state of BBCP.
     */
    private void resetState() {
        mPacketsSinceAck = 0;
        mAborted = false;
        mAbortedCommand = null;
        mErrorState = 0;
        mPacketsTransfered = 0;
        mDataPackets = 0;
        mData = null;
        mRequestCompleted = false;
        mAckExpected = false;
    }

    /**
     * Notifies about finished operation (success or not) using the mLock object.
     */
    private void notifyOnGoing() {
        synchronized (mLock) {
            mNotified = true;
            mLock.notifyAll();
        }
    }

    /**
     * @if DOXYGEN_INTERNAL
     * Waits for the response.
     * @return BBCP response
     * @throws DeviceDisconnectedException
     * @throws BbcpException
     * @throws AbortedException
     * @endif
     */
    private BbcpCommand readResponse() throws DeviceDisconnectedException, BbcpException, AbortedException {
        // Disable error state
        mErrorState = 0;
        try {
            synchronized (mLock) {
                while (mResponse == null && mConnectionState == -3
                        && mErrorState == 0) {
                    mNotified = false;
                    mLock.wait(TIMEOUT_MS);
                    if (mNotified) {
                        // got a valid notified
                        continue;
                    } else {
                        // wait for valid notification failed
                        break;
                    }
                }
            }
        } catch (final InterruptedException e) {
            loge("Sleeping interrupted", e);
            // An interruption is reported with 276 by the error check below.
            mErrorState = 276;
        }
        if (mAborted) {
            throw new AbortedException();
        }
        if (mErrorState != 0) {
            throw new BbcpException("read response error=", mErrorState);
        }
        if (mConnectionState != -3) {
            throw new DeviceDisconnectedException("Unable to read response", mConnectionState);
        }
        if (!mNotified) {
            mErrorState = 273;
            logi("readResponse: wait for response timeout");
            throw new BbcpException("wait for response timeout", mErrorState);
        }
        return mResponse;
    }


    /**
     * Registers mReceiver for both actions with LocalBroadcastManager; without this, results never
     * reach the callbacks.
     */
    public void setGattCallbacks(BbcpManagerCallbacks callbacks, Context context) {
        mCallbacks = callbacks;
        mContext = context;
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, makeIntentFilter());
    }


    /**
     * Write path for an in-memory buffer; it blocks in _sendData until the peer confirms or an
     * error occurs and reports through a result broadcast. mCommand is set before the connection
     * check because mReceiver ignores broadcasts while mCommand is null, so even the 256 result is
     * delivered.
     */
    public void sendData(final BbcpCommand command, final byte[] data,
                          final short numPacketsForAck) {
        mRead = false;
        mCommand = command;
        if (mConnectionState != -3) {
            sendResultBroadcast(256, BROADCAST_RESULT);
            return;
        }
        resetState();
        mNumberOfPacketsForAck = numPacketsForAck;

        mData = data;
        // The stream splits mData into packets framed for mCommand; _sendData, _handleDataWrite
        // and _handleRespone read from it.
        mInputStream = new BbcpDataInputStream(mData, mCommand);

        _sendData();
    }


    /**
     * With a window of 0 the peer is never asked to acknowledge intermediate windows.
     */
    public void sendData(BbcpCommand command, byte[] data) {
        sendData(command, data, (short) 0);
    }


    /**
     * Same as sendData, but packets come from the file at filepath, labelled with dataType. The
     * stream is closed only after _sendData returns, which happens when the transfer has finished
     * or failed.
     */
    public void sendFile(BbcpCommand command, String filepath, byte[] dataType,
                         short numPacketsForAck) {
        mRead = false;
        mCommand = command;
        if (mConnectionState != -3) {
            sendResultBroadcast(256, BROADCAST_RESULT);
            return;
        }

        resetState();
        mNumberOfPacketsForAck = numPacketsForAck;
        mInputStream = new BbcpFileInputStream(filepath,mCommand , dataType);

        _sendData();

        mInputStream.close();
    }

    /**
     * Write sequence: enable control point notifications, send the command and expect a type 1
     * response with status 2, send an ACK with the window size, then stream packets. It loops on
     * readResponse until a type 2 response with status 3 arrives. Timeouts resend the current
     * window from the stream mark. Every exception is turned into a result broadcast.
     */
    private void _sendData() {
        try {
            final BluetoothGattCharacteristic[] points = getServicePoints();

            if (points == null) {

                String errormessage = "Device has no required service";
                loge(errormessage);
                throw new BbcpException(errormessage, 262);
            }

            BluetoothGattCharacteristic controlPoint = points[0];

            BluetoothGattCharacteristic dataPoint = points[1];

            // 1. enable notifications for Control Point
            logi("enable notifications for control point");
            setCharacteristicNotification(mBluetoothGatt, controlPoint, true);

            // 2. Write Action CMD to Control Point
            logi("Sending command");
            writeCommand(mBluetoothGatt, controlPoint, mCommand);

            // wait for response
            logi("Waiting for response");
            BbcpCommand response = readResponse();

            // read response

            if (response.getId() != mCommand.getId()
                    || response.getSeqNo() != mCommand.getSeqNo() ||
                    response.getType() != 1) // packet is not a response.
            {
                String msg = "packet is not response";
                loge(msg);
                throw new BbcpException(msg, 271);
            }

            // process error checking.
            if (response.getStatusCode() != 2) {
                // we got an error.
                throw new RemoteBbcpException("Sending data failed", 0x200 |
                        response.getStatusCode());
            }

            // reset mResponse for next action
            mResponse = null;

            // 3. prepare ACK CMD(action = ACK)

            logi("sending Action command");
            // The window size goes as the ACK's third argument, where the read path uses 3 or the
            // window size.
            BbcpCommand ackCmd = BbcpCommand.createAckCommand(mCommand.getId(),mCommand.getSeqNo(),
                    mNumberOfPacketsForAck);

            writeCommand(mBluetoothGatt,controlPoint,ackCmd);
            // make sure the ack command send success.
            // make sure notified variable have reset
            synchronized (mLock) {
                mNotified = false;
                mLock.wait(TIMEOUT_MS);
            }
            if (!mNotified) {
                String msg = "write action command timeout";
                logi(msg);
                throw new BbcpException(msg, 273);
            }
            // 4.Prepare the data before sending it

            final byte[] packet = mInputStream.readPackage();
            if (packet == null) {
                final String error = "package data failed";
                loge(error);
                throw new BbcpException(error, 265);
            }

            final String fragmentCount = String.format("sending data packages: count=%d, last fragment size=%d",
                    mInputStream.getDataFragmentCount(),
                    mInputStream.getLastDataFragmentSize());

            logi(fragmentCount);
            // Counters restart for the data phase; progress is measured against the stream's
            // fragment count.
            mPacketsTransfered = 0;
            mDataPackets = mInputStream.getDataFragmentCount();

            // 5.send the data to the Data Characteristic

            // 5.1 Write the prepared packet to the buffer
            writePackage(mBluetoothGatt, dataPoint, packet);

            // 6. read response from control point

            short nextPointer = 0;
            int count = 0;
            int resendTime = 2;

            logi("wait for action response");

            // Each pass waits for the final response; a 273 timeout rolls the counters back and
            // resends the current window from the stream mark.
            while (true) {
                try {
                    response = readResponse();
                } catch (BbcpException e) {
                    if (e.getErrorNumber() == 273) {
                        // re-transfer data 2 times if the second is unsent or unconfirmed
                        // unlimited times re-transfer if first time is unsent or unconfirmed
                        if (mPacketsTransfered > mNumberOfPacketsForAck + nextPointer) {
                            // something new transferred without failure
                            count = 0;
                        }

                        if (count != resendTime) {
                            // Removes the unconfirmed packets from the count: 10 transferred with
                            // 2 since the last ACK gives 8. The first retry records 8 as
                            // nextPointer.
                            mPacketsTransfered -= mPacketsSinceAck;
                            if (count == 0) {
                                nextPointer = mPacketsTransfered;
                            }
                            count++;
                            mErrorState = 0;
                            mPacketsSinceAck = 0;
                            // if unsent or unconfirmed, then try resend to remote
                            loge("re-send the packages from " + mPacketsTransfered);
                            // Rewinds to the mark set at the last window start in _handleRespone
                            // and queues that window's first packet; _handleDataWrite sends the
                            // rest.
                            mInputStream.rewind();
                            byte[] reSendData = mInputStream.readPackage();
                            mWriteRunnable.write(mBluetoothGatt, dataPoint, reSendData);
                            mAsyncHandler.postDelayed(mWriteRunnable,PACKAGE_SENT_INTERVAL);


                            // continue, let while jump to the beginning again
                            continue;
                        }
                    }
                }  // end of catch

                if (response == null) {
                    loge("null response");
                    throw new BbcpException("null response", 271);
                }

                // The closing packet must be an ACK (type 2) for the same command id and sequence
                // number.
                if (response.getId() != mCommand.getId() || response.getSeqNo() != mCommand.getSeqNo()
                        || response.getType() != 2) {
                    String msg = String.format(
                            "packet is wrong action(ACK), cmd id=%d seq=%d, response id=%d seq=%d type=%d",
                            mCommand.getId(), mCommand.getSeqNo(), response.getId(), response.getSeqNo(), response.getType());
                    loge(msg);
                    throw new BbcpException("packet is not action(ACK)", 271);
                }

                // Only status 3 counts as a successful transfer; any other status is reported as
                // 0x200 combined with it.
                if (response.getStatusCode() != 3) {
                    throw new RemoteBbcpException("data invalid", 0x200 |
                            response.getStatusCode());
                }

                sendResultBroadcast(0, BROADCAST_RESULT);
                return;
            }
        } catch (BbcpException e) {
            // Each failure kind maps to its own result code; aborts report mErrorState, which
            // _handleCommandWrite sets to 263.
            sendResultBroadcast(e.getErrorNumber(), BROADCAST_RESULT);
        } catch (AbortedException abortedException) {
            logi("abort send data: errorState=" + mErrorState);
            sendResultBroadcast(mErrorState, BROADCAST_RESULT);
        } catch (DeviceDisconnectedException deviceDisconnectedException) {
            sendResultBroadcast(256, BROADCAST_RESULT);
        } catch (RemoteBbcpException remoteBbcpException) {
            sendResultBroadcast(remoteBbcpException.getErrorNumber(), BROADCAST_RESULT);
        } catch (BbcpValidationException bbcpValidationException) {
            sendResultBroadcast(264, BROADCAST_RESULT);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the two actions sent through sendProgressBroadcast and sendResultBroadcast.
     */
    private IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_PROGRESS);
        intentFilter.addAction(BROADCAST_RESULT);
        return intentFilter;
    }

    /**
     * Turns broadcasts into callbacks. Everything is ignored while mCommand is null, and a result
     * clears mCommand, so progress broadcasts for a finished operation are dropped and abortTask
     * has nothing left to abort.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (mCommand == null) {
                return;
            }
            if (BROADCAST_PROGRESS.equals(action)) {
                int data = intent.getIntExtra("com.brytonsport.bbcp.EXTRA_DATA", 0);
                if (mCallbacks != null) {
                    mCallbacks.onProgressUpdate(data);
                }
            }
            else if(BROADCAST_RESULT.equals(action)) {
                //clear mCommand
                logi("set mCommand null");

                mCommand = null;
                int data = intent.getIntExtra("com.brytonsport.bbcp.EXTRA_DATA", 0);


                // On a successful read the assembled mData and mExtraData are passed on; on any
                // non-zero code both are passed as null.
                if (mRead) {
                    if (data == 0) {
                        logi("onDataReceived is called");
                        if (mCallbacks != null) {
                            mCallbacks.onDataReceived(data, mData, mExtraData);
                        }
                    } else {
                        logi("onDataReceived is called");
                        if (mCallbacks != null) {
                            mCallbacks.onDataReceived(data, null, null);
                        }
                    }
                } else {
                    logi("onDataSend is called");
                    if (mCallbacks != null) {
                        mCallbacks.onDataSend(data);
                    }
                }
            }
        }
    };

    /**
     * Clears the abort and error state, then connects through _connect with this class's GATT
     * callback and receiver. A disconnect during connection closes the GATT object, and the
     * current mErrorState is returned.
     */
    public int connect(Context context, BluetoothDevice mBluetoothDevice) {
        mAborted = false;
        mAbortedCommand = null;
        mErrorState = 0;
        try {
            _connect(context,mBluetoothDevice,mGattCallback,mReceiver);
        } catch (AbortedException abortedException) {

        } catch (DeviceDisconnectedException deviceDisconnectedException) {
            closeBluetoothGatt();
        }
        return mErrorState;
    }

    /**
     * Handles control point write completions. After an abort command has been written it records
     * 263 so the waiting operation reports the abort. After a read-path ACK it cancels the
     * watchdog and restarts the window count, since data is expected next.
     */
    public void _handleCommandWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if(status == BluetoothGatt.GATT_SUCCESS) {
            if (mAborted) {
                logi("finish abort");
                // if aborted, finish process
                mErrorState = 263;
            }
            if (mAckExpected) {
                // in order to rule out of empty acknowledge
                // request received in wrong sequence
                mAsyncHandler.removeCallbacks(mRunnable);

                // cause data will send over the data line, so reset the packet since ack
                mPacketsSinceAck = 0;
                mAckExpected = false;  // clear the flag
            }

        } else {
            loge("Characteristic write error: " + status);
            mErrorState = status | 0x400;
        }
        notifyOnGoing();
    }


    /**
     * With a window of 0 the read asks for no intermediate ACKs.
     */
    public void requestData(final BbcpCommand command) {
        requestData(command, (short) 0);
    }

    /**
     * Read sequence: enable control point notifications, send the command and expect a type 1
     * response. Status 6 finishes at once, status 2 opens the data phase, and any other status is
     * reported as 0x200 combined with it. The data phase enables packet notifications, writes the
     * ACK and waits while _handleDataReceived assembles mData.
     */
    public void requestData(final BbcpCommand command, final short numPacketsForAck) {
        mRead = true;
        // Set before the connection check for the same reason as in sendData: mReceiver drops
        // results while mCommand is null.
        mCommand = command;

        if (mConnectionState != -3) {
            loge("wrong connect state="+mConnectionState);
            sendResultBroadcast(256, BROADCAST_RESULT);
            return;
        }

        resetState();
        mNumberOfPacketsForAck = numPacketsForAck;

        final BluetoothGattCharacteristic[] points = getServicePoints();

        if (points == null) {

            loge("Device has no required service");
            sendResultBroadcast(267, BROADCAST_RESULT);
            return;
        }

        BluetoothGattCharacteristic controlPoint = points[0];

        BluetoothGattCharacteristic dataPoint = points[1];
        try {
            setCharacteristicNotification(mBluetoothGatt, controlPoint, true);

            // 2. Write Action CMD to Control Point
            logi("Sending command");
            writeCommand(mBluetoothGatt, controlPoint, mCommand);

            // wait for response
            logi("wait for response");
            BbcpCommand response = readResponse();

            // read response

            if (response.getId() != mCommand.getId()
                    || response.getSeqNo() != mCommand.getSeqNo() ||
                    response.getType() != 1) // packet is not a response.
            {
                String msg = "packet is not response";
                loge(msg);
                sendResultBroadcast(271, BROADCAST_RESULT);
                return;
            }

            // process error checking.
            if (response.getStatusCode() == 6) {
                // A status 6 response ends the request without data; mReceiver then passes mData,
                // which resetState left null, to onDataReceived.
                mRequestCompleted = true;

                sendResultBroadcast(mErrorState, BROADCAST_RESULT);
            } else if (response.getStatusCode() == 2) {
                // 3. enable indication for DataPoint

                setCharacteristicNotification(mBluetoothGatt, dataPoint, true);

                // 4. prepare ACK CMD(action = ACK)
                logi("sending Action command");

                BbcpCommand ackCmd;

                // Without intermediate ACKs the ACK's third argument is 3; otherwise it is the
                // window size.
                if (mNumberOfPacketsForAck == 0) {
                    ackCmd = BbcpCommand.createAckCommand(mCommand.getId(),mCommand.getSeqNo(),
                            (byte) 3);
                } else {
                    ackCmd = BbcpCommand.createAckCommand(mCommand.getId(),mCommand.getSeqNo(),
                            mNumberOfPacketsForAck);
                }

                writeCommand(mBluetoothGatt, controlPoint, ackCmd);

                // 4.1 wait for ack complete.
                synchronized (mLock) {
                    while (mConnectionState == -3 && !mRequestCompleted
                            && mErrorState == 0) {
                        mNotified = false;
                        mLock.wait(5000);
                        if (mNotified) {
                            // got a valid notified
                            continue;

                        } else {
                            // wait for valid notification failed
                            break;
                        }
                    }
                }

                // Checked first because an abort also leaves mErrorState at 263, which would
                // otherwise be reported through the branches below.
                if (mAborted) {
                    throw new AbortedException();
                }

                if (mRequestCompleted) {
                    sendResultBroadcast(mErrorState, BROADCAST_RESULT);
                } else if (mConnectionState == 0) {
                    throw new DeviceDisconnectedException("unable to write ack command",
                            mConnectionState);
                } else {
                    // The loop ended on a timeout or with an error code.
                    if (!mNotified) {
                        // A silent timeout becomes 273; otherwise mErrorState already holds the
                        // code that stopped the loop.
                        mErrorState = 273;
                    }
                    sendResultBroadcast(mErrorState, BROADCAST_RESULT);
                }
            } else {
                // we got an error.
                throw new RemoteBbcpException("Sending data failed", 0x200 |
                        response.getStatusCode());
            }
        } catch (BbcpException e) {
            // Every failure ends in a result broadcast, so mReceiver can call onDataReceived with
            // null data.
            sendResultBroadcast(e.getErrorNumber(), BROADCAST_RESULT);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (AbortedException abortedException) {
            logi("abort request data, errorno=" + mErrorState);
            sendResultBroadcast(mErrorState, BROADCAST_RESULT);
        } catch (DeviceDisconnectedException deviceDisconnectedException) {
            sendResultBroadcast(256, BROADCAST_RESULT);
        } catch (BbcpValidationException bbcpValidationException) {
            sendResultBroadcast(264, BROADCAST_RESULT);
        } catch (RemoteBbcpException e) {
            sendResultBroadcast(e.getErrorNumber(), BROADCAST_RESULT);
        }
    }

    /**
     * A single command and response exchange with no data phase. The response payload is kept in
     * mData, and because mRead is true the success broadcast makes mReceiver pass it to
     * onDataReceived.
     */
    public void sendCommand(final BbcpCommand command) {
        mRead = true;
        mCommand = command;

        if (mConnectionState != -3) {
            loge("not in connected and ready");
            mErrorState = 256;
            sendResultBroadcast(mErrorState, BROADCAST_RESULT);
            return;
        }


        resetState();


        logi("get service points");
        final BluetoothGattCharacteristic[] points = getServicePoints();

        if (points == null) {

            loge("Device has no required service");
            sendResultBroadcast(267, BROADCAST_RESULT);
            return;
        }

        BluetoothGattCharacteristic controlPoint = points[0];

        BluetoothGattCharacteristic dataPoint = points[1];
        try {
            setCharacteristicNotification(mBluetoothGatt, controlPoint, true);

            // 2. Write Action CMD to Control Point
            logi("Sending command");
            writeCommand(mBluetoothGatt, controlPoint, mCommand);

            // wait for response
            logi("waiting response");
            BbcpCommand response = readResponse();

            // read response
            logi("response is received");

            // The response must echo the command's id and sequence number and have type 1;
            // otherwise 271 is reported.
            if (response.getId() != mCommand.getId()
                    || response.getSeqNo() != mCommand.getSeqNo() ||
                    response.getType() != 1) // packet is not a response.
            {
                String msg = "packet is not response";
                loge(msg);
                sendResultBroadcast(271, BROADCAST_RESULT);
                return;
            }

            mData = response.getPayload();

            sendResultBroadcast(0, BROADCAST_RESULT);
        } catch (BbcpException e) {
            sendResultBroadcast(e.getErrorNumber(), BROADCAST_RESULT);
        } catch (DeviceDisconnectedException deviceDisconnectedException) {
            sendResultBroadcast(256, BROADCAST_RESULT);
        } catch (AbortedException e) {
            logi("aborted exception");
            // An abort is reported as 263 directly, unlike requestData and _sendData, which report
            // mErrorState.
            sendResultBroadcast(263, BROADCAST_RESULT);
        } catch (BbcpValidationException e) {
            sendResultBroadcast(264,BROADCAST_RESULT);
        }
    }

    /**
     * Writes the ExtensionData attributes one per characteristic write, each completion triggering
     * the next, and blocks until writeAttribute clears mExtensionData. Returns false when not
     * ready, when the characteristic is missing, on 5 s of silence, on interruption, on an error
     * code or on disconnection.
     */
    public boolean sendNotification(ExtensionData data) {
        if (mConnectionState != -3) {
            loge("not connected and ready");
            return false;
        }

        BluetoothGattCharacteristic characteristic = getNotificationServicePoint();
        if (characteristic == null) {
            loge("Device has no required service");
            return false;
        }


        // Guards the data and index together against writeAttribute, which reads them under the
        // same monitor.
        synchronized(this) {
            mExtensionData = data;
            mBncsAttrIndex = 0;
        }
        // An empty attribute list clears mExtensionData right here, so the loop below is skipped
        // and true is returned.
        writeAttribute(mBluetoothGatt,characteristic);

        boolean ret = true;
        try {
            synchronized (mLock) {
                while (mExtensionData != null
                        && mConnectionState == -3 &&
                        mErrorState == 0) {
                    mNotified = false;
                    mLock.wait(TIMEOUT_MS);

                    if (mNotified) {
                        // got a valid notified
                        continue;

                    } else {
                        // wait for valid notification failed
                        ret = false;
                        loge("send notification failed, timeout");
                        break;
                    }
                }
            }
        } catch (final InterruptedException e) {
            ret = false;
            loge("Sleeping interrupted", e);
        }

        // An error code is reported in preference to a disconnect.
        if (mErrorState != 0) {
            ret = false;
            loge("send notification failed error code=" + mErrorState);
        } else if (mConnectionState != -3) {
            ret = false;
            loge("send notification failed, disconnected by reomote");

        }

        return ret;
    }

    /**
     * Writes the attribute at mBncsAttrIndex, packed with the category id. Past the last
     * attribute, identifier and value stay empty and the data is cleared, which ends
     * sendNotification's wait. An attribute whose identifier and value are both empty also ends
     * the sequence. For example, 3 attributes go out as indices 0 to 2, and index 3 clears the
     * data.
     */
    private void writeAttribute(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {

        String identifier = "";
        String value = "";

        synchronized (this) {
            List<Pair<String, String>> attributes = mExtensionData.attributes();
            if (mBncsAttrIndex < attributes.size()) {
                identifier = attributes.get(mBncsAttrIndex).first;
                value = attributes.get(mBncsAttrIndex).second;
            }
        }

        // No wake-up is needed here; the onCharacteristicWrite branch that called this method
        // calls notifyOnGoing afterwards.
        if (identifier.equals("") && value.equals("")) {
            mExtensionData = null;
            mBncsAttrIndex = 0;
            return;
        }

        BbcpNotification notification = new BbcpNotification(
                mExtensionData.categoryID().value(),
                identifier,
                value);

        try {
            final byte[] data = notification.pack();
            characteristic.setValue(data);
            logi("write notification: " + BleManager.toHexString(data));
            gatt.writeCharacteristic(characteristic);
        } catch (BbcpValidationException e) {
            // When packing fails nothing is written, so no write callback follows and
            // sendNotification returns false after its 5 s wait.
            e.printStackTrace();
        }
    }

    /**
     * In state -1 it marks the operation aborted and wakes any waiter. Otherwise it only prepares
     * an ACK with status 4 in mAbortedCommand. The read path sends it instead of the next ACK, and
     * the write path sends it when the peer next asks for data. With a window of 0 neither point
     * is reached.
     */
    public void abortTask() {
        logi("abortTask() is called");
        if (mConnectionState == -1) {
            mAborted = true;
            notifyOnGoing();
            return;
        }

        // With no current command there is no id and sequence number to build the abort from.
        if(mCommand == null) return;


        mAbortedCommand = BbcpCommand.createAckCommand(mCommand.getId(), mCommand.getSeqNo(),
                    (byte) 4);

    }

    /**
     * Packs the map as an ASCII payload and sends it through the buffer overload with a window of
     * 0. If packing fails, that overload is still called with a null array.
     */
    public void sendData(BbcpCommand bbcpCommand, TreeMap<String, String> data) {
        if(mConnectionState != -3) {
            sendResultBroadcast(256,BROADCAST_RESULT);
            return;
        }
        logi("sending data");
        byte[] temp = null;
        try {
            temp = BbcpData.packAsciiPayload(data);
            logi(new String(temp));
        } catch (BbcpValidationException e) {
            loge(e.getMessage());
        }
        sendData(bbcpCommand, temp);
    }
}
