/*
 * Gives Booking a separate type for history lists, adding no fields or methods.
 */
package com.obsatix.fastfast_driver.models;

import java.io.Serializable;

public class History extends Booking implements Serializable {
}
