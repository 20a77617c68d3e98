/*
 * Watches an EditText and reports the text typed after its last '@' to the listener, or ends the
 * search.
 */
package app.feed.text;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class MentionSearchWatcher implements TextWatcher {

    public MentionSearchListener listener;

    public EditText editText;

    public MentionSearchWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Without a listener, nothing is computed.
        if (listener == null)
            return;
        String text = TextUtils.isEmpty(editable.toString()) ? "" : editable.toString();

        int selectionEnd = editText.getSelectionEnd();
        int mentionStart = text.lastIndexOf('@');

        // Search is cancelled once a space appears between the last '@' and the cursor.
        boolean needCancelSearchStatus = (mentionStart >= 0 && selectionEnd > mentionStart &&
                text.substring(mentionStart, selectionEnd).indexOf(' ') > -1);
        // A search needs the cursor at the very end and at least one char after the '@': "hi @bo"
        // with the cursor at 6 sends "bo", while "hi @" or "hi @bo x" calls onSearchEnd.
        if (selectionEnd == text.length() && !needCancelSearchStatus
                && mentionStart > -1 && selectionEnd > mentionStart + 1) {
            listener.onSearchKeyword(text.substring(mentionStart + 1, selectionEnd));
        } else {
            listener.onSearchEnd();
        }
    }

}
