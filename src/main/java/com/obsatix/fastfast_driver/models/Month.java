/*
 * Plain holder for a month entry: a display name, a month index and a year, with no JSON mapping.
 */
package com.obsatix.fastfast_driver.models;

import java.io.Serializable;

public class Month implements Serializable {
    private String name;
    private int monthIndex;
    private int year;

    /**
     * Sets name and monthIndex only; year is left at the int default of 0.
     */
    public Month(){
        this.name="";
        this.monthIndex=0;
    }

    /**
     * Stores the values as given. monthIndex is not range-checked, and name is not checked against
     * it.
     */
    public Month(String name,int monthIndex,int year){
        this.name = name;
        this.monthIndex = monthIndex;
        this.year = year;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public String getName() {
        return name;
    }

    public int getYear() {
        return year;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
