/*
 * Contract for reading every Charge record, inserting a batch and deleting them all.
 */
package com.obsatix.fastfast_driver.database.dao;

import com.obsatix.fastfast_driver.database.entity.Charge;

import java.util.List;

public interface BankDao {

    List<Charge> getAllBanks();

    List<Long> insertBanks(List<Charge> banks);

    int deleteAllBanks();

}
