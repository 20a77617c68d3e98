package co.evterix.bet.ui.adapter.bean;

/**
 * A blank cell before the first day of a month in the check-in calendar.
 */
public class BetCheckinDateEmpty extends BetCheckinDateTime {
}
