package com.obsatix.fastfast_driver.database.entity;

/**
 * Type, model, plate and colour are stored as text and capacity as a float. All fields are
 * independent and stay null or 0 until set.
 */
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
}
