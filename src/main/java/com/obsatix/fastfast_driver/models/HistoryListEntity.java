/*
 * Models one page of booking history from the server: the errorCode and message header, the list
 * of History items, summary statistics and the total page count. Gson fills the annotated fields
 * by their JSON keys. Nothing is initialized, so omitted keys leave errorCode and total_page at 0
 * and the list and statistics null.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryListEntity {

    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("message")
    private String message;
    /**
     * Null, not empty, when the key is missing, so callers iterating it must check first.
     */
    @SerializedName("booking_list")
    private List<History> booking_list;
    @SerializedName("booking_statistics")
    private BookingStatistics booking_statistics;
    /**
     * The page count as sent; nothing here relates it to the size of booking_list.
     */
    @SerializedName("total_page")
    private int total_page;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<History> getBooking_list() {
        return booking_list;
    }

    public void setBooking_list(List<History> booking_list) {
        this.booking_list = booking_list;
    }

    public BookingStatistics getBooking_statistics() {
        return booking_statistics;
    }

    public void setBooking_statistics(BookingStatistics booking_statistics) {
        this.booking_statistics = booking_statistics;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }


    //region Models
    public class BookingStatistics {

        private int total_booking_complete;
        private double total_cash;
        private double total_credit;

        public int getTotal_booking_complete() {
            return total_booking_complete;
        }

        public void setTotal_booking_complete(int total_booking_complete) {
            this.total_booking_complete = total_booking_complete;
        }

        public double getTotal_cash() {
            return total_cash;
        }

        public void setTotal_cash(double total_cash) {
            this.total_cash = total_cash;
        }

        public double getTotal_credit() {
            return total_credit;
        }

        public void setTotal_credit(double total_credit) {
            this.total_credit = total_credit;
        }
    }
    //endregion
}
