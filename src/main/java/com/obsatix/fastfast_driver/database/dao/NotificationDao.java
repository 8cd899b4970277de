package com.obsatix.fastfast_driver.database.dao;

import com.obsatix.fastfast_driver.database.entity.Trip;

import java.util.List;

public interface NotificationDao {

    // Save or update a notification
    void saveNotification(Trip notification);

    /**
     * Writes all trips in one call, and any trip whose id is 0 is written with a NULL id.
     */
    List<Long> insertNotifications(List<Trip> trips);

    // Mark all notifications as read for a specific driver token
    int markAllAsRead(String driverToken);

    // Retrieve all notifications for a specific driver token, ordered by timestamp descending
    List<Trip> getNotifications(String driverToken);

    // Retrieve notifications excluding a specific type for a driver token, ordered by timestamp descending
    List<Trip> getNotificationsExcludingType(String driverToken, String type);

    /**
     * Same order as getNotifications, limited to one type; a null type matches no rows.
     */
    List<Trip> getNotificationsByType(String driverToken, String type);

    // Delete a specific notification by record number and driver token
    void deleteNotification(int id, String driverToken);

    // Delete notifications where type is not zero for a driver token
    void deleteNonZeroTypeNotifications(String driverToken);

    /**
     * Counts only rows whose is_read is 0.
     */
    int getUnreadCount(String driverToken);

}
