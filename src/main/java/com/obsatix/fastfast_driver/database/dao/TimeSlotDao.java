/*
 * Declares the storage operations on TimeSlot2 rows: clear, save one, replace or insert many, read
 * them back, and set every row's selection flag.
 */
package com.obsatix.fastfast_driver.database.dao;

import com.obsatix.fastfast_driver.database.entity.TimeSlot2;

import java.util.List;

public interface TimeSlotDao {
    void clearItems();


    /**
     * The int flag is applied to every stored row at once.
     */
    void setAllSelected(int isSelected);

    void saveItem(TimeSlot2 item);

    void replaceItems(List<TimeSlot2> items);

    List<TimeSlot2> getAllItems();

    List<TimeSlot2> getItems();

    List<Long> insertItems(List<TimeSlot2> items);
}
