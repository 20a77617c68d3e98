/*
 * Sources that return packed fragments one at a time and can replay them through mark and rewind.
 */
package com.norrono.bbcp;

public interface BbcpInputStream {
    public void close();
    public short getDataFragmentCount();
    public byte getLastDataFragmentSize();
    public void mark();
    public byte[] readPackage() throws BbcpValidationException;
    public void rewind();
}
