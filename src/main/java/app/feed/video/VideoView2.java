/*
 * Adds nothing beyond Unsubscribable; VideoPresenter implements it.
 */
package app.feed.video;

import app.base.Unsubscribable;

public interface VideoView2 extends Unsubscribable{
}
