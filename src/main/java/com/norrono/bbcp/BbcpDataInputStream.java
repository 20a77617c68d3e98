/*
 * Splits an in-memory byte array into the packets of one transfer and returns one packet per
 * readPackage call. The order is a start fragment, then data fragments of up to 18 bytes, then an
 * end fragment with the checksum, and after that null. Every newly built packet is cached, so
 * after rewind the packets cached since the last mark are returned again before new ones are
 * built; mark discards the cache. mBytesRead drives the sequence, and its value of -1 means
 * nothing has been produced yet.
 */
package com.norrono.bbcp;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class BbcpDataInputStream implements BbcpInputStream {
    public short mDataSizeInPackets;
    public byte mLastFragmentSize;
    public byte[] mData;
    public int mBytesRead;
    public BbcpCommand mCommand;
    /**
     * -1 means no replay is in progress; otherwise this is the index of the next cached packet to
     * return.
     */
    public int mRewindIndex;
    public ArrayList<ByteBuffer> mCachedPackages;

    public BbcpDataInputStream(byte[] data, BbcpCommand command) {
        this.mData = data;
        this.mBytesRead = -1;
        this.mCommand = command;

        this.mRewindIndex = -1;
        this.mCachedPackages = new ArrayList<ByteBuffer>();
    }

    @Override
    public void close() {
        this.mData = null;
        this.mCachedPackages.clear();
        this.mCachedPackages = null;
    }

    @Override
    public short getDataFragmentCount() {
        return this.mDataSizeInPackets;
    }

    @Override
    public byte getLastDataFragmentSize() {
        return this.mLastFragmentSize;
    }

    @Override
    public void mark() {
        this.mCachedPackages.clear();
        this.mRewindIndex = -1;
    }

    @Override
    public byte[] readPackage() throws BbcpValidationException {
        byte[] packet = null;

        // Builds a new packet unless a rewind is in progress and cached packets remain.
        if (this.mRewindIndex == -1 || this.mRewindIndex >= this.mCachedPackages.size()) {
            if (this.mBytesRead == -1) {
                // Example: 40 bytes give 40/18 = 2 with remainder 4, so 3 fragments with the last
                // holding 4 bytes; 36 bytes give 2 fragments with the last holding 18.
                this.mDataSizeInPackets = (short) (this.mData.length / BbcpData.MAX_DATA_PAYLOAD);
                this.mLastFragmentSize = (byte) (this.mData.length % BbcpData.MAX_DATA_PAYLOAD);
                if (this.mLastFragmentSize != 0) {
                    this.mDataSizeInPackets += 1;
                } else {
                    this.mLastFragmentSize = BbcpData.MAX_DATA_PAYLOAD;
                }

                this.mBytesRead = 0;
                BbcpData start = BbcpData.createStartFragment(this.mDataSizeInPackets, this.mLastFragmentSize,
                        this.mCommand.getId(), this.mCommand.getSeqNo());
                packet = start.pack();
            } else {
                if (this.mBytesRead == this.mData.length) {
                    // The end fragment is numbered one past the last data fragment; mBytesRead
                    // then exceeds the data length, so later calls build nothing and return null.
                    short fragmentNum = (short) (mDataSizeInPackets + 1);
                    BbcpData end = BbcpData.createEndFragment(fragmentNum, mData);
                    packet = end.pack();
                    this.mBytesRead++;
                } else if (this.mBytesRead < this.mData.length) {
                    // prepare the data fragment
                    int count = (this.mData.length - this.mBytesRead > BbcpData.MAX_DATA_PAYLOAD)
                            ? BbcpData.MAX_DATA_PAYLOAD : (this.mData.length - this.mBytesRead);
                    byte[] tmp = new byte[count];
                    System.arraycopy(this.mData, this.mBytesRead, tmp, 0, tmp.length);
                    this.mBytesRead += tmp.length;
                    // The number equals the fragments sent so far, counting a partial one: for 40
                    // bytes the reads end at 18, 36 and 40, giving 1, 2 and 3.
                    short fragmentNum = (short) (this.mBytesRead / BbcpData.MAX_DATA_PAYLOAD); // fragment 0 is the start fragment
                    if (this.mBytesRead % BbcpData.MAX_DATA_PAYLOAD != 0) {
                        fragmentNum += 1; // for remaining '< MAX_DATA_PAYLOAD' data
                    }
                    BbcpData data = BbcpData.createDataFragment(fragmentNum, tmp);
                    packet = data.pack();
                }
            }

            // cache it
            if (packet != null) {
                ByteBuffer packetBuffer = ByteBuffer.wrap(packet);
                this.mCachedPackages.add(packetBuffer);
                // When a replay has run past the cache, advancing the index keeps it equal to the
                // cache size, so the next call builds a new packet again.
                if (this.mRewindIndex != -1) {
                    ++this.mRewindIndex;
                }
            }
        } else {
            // The wrapped buffer's array is the packet array built earlier, so a replay returns
            // the same bytes.
            packet = this.mCachedPackages.get(this.mRewindIndex).array();
            ++this.mRewindIndex;
        }

        if (packet == null && this.mBytesRead < this.mData.length) {
            throw new BbcpValidationException("read package filed");
        }

        return packet;
    }

    @Override
    public void rewind() {
        this.mRewindIndex = 0;
    }

}
