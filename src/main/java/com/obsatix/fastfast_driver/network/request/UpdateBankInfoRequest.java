/*
 * Sends the bank and account number the driver chooses, together with the driver token. All three
 * values are Strings.
 */
package com.obsatix.fastfast_driver.network.request;

public class UpdateBankInfoRequest {
    /**
     * DriverPrefs stores the bank id as an int, so a caller building this from stored data must
     * turn it into text.
     */
    private String driver_token, bank_id, bank_account_number;

    /**
     * Parameter order is token, bank id, account number; since all are Strings, a swap still
     * compiles.
     */
    public UpdateBankInfoRequest(String driver_token, String bank_id, String bank_account_number) {
        this.driver_token = driver_token;
        this.bank_id = bank_id;
        this.bank_account_number = bank_account_number;
    }

    public String getBank_account_number() {
        return bank_account_number;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public void setBank_account_number(String bank_account_number) {
        this.bank_account_number = bank_account_number;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }
}
