/*
 * Loads a file's contents, optionally followed by extra bytes, into the inherited data array on
 * the first readPackage call, and then fragments it as BbcpDataInputStream does. The file is read
 * only while mData is null, so later calls reuse the loaded bytes.
 */
package com.norrono.bbcp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BbcpFileInputStream extends BbcpDataInputStream implements BbcpInputStream {
    public String mFilePath;
    public byte[] mAppendData;

    public BbcpFileInputStream(String filePath, BbcpCommand command, byte[] appendData) {
        super(null, command);

        this.mFilePath = filePath;
        this.mAppendData = appendData;
    }

    private void prepareData() throws BbcpValidationException {
        // read the file
        try {
            InputStream is = new FileInputStream(this.mFilePath);
            // The size that available() reports is used as the file length, and the buffer is
            // sized for the file plus the appended bytes.
            int size = is.available();

            if (this.mAppendData != null) {
                size += this.mAppendData.length;
            }

            this.mData = new byte[size];
            is.read(this.mData, 0, size - ((this.mAppendData != null)
                    ? this.mAppendData.length : 0));

            // The appended bytes fill the end of the buffer after the file contents; a 10-byte
            // file with 3 appended bytes yields 13 bytes, with the extra bytes at indexes 10 to
            // 12.
            if (this.mAppendData != null) {
                System.arraycopy(this.mAppendData, 0, this.mData, size - this.mAppendData.length,
                        this.mAppendData.length);
            }

        } catch (FileNotFoundException e) {
            throw new BbcpValidationException("File not found: " + this.mFilePath);
        } catch (IOException e) {
            throw new BbcpValidationException("Cannot read file: " + this.mFilePath);
        }

    }

    @Override
    public byte[] readPackage() throws BbcpValidationException {
        if (this.mData == null) {
            prepareData();
        }

        return super.readPackage();
    }
}
