/*
 * Declares an empty class with no fields or methods of its own.
 */
package advert.model;

public class AdvertModel {
}
