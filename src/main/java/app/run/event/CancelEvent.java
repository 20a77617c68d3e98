/*
 * Holds no data, so in EventLiveDataHolder the arrival of an instance is itself the cancel signal.
 */
package app.run.event;

public class CancelEvent implements Event2 {
}
