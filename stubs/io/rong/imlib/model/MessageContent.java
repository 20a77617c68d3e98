// Stand-in for RongCloud's message content base: a content can be parcelled and encoded.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
