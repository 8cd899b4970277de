/*
 * Converts Bank models to Charge entities and back with static methods, and the list methods run
 * each single conversion in turn. The bank's id, name and selection flag are kept in the entity's
 * amount, description and count fields.
 */
package com.obsatix.fastfast_driver.database.mapper;

import com.obsatix.fastfast_driver.database.entity.Charge;
import com.obsatix.fastfast_driver.models.Bank;

import java.util.ArrayList;
import java.util.List;

public class BankMapper {
    public static Charge toEntity(Bank bank) {
        if (bank == null) {
            return null;
        }

        Charge entity = new Charge();

        entity.setAmount(bank.getId());
        entity.setDescription(bank.getName());
        // Selection is stored as 1 or 0. toBank reads back only 1 as selected, so any other stored
        // count gives false.
        entity.setCount(bank.getIsSelected() ? 1 : 0);

        return entity;
    }

    private static Bank toBank(Charge entity) {
        if (entity == null) {
            return null;
        }

        Bank bank = new Bank();

        bank.setId(entity.getAmount());
        bank.setName(entity.getDescription());
        bank.setIsSelected(entity.getCount() == 1);

        return bank;
    }

    /**
     * Returns an empty list, never null, when given null, and keeps the input order. A null
     * element maps to a null entry and is not skipped.
     */
    public static List<Bank> toBankList(List<Charge> entities) {
        List<Bank> result = new ArrayList<>();

        if (entities != null) {
            for (Charge entity : entities) {
                result.add(toBank(entity));
            }
        }

        return result;
    }

    public static List<Charge> toEntityList(List<Bank> banks) {
        List<Charge> result = new ArrayList<>();

        if (banks != null) {
            for (Bank bank : banks) {
                result.add(toEntity(bank));
            }
        }

        return result;
    }
}
