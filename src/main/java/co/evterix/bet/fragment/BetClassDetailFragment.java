/*
 * Abstract base for the bet class detail tabs, each of which must supply its scrollable view.
 */
package co.evterix.bet.fragment;

import co.evterix.app.fragment.AbstractNewFragment;

import app.scroll.ScrollableHelper;

abstract public class BetClassDetailFragment extends AbstractNewFragment implements ScrollableHelper.ScrollableContainer {

}
