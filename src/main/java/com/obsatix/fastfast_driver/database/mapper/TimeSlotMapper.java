/*
 * Converts TimeSlot models to TimeSlot2 entities and back with matching static methods. The list
 * versions map each element in order and return an empty list for null input. The timeslot text is
 * kept as the entity's name, while the id, type and delivery type carry across by name.
 */
package com.obsatix.fastfast_driver.database.mapper;

import com.obsatix.fastfast_driver.database.entity.TimeSlot2;
import com.obsatix.fastfast_driver.models.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotMapper {
    public static TimeSlot2 toEntity(TimeSlot timeSlot) {
        if (timeSlot == null) {
            return null;
        }

        TimeSlot2 entity = new TimeSlot2();

        entity.setId(timeSlot.getTimeslot_id());
        entity.setType(timeSlot.getType());
        entity.setName(timeSlot.getTimeslot());
        entity.setDeliveryType(timeSlot.getDelivery_type());
        // Selection becomes 1 or 0, and toTimeSlot counts only 1 as selected.
        entity.setSelected(timeSlot.getIsSelected() ? 1 : 0);

        return entity;
    }

    private static TimeSlot toTimeSlot(TimeSlot2 entity) {
        if (entity == null) {
            return null;
        }

        TimeSlot timeSlot = new TimeSlot();

        timeSlot.setTimeslot_id(entity.getId());
        timeSlot.setType(entity.getType());
        timeSlot.setTimeslot(entity.getName());
        timeSlot.setDelivery_type(entity.getDeliveryType());
        timeSlot.setIsSelected(entity.getSelected() == 1);

        return timeSlot;
    }

    /**
     * A null element in the input becomes a null entry in the result, not a skipped one.
     */
    public static List<TimeSlot> toTimeSlotList(List<TimeSlot2> entities) {
        List<TimeSlot> result = new ArrayList<>();

        if (entities != null) {
            for (TimeSlot2 entity : entities) {
                result.add(toTimeSlot(entity));
            }
        }

        return result;
    }

    public static List<TimeSlot2> toEntityList(List<TimeSlot> timeSlots) {
        List<TimeSlot2> result = new ArrayList<>();

        if (timeSlots != null) {
            for (TimeSlot timeSlot : timeSlots) {
                result.add(toEntity(timeSlot));
            }
        }

        return result;
    }
}
