/*
 * Declares reporting a target user with a source, a type and content.
 */
package app.user.presenter;

import app.base.Unsubscribable;

public interface ReportView extends Unsubscribable {
    void report(int target_id, int source_id, int type, String content);
}
