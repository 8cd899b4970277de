/*
 * Holds a vehicle summary of type, model, plate, colour and a float capacity, and lets the same
 * five fields also serve as a promotion through a second set of accessors.
 */
package com.obsatix.fastfast_driver.database.entity;

public class VehicleInfo {
    private String type;
    private String model;
    private String plate;
    private String color;
    private float capacity;

    public String getModel() {
        return model;
    }

    public void setCapacity(float capacity) {
        this.capacity = capacity;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getCapacity() {
        return capacity;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPlate() {
        return plate;
    }

    /*
     * A booking's promotion_info is kept here; these are the promotion names of the same five fields.
     */
    public String getPromotionCode() { return getModel(); }

    /**
     * The mapping is: promotionCode is model, promotionTitle is plate, promotionDiscount is
     * capacity, promotionDiscountType is color and promotionDescription is type. So
     * setPromotionDiscount(5.5f) makes getCapacity() return 5.5f, and a later setModel overwrites
     * the promotion code.
     */
    public void setPromotionCode(String promotionCode) { setModel(promotionCode); }

    public String getPromotionTitle() { return getPlate(); }

    public void setPromotionTitle(String promotionTitle) { setPlate(promotionTitle); }

    public float getPromotionDiscount() { return getCapacity(); }

    public void setPromotionDiscount(float promotionDiscount) { setCapacity(promotionDiscount); }

    public String getPromotionDiscountType() { return getColor(); }

    public void setPromotionDiscountType(String promotionDiscountType) { setColor(promotionDiscountType); }

    public String getPromotionDescription() { return getType(); }

    public void setPromotionDescription(String promotionDescription) { setType(promotionDescription); }
}
