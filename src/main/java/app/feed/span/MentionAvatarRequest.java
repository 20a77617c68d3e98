/*
 * Extends QrCodeLongClickListener and hands the parent constructor the URL, the constant 1 and the
 * user.
 */
package app.feed.span;

import co.evterix.app.bean.User;

import app.core.record.ui.share.image.QrCodeLongClickListener;

import me.panpf.sketch.SketchImageView;

public class MentionAvatarRequest extends QrCodeLongClickListener {

    public MentionAvatarRequest(SketchImageView view, String url, User user) {
        super(url, 1, user);
    }
}
