/*
 * Reads and writes a user's notifications through getNotificationDao, with each DAO call wrapped
 * in Completable.fromAction or Single.fromCallable so it runs only on subscription. Writes map
 * CustomNotification models to entities with NotificationMapper together with the userId, and
 * reads map entities back into model lists. getNotifications and getNotificationsFor send the same
 * kind of argument to two different DAO queries. The two counts come from different sources:
 * countNotifications uses the size of a loaded list, while countUnread takes a number straight
 * from the DAO.
 */
package com.obsatix.fastfast_driver.database.dao2;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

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
     * Every method below goes through getNotificationDao and passes userId to it with each call.
     */
    private Context context;

    /**
     * The context is kept so the database instance is fetched when each call runs, not when the
     * repository is built.
     */
    public NotificationRepository(Context context) {
        this.context = context;
    }

    /**
     * Remove notification.
     */
    public Completable removeNotification(int id, String userId){
        // The id and userId go straight to deleteNotification with no mapping. A Completable
        // carries no result, so the caller cannot tell from it whether any row matched.
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getNotificationDao().deleteNotification(id, userId)
        );
    }

    /**
     * Save notification
     */
    public Completable saveNotification(CustomNotification notification, String userId){
        // Unlike removeNotification, this maps first: the model and userId go into
        // NotificationMapper.toEntity, and the resulting entity is what saveNotification receives.
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getNotificationDao().saveNotification(NotificationMapper.toEntity(notification, userId))
        );
    }

    /**
     * Clear notifications
     */
    public Completable clearNotifications(String userId){
        // Only notifications whose type is not "0" go; general ones (type "0") are kept.
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getNotificationDao().deleteNonZeroTypeNotifications(userId)
        );
    }

    /**
     * Get notifications
     */
    public Single<List<CustomNotification>> getNotifications(String type, String userId){
        // A null list from the mapper would make fromCallable end in a NullPointerException error
        // rather than an empty result, so the mapper's handling of an empty DAO result decides
        // what subscribers see.
        return Single.fromCallable((Callable<List<CustomNotification>>)
                () -> NotificationMapper.toNotificationList(FastFastDriverDatabase.getInstance(context)
                                                .getNotificationDao().getNotificationsByType(type, userId))
        );
    }

    /**
     * Save notifications.
     */
    public Single<List<Long>> saveNotifications(List<CustomNotification> notificationList, String userId){
        // Emits the list of Longs that insertNotifications returns for the whole mapped list,
        // handled in one DAO call rather than one saveNotification per item.
        return Single.fromCallable((Callable<List<Long>>)
                () -> FastFastDriverDatabase.getInstance(context)
                        .getNotificationDao().insertNotifications(NotificationMapper.toEntityList(notificationList, userId))
        );
    }

    /**
     * Gets notifications by user.
     */
    public Single<List<CustomNotification>> getNotificationsByUser(String userId){
        // Returns the user's notifications from getNotifications with no type argument.
        // countNotifications runs this same DAO query and keeps only the size.
        return Single.fromCallable((Callable<List<CustomNotification>>)
                () -> NotificationMapper.toNotificationList(FastFastDriverDatabase.getInstance(context)
                        .getNotificationDao().getNotifications(userId))
        );
    }

    /**
     * Get notifications for..
     */
    public Single<List<CustomNotification>> getNotificationsFor(String status, String userId){
        // Excludes the given type, unlike getNotifications, which keeps only that type.
        return Single.fromCallable((Callable<List<CustomNotification>>)
                () -> NotificationMapper.toNotificationList(FastFastDriverDatabase.getInstance(context)
                        .getNotificationDao().getNotificationsExcludingType(status, userId))
        );
    }

    /**
     * Count notifications
     */
    public Single<Integer> countNotifications(String userId){
        // Counts by loading the user's notifications and taking the list size. This can differ
        // from countUnread, which asks the DAO for a number of its own.
        return Single.fromCallable((Callable<Integer>)
                () -> FastFastDriverDatabase.getInstance(context)
                        .getNotificationDao().getNotifications(userId).size()
        );
    }

    /**
     * Count notifications of unread notifications.
     */
    public Single<Integer> countUnread(String userId){
        // No rows are loaded here; the DAO's getUnreadCount supplies the number directly.
        return Single.fromCallable((Callable<Integer>)
                () -> FastFastDriverDatabase.getInstance(context)
                        .getNotificationDao().getUnreadCount(userId)
        );
    }
}
