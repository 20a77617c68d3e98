/*
 * Declares the upload of phone numbers with a country code for contacts matching.
 */
package app.user.presenter;

import app.base.Unsubscribable;

import java.util.List;

public interface ContactsView extends Unsubscribable {
    void uploadContacts(List<String> numbers, int country);
}
