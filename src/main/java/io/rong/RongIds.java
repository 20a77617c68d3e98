/*
 * Holds one public, mutable static string used as the customer-service id.
 */
package io.rong;

public class RongIds {

	/**
	 * 客服id
	 */
	public static String customerServiceId = "YOUR_CUSTOMER_SERVICE_ID";



}
