package co.evterix.training.bean;

/**
 * The server's answer when the user's plan has a missed day to make up; only its presence is read.
 */
public class TrainRepair {
}
