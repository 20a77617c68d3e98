package co.evterix.bet.fragment;

import co.evterix.app.fragment.AbstractNewFragment;

import co.evterix.app.ui.dialog2.DialogHost;

/**
 * Common base for the bet class detail tabs; subclasses also supply getScrollableView.
 */
abstract public class BetClassDetailFragment extends AbstractNewFragment implements DialogHost.Listener {

}
