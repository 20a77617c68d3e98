package co.evterix.crew.bean.crew.multiTier;

/**
 * Posted on the EventBus after a member-management change, so tier lists reload.
 */
public class CrewMemberManageEvent {
}
