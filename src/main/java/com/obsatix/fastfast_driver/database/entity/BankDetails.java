/*
 * Holds five strings with plain getters and setters, plus a second set of accessors that read and
 * write the same fields under other names. customerId is bankCode, customerName is branchCode,
 * customerMobile is accountNumber, memberType is holderName and cusPaymentType is swiftCode.
 */
package com.obsatix.fastfast_driver.database.entity;

public class BankDetails {
    private String bankCode;
    private String branchCode;
    private String accountNumber;
    private String holderName;
    private String swiftCode;

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    /*
     * A booking's customer_info is kept here; these are the customer names of the same five fields.
     */
    public String getCustomerId() { return getBankCode(); }

    /**
     * Writes go to the shared field, so setCustomerId("A1") makes getBankCode() return "A1", and a
     * later setBankCode overwrites the customer id. One instance can hold bank details or customer
     * details, not both at once.
     */
    public void setCustomerId(String customerId) { setBankCode(customerId); }

    public String getCustomerName() { return getBranchCode(); }

    public void setCustomerName(String customerName) { setBranchCode(customerName); }

    public String getCustomerMobile() { return getAccountNumber(); }

    public void setCustomerMobile(String customerMobile) { setAccountNumber(customerMobile); }

    public String getMemberType() { return getHolderName(); }

    public void setMemberType(String memberType) { setHolderName(memberType); }

    public String getCusPaymentType() { return getSwiftCode(); }

    public void setCusPaymentType(String cusPaymentType) { setSwiftCode(cusPaymentType); }
}
