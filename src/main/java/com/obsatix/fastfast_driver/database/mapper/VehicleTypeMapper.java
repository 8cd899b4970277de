/*
 * Converts VehicleType models to VehicleType2 entities and back. The fields covered are the type
 * name, its ordering and three photo-requirement flags, and list versions handle whole
 * collections. Both directions must pair the same fields. The list methods keep input order and
 * turn null input into an empty list.
 */
package com.obsatix.fastfast_driver.database.mapper;

import com.obsatix.fastfast_driver.database.entity.VehicleType2;
import com.obsatix.fastfast_driver.models.VehicleType;

import java.util.ArrayList;
import java.util.List;

public class VehicleTypeMapper {
    public static VehicleType2 toEntity(VehicleType vehicleType) {
        if (vehicleType == null) {
            return null;
        }

        VehicleType2 entity = new VehicleType2();

        entity.setName(vehicleType.getVehicle_type_name());
        entity.setOrdering(vehicleType.getOrdering());
        // Each photo-requirement flag is stored as 1 or 0, and toVehicleType reads only 1 as
        // required, so any other stored number means not required.
        entity.setRequiredPhotoNricFin(vehicleType.isRequire_photo_nirc_fin() ? 1 : 0);
        entity.setRequiredPhotoLicense(vehicleType.isRequire_photo_license() ? 1 : 0);
        entity.setRequiredPhotoVehicle(vehicleType.isRequire_photo_vehicle() ? 1 : 0);

        return entity;
    }

    private static VehicleType toVehicleType(VehicleType2 entity) {
        if (entity == null) {
            return null;
        }

        VehicleType vehicleType = new VehicleType();

        vehicleType.setVehicle_type_name(entity.getName());
        vehicleType.setOrdering(entity.getOrdering());
        vehicleType.setRequire_photo_nirc_fin(entity.getRequiredPhotoNricFin() == 1);
        vehicleType.setRequire_photo_license(entity.getRequiredPhotoLicense() == 1);
        vehicleType.setRequire_photo_vehicle(entity.getRequiredPhotoVehicle() == 1);

        return vehicleType;
    }

    /**
     * Returns a new list even for null input, so callers get an empty list rather than null.
     */
    public static List<VehicleType> toVehicleTypeList(List<VehicleType2> entities) {
        List<VehicleType> result = new ArrayList<>();

        if (entities != null) {
            for (VehicleType2 entity : entities) {
                result.add(toVehicleType(entity));
            }
        }

        return result;
    }

    /**
     * Null elements in the list become null entries rather than being skipped.
     */
    public static List<VehicleType2> toEntityList(List<VehicleType> vehicleType) {
        List<VehicleType2> result = new ArrayList<>();

        if (vehicleType != null) {
            for (VehicleType v : vehicleType) {
                result.add(toEntity(v));
            }
        }

        return result;
    }
}
