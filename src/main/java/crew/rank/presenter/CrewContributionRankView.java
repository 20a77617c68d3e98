/*
 * Empty marker interface implemented by both rank presenters; it declares no methods.
 */
package crew.rank.presenter;

public interface CrewContributionRankView {
}
