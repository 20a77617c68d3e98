/*
 * Declares no members of its own, so it is a SportsListener under a separate type name.
 */
package app.core.common.ui.record;

import app.loading.SportsListener;

public interface RecordLocationCallback extends SportsListener {

}
