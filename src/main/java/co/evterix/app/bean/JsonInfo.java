package co.evterix.app.bean;

import java.io.Serializable;

/**
 * Base of the beans that are read from and written to JSON as they are.
 */
public class JsonInfo implements Serializable {
}
