/*
 * Keeps pick-up time slots in a table reached through getTimeSlotDao, with TimeSlotMapper
 * converting between TimeSlot models and TimeSlot2 entities. Besides clearing, saving, updating
 * and reading slots, it turns the stored slots into an SQL fragment that limits pick_up_time_id to
 * their ids. Because the fragment begins with " AND", it is meant to be appended to a query that
 * already has a condition. Every operation is deferred until subscription.
 */
package com.obsatix.fastfast_driver.database.dao2;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.obsatix.fastfast_driver.database.FastFastDriverDatabase;
import com.obsatix.fastfast_driver.database.entity.TimeSlot2;
import com.obsatix.fastfast_driver.database.mapper.TimeSlotMapper;
import com.obsatix.fastfast_driver.models.TimeSlot;

import java.util.List;
import java.util.concurrent.Callable;

/*
 * Time slot repository
 */
public class TimeSlotRepository {

    private Context context;

    public TimeSlotRepository(Context context) {
        this.context = context;
    }

    /**
     * Empties the slots through the DAO's clearItems. As a Completable it reports only success or
     * failure.
     */
    public Completable clearTimeSlots(){
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getTimeSlotDao().clearItems()
        );
    }

    /**
     * Emits the Longs that insertItems returns for the mapped list.
     */
    public Single<List<Long>> saveTimeSlots(List<TimeSlot> slots){
        return Single.fromCallable((Callable<List<Long>>)
                () -> FastFastDriverDatabase.getInstance(context)
                                .getTimeSlotDao().insertItems(TimeSlotMapper.toEntityList(slots))
        );
    }

    /**
     * Updates one mapped slot, matched by id. updateTimeSlots does the same for a whole list.
     */
    public Completable updateTimeSlot(TimeSlot slot){
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getTimeSlotDao().saveItem(TimeSlotMapper.toEntity(slot))
        );
    }

    /**
     * The flag reaches the DAO as an int: 1 for true, 0 for false.
     */
    public Completable setAllSelected(boolean isSelected){
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getTimeSlotDao().setAllSelected(isSelected ? 1 : 0)
        );
    }


    /**
     * Slots with ids 3 and 7 give " AND (pick_up_time_id=3 OR pick_up_time_id=7)"; a single slot
     * with id 5 gives " AND (pick_up_time_id=5)".
     */
    public Single<String> buildPickUpTimeFilter(){
        return Single.fromCallable((Callable<String>)
                () -> {
                    List<TimeSlot2> slot2s = FastFastDriverDatabase.getInstance(context)
                            .getTimeSlotDao().getItems();

                    // With no stored slots the loop never runs and the empty string comes back, so
                    // appending it leaves the query unfiltered.
                    String query = "";
                    for (int i = 0; i < slot2s.size(); i++){
                        // The first slot opens the group with AND and later slots join with OR.
                        // This keeps all the OR terms inside one bracketed condition, so they
                        // cannot widen conditions that come before the fragment.
                        query += i == 0 ? " AND (" : " OR ";
                        query += "pick_up_time_id=" + slot2s.get(i).getId();

                        // The bracket is closed only after the last slot, so an empty list
                        // produces neither bracket.
                        if (i == (slot2s.size() - 1)){
                            query += ")";
                        }
                    }

                    return query;
                }
        );
    }

    /**
     * Reads all slots through getAllItems, unlike buildPickUpTimeFilter, which reads through
     * getItems.
     */
    public Single<List<TimeSlot>> getTimeSlots(){
        return Single.fromCallable((Callable<List<TimeSlot>>)
                () -> TimeSlotMapper.toTimeSlotList(FastFastDriverDatabase.getInstance(context)
                        .getTimeSlotDao().getAllItems())
        );
    }

    /**
     * Hands the whole mapped list to replaceItems in one DAO call; the DAO decides how rows are
     * matched.
     */
    public Completable updateTimeSlots(List<TimeSlot> timeSlots){
        return Completable.fromAction(
                () -> {
                    FastFastDriverDatabase.getInstance(context)
                            .getTimeSlotDao().replaceItems(TimeSlotMapper.toEntityList(timeSlots));

                }
        );
    }
}
