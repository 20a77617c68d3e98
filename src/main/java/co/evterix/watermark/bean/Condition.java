package co.evterix.watermark.bean;

import java.io.Serializable;

/**
 * One condition for unlocking a watermark, with the message that tells the user what to do.
 */
public class Condition implements Serializable {
	public String msg;
}
