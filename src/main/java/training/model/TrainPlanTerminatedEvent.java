/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package training.model;

public class TrainPlanTerminatedEvent {


}
