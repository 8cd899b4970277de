package com.obsatix.fastfast_driver.database.dao2;

import android.content.Context;

import c.a.b_2;
import c.a.k;

import com.obsatix.fastfast_driver.database.FastFastDriverDatabase;
import com.obsatix.fastfast_driver.database.mapper.NotificationMapper;
import com.obsatix.fastfast_driver.models.CustomNotification;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Notification repository
 */

public class NotificationRepository {

    /**
     * Every method below goes through getPaymentDao and passes userId to it with each call.
     */
    private Context context;

    public NotificationRepository(Context context) {
        this.context = context;
    }

    /**
     * Remove notification.
     */
    public b_2 removeNotification(int id, String userId){
        // Both id and userId are handed to deleteById, not the id alone.
        return b_2.a(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getPaymentDao().deleteById(id, userId)
        );
    }

    /**
     * Save notification
     */
    public b_2 saveNotification(CustomNotification notification, String userId){
        return b_2.a(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getPaymentDao().insert(NotificationMapper.toEntity(notification, userId))
        );
    }

    /**
     * Clear notifications
     */
    public b_2 clearNotifications(String userId){
        // Only userId is passed, so no type or status filter narrows this delete.
        return b_2.a(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getPaymentDao().deleteByUser(userId)
        );
    }

    /**
     * Get notifications
     */
    public k<List<CustomNotification>> getNotifications(String type, String userId){
        // Filters on both type and userId. getNotificationsFor filters on status instead.
        return k.a((Callable<List<CustomNotification>>)
                () -> NotificationMapper.toNotificationList(FastFastDriverDatabase.getInstance(context)
                                                .getPaymentDao().findByType(type, userId))
        );
    }

    /**
     * Save notifications.
     */
    public k<List<Long>> saveNotifications(List<CustomNotification> notificationList, String userId){
        // The entities are mapped with userId, and whatever insertAll returns is passed back as
        // is.
        return k.a((Callable<List<Long>>)
                () -> FastFastDriverDatabase.getInstance(context)
                        .getPaymentDao().insertAll(NotificationMapper.toEntityList(notificationList, userId))
        );
    }

    /**
     * Gets notifications by user.
     */
    public k<List<CustomNotification>> getNotificationsByUser(String userId){
        return k.a((Callable<List<CustomNotification>>)
                () -> NotificationMapper.toNotificationList(FastFastDriverDatabase.getInstance(context)
                        .getPaymentDao().findByUser(userId))
        );
    }

    /**
     * Get notifications for..
     */
    public k<List<CustomNotification>> getNotificationsFor(String status, String userId){
        // Filters on status rather than type, unlike getNotifications.
        return k.a((Callable<List<CustomNotification>>)
                () -> NotificationMapper.toNotificationList(FastFastDriverDatabase.getInstance(context)
                        .getPaymentDao().findByStatus(status, userId))
        );
    }

    /**
     * Count notifications
     */
    public k<Integer> countNotifications(String userId){
        return k.a((Callable<Integer>)
                () -> FastFastDriverDatabase.getInstance(context)
                        .getPaymentDao().count(userId)
        );
    }

    /**
     * Count notifications of unread notifications.
     */
    public k<Integer> countUnread(String userId){
        // Uses countUnread, a narrower count than countNotifications, with the same userId
        // argument.
        return k.a((Callable<Integer>)
                () -> FastFastDriverDatabase.getInstance(context)
                        .getPaymentDao().countUnread(userId)
        );
    }
}
