/*
 * Wraps bank table access in RxJava Singles, with BankMapper converting between Bank models and
 * entities. Each method defers its DAO call until subscription and fetches the database through
 * FastFastDriverDatabase.getInstance. The thread the work runs on is whatever scheduler the caller
 * subscribes on.
 */
package com.obsatix.fastfast_driver.database.dao2;

import android.content.Context;

import io.reactivex.Single;

import com.obsatix.fastfast_driver.database.FastFastDriverDatabase;
import com.obsatix.fastfast_driver.database.mapper.BankMapper;
import com.obsatix.fastfast_driver.models.Bank;

import java.util.List;
import java.util.concurrent.Callable;

/*
 * Bank Repository
 */

public class BankRepository {

    private Context context;

    public BankRepository(Context context) {
        this.context = context;
    }

    public Single<Integer> count(){
        // Counts by loading every bank row and taking the list size, so the cost grows with the
        // table.
        return Single.fromCallable((Callable<Integer>)
                () -> FastFastDriverDatabase.getInstance(context).getBankDao().getAllBanks().size());
    }

    /**
     * Empties the bank table; yields the number of rows removed.
     */
    public Single<Integer> deleteAllBanks(){
        return Single.fromCallable((Callable<Integer>)
                () -> FastFastDriverDatabase.getInstance(context).getBankDao().deleteAllBanks());
    }

    public Single<List<Long>> insertBanks(List<Bank> bankList){
        // The Single emits whatever list of Longs insertBanks returns for the mapped entities.
        return Single.fromCallable((Callable<List<Long>>)
                () -> FastFastDriverDatabase.getInstance(context).getBankDao().insertBanks(BankMapper.toEntityList(bankList)));
    }

    public Single<List<Bank>> getBanks(){
        // Rows are read first and then converted with BankMapper.toBankList, all inside the same
        // deferred call.
        return Single.fromCallable((Callable<List<Bank>>)
                () -> BankMapper.toBankList(FastFastDriverDatabase.getInstance(context).getBankDao().getAllBanks()));
    }
}
