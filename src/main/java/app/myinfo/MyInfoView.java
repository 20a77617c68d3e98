/*
 * An empty presenter contract that only inherits the Lifecycle2 methods.
 */
package app.myinfo;

import app.base.Lifecycle2;

public interface MyInfoView extends Lifecycle2 {
}
