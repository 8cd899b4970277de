/*
 * Converts notifications to Trip entities for storage and back. Each notification field is kept in
 * a Trip column with an unrelated name, such as the title in the customer phone column. toEntity
 * and toNotification must use the same pairings. The list methods apply them to each element in
 * order and turn null lists into empty ones.
 */
package com.obsatix.fastfast_driver.database.mapper;

import com.obsatix.fastfast_driver.database.entity.Trip;
import com.obsatix.fastfast_driver.models.CustomNotification;

import java.util.ArrayList;
import java.util.List;

public class NotificationMapper {
    public static Trip toEntity(CustomNotification notification, String orderId) {
        if (notification == null) {
            return null;
        }

        Trip entity = new Trip();

        entity.setTripId(notification.getId());
        // The order id goes into the pickup address column and the notification's booking id into
        // the dropoff address. toNotification restores only the booking id, so the order id is not
        // part of the rebuilt notification.
        entity.setPickupAddress(orderId);
        entity.setDropoffAddress(notification.getBooking_id());
        entity.setCustomerName(notification.getType());
        entity.setCustomerPhone(notification.getTitle());
        entity.setPickupTime(notification.getAlert());
        entity.setDropoffTime(notification.getMessage());
        entity.setPaymentMethod(notification.getSound());
        entity.setRemarks(notification.getDate());
        entity.setVehicleNumber(notification.getContentAvailable());
        entity.setTripStatus(notification.getCollapseKey());
        // The read flag is stored as a rating of 1 or 0, and only 1 reads back as read.
        entity.setRating(notification.getIsRead() ? 1 : 0);

        return entity;
    }

    /**
     * Returns null for a null entity, so a list that holds null entities yields null notifications
     * in the same positions.
     */
    private static CustomNotification toNotification(Trip entity) {
        if (entity == null) {
            return null;
        }

        CustomNotification notification = new CustomNotification();

        notification.setId(entity.getTripId());
        notification.setBooking_id(entity.getDropoffAddress());
        notification.setType(entity.getCustomerName());
        notification.setTitle(entity.getCustomerPhone());
        notification.setAlert(entity.getPickupTime());
        notification.setMessage(entity.getDropoffTime());
        notification.setSound(entity.getPaymentMethod());
        notification.setDate(entity.getRemarks());
        notification.setContentAvailable(entity.getVehicleNumber());
        notification.setCollapseKey(entity.getTripStatus());
        notification.setIsRead(entity.getRating() == 1);

        return notification;
    }

    public static List<CustomNotification> toNotificationList(List<Trip> entities) {
        List<CustomNotification> result = new ArrayList<>();

        if (entities != null) {
            for (Trip entity : entities) {
                result.add(toNotification(entity));
            }
        }

        return result;
    }

    /**
     * Every stored notification gets the same order id.
     */
    public static List<Trip> toEntityList(List<CustomNotification> notifications, String orderId) {
        List<Trip> result = new ArrayList<>();

        if (notifications != null) {
            for (CustomNotification notification : notifications) {
                result.add(toEntity(notification, orderId));
            }
        }

        return result;
    }
}
