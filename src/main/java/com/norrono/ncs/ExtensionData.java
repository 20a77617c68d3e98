/*
 * Holds one notification for the device, built by chaining setters that each return this. The
 * event defaults to NOTIFICATION_ADDED and the category defaults to OTHER. The flag, title and
 * message stay null until they are set. Attributes are kept as an ordered list of key/value pairs,
 * not a map.
 */
package com.norrono.ncs;

import android.util.Pair;

import com.norrono.ncs.constant.CategoryID;
import com.norrono.ncs.constant.EventFlags;
import com.norrono.ncs.constant.EventID;

import java.util.ArrayList;
import java.util.List;

/**
 * One notification for the device: its category, event and flags, title and message, and the
 * attributes (ExtensionDataAttributeValue keys) that are sent one by one.
 */
public class ExtensionData {
    public String mTitle;
    public String mMessage;
    public EventID mEventId = EventID.NOTIFICATION_ADDED;
    /**
     * Only one flag value can be held here, and it is null unless setEventFlag is called.
     */
    public EventFlags mEventFlag;
    public CategoryID mCategoryID = CategoryID.OTHER;
    /**
     * Pairs stay in the order they were added.
     */
    public final List<Pair<String, String>> mAttributes = new ArrayList<Pair<String, String>>();

    public ExtensionData setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ExtensionData setMessage(String message) {
        mMessage = message;
        return this;
    }

    public ExtensionData setEventId(EventID eventId) {
        mEventId = eventId;
        return this;
    }

    public ExtensionData setEventFlag(EventFlags eventFlag) {
        mEventFlag = eventFlag;
        return this;
    }

    public ExtensionData setCategoryID(CategoryID categoryID) {
        mCategoryID = categoryID;
        return this;
    }

    /**
     * Appends a pair and never replaces one, so calling it twice with the same key keeps both
     * pairs in that order.
     */
    public ExtensionData setAttribute(String key, String value) {
        mAttributes.add(new Pair<String, String>(key, value));
        return this;
    }

    public String title() {
        return mTitle;
    }

    public String message() {
        return mMessage;
    }

    public EventID eventId() {
        return mEventId;
    }

    public EventFlags eventFlag() {
        return mEventFlag;
    }

    public CategoryID categoryID() {
        return mCategoryID;
    }

    /**
     * Returns the list itself rather than a copy, so a caller that changes it changes this object.
     */
    public List<Pair<String, String>> attributes() {
        return mAttributes;
    }
}
