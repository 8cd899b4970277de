/*
 * Holds a driver's account, identity, location, vehicle and earnings details and, in its second
 * block of fields, the details of a booking, all as independent mutable properties with one getter
 * and one setter each. No method computes, validates or syncs anything: each setter stores its
 * argument as given, and each getter returns it. Nested values are shared types from this package:
 * BankDetails serves as both bank and customerInfo, VehicleInfo as both vehicle and promotionInfo,
 * and Vehicle, Surcharge and Tag lists back the vehicle, fee, destination and image lists. Fields
 * never set keep Java defaults: null for objects and 0 for numbers.
 */
package com.obsatix.fastfast_driver.database.entity;

import java.util.List;

public class DriverProfile {
    /**
     * token, deviceToken, registrationId, sessionKey and the booking's driverToken are five
     * separate strings; setting one leaves the others unchanged.
     */
    private String token;
    /**
     * Stored as given with no range check, so 0 reads the same whether it was set to 0 or never
     * set.
     */
    private int level;
    private String shift;
    private String region;
    private String driverId;
    private String reference;
    private String serviceType;
    /**
     * avatar and photo are separate strings; setAvatar does not change what getPhoto returns.
     */
    private String avatar;
    /**
     * nickname and name are separate strings; setName leaves nickname untouched.
     */
    private String nickname;
    /**
     * dob is text, and age further down is a separate int. setDob does not recompute age, so the
     * two can disagree.
     */
    private String dob;
    private String gender;
    private String email;
    /**
     * mobile, phone and countryCode are three independent strings; nothing joins the code to
     * either number.
     */
    private String mobile;
    private String postalCode;
    private String fleetCode;
    /**
     * license holds text on its own, and licenseFront and licenseBack are separate strings.
     * nricNumber, nricFront and nricBack follow the same pattern.
     */
    private String license;
    private String licenseFront;
    private String licenseBack;
    private String city;
    private String nricNumber;
    private String nricFront;
    private String nricBack;
    /**
     * ratingCount is an int and score a float, stored separately. Nothing averages one into the
     * other, so setting ratingCount to 10 leaves score unchanged.
     */
    private int ratingCount;
    private float score;
    private String zone;
    private String photo;
    /**
     * setTags keeps the caller's list object itself, and getTags returns that same object, so
     * later changes through either reference show in both. The same holds for surcharges, vehicles
     * and the booking's lists.
     */
    private List<Tag> tags;
    /**
     * bankName and bankAccount are plain strings kept apart from the bank object; setBank does not
     * fill them, and they do not fill it.
     */
    private String bankName;
    private String bankAccount;
    private String registrationId;
    private String deviceToken;
    private String referralCode;
    private List<Surcharge> surcharges;
    private int age;
    /**
     * onlineStatus (int) and status (text) are separate fields with no link between them here.
     */
    private int onlineStatus;
    private String phone;
    private String language;
    /**
     * A float holds about seven significant digits, so setBalance(123456.78f) stores 123456.78125.
     * bonus and rate are floats of the same kind.
     */
    private float balance;
    private BankDetails bank;
    /**
     * vehicles is a list of full Vehicle records and vehicle is a single VehicleInfo. vehicleType,
     * vehicleModel, vehiclePlate and vehicleColor further down are plain strings, and setting any
     * one of these leaves the others unchanged.
     */
    private List<Vehicle> vehicles;
    private VehicleInfo vehicle;
    private String countryCode;
    /**
     * latitude, longitude and heading are floats with no range check; a profile that is never
     * located reads 0.0 for all three.
     */
    private float latitude;
    private float longitude;
    private float heading;
    private String status;
    private String vehicleType;
    private String vehicleModel;
    private String vehiclePlate;
    private String vehicleColor;
    private String distance;
    /**
     * Stored on its own; setVehicles does not update it, so it need not equal
     * getVehicles().size().
     */
    private int vehicleCount;
    private float bonus;
    private float rate;
    private int tripCount;
    /**
     * A long that is set only through setTimestamp; nothing here stamps it automatically.
     */
    private long timestamp;
    private String deviceId;
    private String name;
    private String address;
    private String country;
    private String sessionKey;

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getLevel() {
        return level;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPhoto() {
        return photo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getAddress() {
        return address;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setFleetCode(String fleetCode) {
        this.fleetCode = fleetCode;
    }

    public String getCity() {
        return city;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getName() {
        return name;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getEmail() {
        return email;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDob() {
        return dob;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getGender() {
        return gender;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public VehicleInfo getVehicle() {
        return vehicle;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStatus() {
        return status;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getRegion() {
        return region;
    }

    public float getRate() {
        return rate;
    }

    public float getBonus() {
        return bonus;
    }

    public int getVehicleCount() {
        return vehicleCount;
    }

    public String getFleetCode() {
        return fleetCode;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public float getScore() {
        return score;
    }

    public String getDistance() {
        return distance;
    }

    public List<Surcharge> getSurcharges() {
        return surcharges;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBank(BankDetails bank) {
        this.bank = bank;
    }

    public void setVehicle(VehicleInfo info) { this.vehicle = info; }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setSurcharges(List<Surcharge> surcharges) {
        this.surcharges = surcharges;
    }

    public String getShift() {
        return shift;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setVehicles(List<Vehicle> vehicles) { this.vehicles = vehicles; }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getReference() {
        return reference;
    }

    public float getBalance() {
        return balance;
    }

    public void setBonus(float bonus) { this.bonus = bonus; }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public int getAge() {
        return age;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setVehicleCount(int vehicleCount) { this.vehicleCount = vehicleCount; }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public String getZone() {
        return zone;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public float getHeading() {
        return heading;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setNricNumber(String nricNumber) {
        this.nricNumber = nricNumber;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getLicense() {
        return license;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getNricNumber() {
        return nricNumber;
    }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public String getCountry() {
        return country;
    }

    public BankDetails getBank() {
        return bank;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setVehicleModel(String vehicleModel) { this.vehicleModel = vehicleModel; }

    public String getMobile() {
        return mobile;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountryCode() { return countryCode; }

    public void setToken(String token) { this.token = token; }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setLicenseBack(String licenseBack) { this.licenseBack = licenseBack; }

    public String getAvatar() {
        return avatar;
    }

    public void setNricBack(String nricBack) { this.nricBack = nricBack; }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setLicenseFront(String licenseFront) { this.licenseFront = licenseFront; }

    public List<Vehicle> getVehicles() { return vehicles; }

    public void setNricFront(String nricFront) {
        this.nricFront = nricFront;
    }

    public String getLanguage() {
        return language;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setVehicleColor(String vehicleColor) { this.vehicleColor = vehicleColor; }

    public String getToken() {
        return token;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLicenseBack() {
        return licenseBack;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNricBack() {
        return nricBack;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getLicenseFront() {
        return licenseFront;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNricFront() {
        return nricFront;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTripCount() {
        return tripCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setName(String name) { this.name = name; }

    /*
     * The booking row of tbl_booking, as BookingDao reads and writes it: one property per column
     * (status and distance above are text columns too). Booleans are 0/1 ints; date is epoch ms.
     */
    private String bookingId;
    /**
     * A separate string from the profile's token, deviceToken and sessionKey, even though they
     * share one object.
     */
    private String driverToken;
    private String code;
    /**
     * The booking's type is its own String, apart from the profile's vehicleType and serviceType.
     */
    private String type;
    /**
     * Stored beside the shared status field, and neither setter touches the other.
     */
    private String subStatus;
    private String deliveryType;
    /**
     * Pickup and delivery dates and times are text while date is a long, and nothing converts
     * between them.
     */
    private String pickUpDate;
    private String pickUpTime;
    /**
     * A String, while deliveryTimeId further down is an int, so the two ids come back through
     * getters of different types.
     */
    private String pickUpTimeId;
    private String deliveryDate;
    private String deliveryTime;
    /**
     * The pickup point has two coordinate pairs, one for srcAddress and one for srcVenue, and each
     * pair is set separately.
     */
    private String srcAddressDisplayName;
    private String srcAddress;
    private String srcUnitNumber;
    private String srcPostalCode;
    /**
     * srcMobile and paymentType are independent of customerInfo's customerMobile and
     * cusPaymentType; setting one side leaves the other as it was.
     */
    private String srcMobile;
    private String srcVenue;
    private String srcVenueNote;
    private String pickUpFrom;
    private String pickUpInstructions;
    private String paymentType;
    private String parcelName;
    /**
     * parcelPhoto and parcelPhoto2x are two separate strings, and neither is derived from the
     * other.
     */
    private String parcelPhoto;
    private String parcelPhoto2x;
    private String weightName;
    /**
     * This is text, not an int flag like showFragile or isBid, and getIsGoodCondition returns the
     * stored string unchanged.
     */
    private String isGoodCondition;
    private String conditionComment;
    private String description;
    private String imgSignatureCustomer;
    private String imgBarcode;
    private String calledTime;
    /**
     * cancelledOn, confirmedOn and calledTime are stored as text, with no parsing into a time
     * value.
     */
    private String cancelledOn;
    private String confirmedOn;
    private String cashPaymentFromPoint;
    /**
     * The four estimates are strings kept exactly as set; no getter turns them into numbers.
     */
    private String estimateTimeToSrcLocation;
    private String estimateDistanceToSrcLocation;
    private String estimateTimeToDestLocation;
    private String estimateDistanceToDestLocation;
    private long date;
    private int deliveryTimeId;
    private int srcBookmarkId;
    private int showFragile;
    /**
     * These are plain ints that nothing here counts down, so they keep the value last set. An int
     * holds at most 2147483647 seconds.
     */
    private int timeLeftToConfirmInSecs;
    private int timeLeftUncontactableInSecs;
    private int favoriteDrivers;
    private int isBid;
    private float srcAddressLatitude;
    private float srcAddressLongitude;
    private float srcVenueLatitude;
    private float srcVenueLongitude;
    /**
     * Each cost is its own float. totalCost is not summed from distanceCost and additionalFee, and
     * totalAmountAfterDiscount is not derived from totalCost and promotionInfo.
     */
    private float cancellationFee;
    private float distanceCost;
    private float totalCost;
    private float totalAmountAfterDiscount;
    private List<Surcharge> additionalFee;
    /**
     * Destinations use the Vehicle type, so each stop is read through Vehicle's getters.
     */
    private List<Vehicle> destinationList;
    /**
     * Each parcel image is a Tag, whose only field is label.
     */
    private List<Tag> parcelImageList;
    /**
     * A BankDetails, so its customer accessors and its bank accessors reach the same five fields.
     * The profile's own bank is a different field.
     */
    private BankDetails customerInfo;
    /**
     * A VehicleInfo whose promotion accessors share fields with its vehicle accessors; it is
     * separate from the profile's vehicle field.
     */
    private VehicleInfo promotionInfo;

    public String getBookingId() { return bookingId; }

    public void setBookingId(String bookingId) { this.bookingId = bookingId; }

    public String getDriverToken() { return driverToken; }

    public void setDriverToken(String driverToken) { this.driverToken = driverToken; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getSubStatus() { return subStatus; }

    public void setSubStatus(String subStatus) { this.subStatus = subStatus; }

    public String getDeliveryType() { return deliveryType; }

    public void setDeliveryType(String deliveryType) { this.deliveryType = deliveryType; }

    public String getPickUpDate() { return pickUpDate; }

    public void setPickUpDate(String pickUpDate) { this.pickUpDate = pickUpDate; }

    public String getPickUpTime() { return pickUpTime; }

    public void setPickUpTime(String pickUpTime) { this.pickUpTime = pickUpTime; }

    public String getPickUpTimeId() { return pickUpTimeId; }

    public void setPickUpTimeId(String pickUpTimeId) { this.pickUpTimeId = pickUpTimeId; }

    public String getDeliveryDate() { return deliveryDate; }

    public void setDeliveryDate(String deliveryDate) { this.deliveryDate = deliveryDate; }

    public String getDeliveryTime() { return deliveryTime; }

    public void setDeliveryTime(String deliveryTime) { this.deliveryTime = deliveryTime; }

    public String getSrcAddressDisplayName() { return srcAddressDisplayName; }

    public void setSrcAddressDisplayName(String srcAddressDisplayName) { this.srcAddressDisplayName = srcAddressDisplayName; }

    public String getSrcAddress() { return srcAddress; }

    public void setSrcAddress(String srcAddress) { this.srcAddress = srcAddress; }

    public String getSrcUnitNumber() { return srcUnitNumber; }

    public void setSrcUnitNumber(String srcUnitNumber) { this.srcUnitNumber = srcUnitNumber; }

    public String getSrcPostalCode() { return srcPostalCode; }

    public void setSrcPostalCode(String srcPostalCode) { this.srcPostalCode = srcPostalCode; }

    public String getSrcMobile() { return srcMobile; }

    public void setSrcMobile(String srcMobile) { this.srcMobile = srcMobile; }

    public String getSrcVenue() { return srcVenue; }

    public void setSrcVenue(String srcVenue) { this.srcVenue = srcVenue; }

    public String getSrcVenueNote() { return srcVenueNote; }

    public void setSrcVenueNote(String srcVenueNote) { this.srcVenueNote = srcVenueNote; }

    public String getPickUpFrom() { return pickUpFrom; }

    public void setPickUpFrom(String pickUpFrom) { this.pickUpFrom = pickUpFrom; }

    public String getPickUpInstructions() { return pickUpInstructions; }

    public void setPickUpInstructions(String pickUpInstructions) { this.pickUpInstructions = pickUpInstructions; }

    public String getPaymentType() { return paymentType; }

    public void setPaymentType(String paymentType) { this.paymentType = paymentType; }

    public String getParcelName() { return parcelName; }

    public void setParcelName(String parcelName) { this.parcelName = parcelName; }

    public String getParcelPhoto() { return parcelPhoto; }

    public void setParcelPhoto(String parcelPhoto) { this.parcelPhoto = parcelPhoto; }

    public String getParcelPhoto2x() { return parcelPhoto2x; }

    public void setParcelPhoto2x(String parcelPhoto2x) { this.parcelPhoto2x = parcelPhoto2x; }

    public String getWeightName() { return weightName; }

    public void setWeightName(String weightName) { this.weightName = weightName; }

    public String getIsGoodCondition() { return isGoodCondition; }

    public void setIsGoodCondition(String isGoodCondition) { this.isGoodCondition = isGoodCondition; }

    public String getConditionComment() { return conditionComment; }

    public void setConditionComment(String conditionComment) { this.conditionComment = conditionComment; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getImgSignatureCustomer() { return imgSignatureCustomer; }

    public void setImgSignatureCustomer(String imgSignatureCustomer) { this.imgSignatureCustomer = imgSignatureCustomer; }

    public String getImgBarcode() { return imgBarcode; }

    public void setImgBarcode(String imgBarcode) { this.imgBarcode = imgBarcode; }

    public String getCalledTime() { return calledTime; }

    public void setCalledTime(String calledTime) { this.calledTime = calledTime; }

    public String getCancelledOn() { return cancelledOn; }

    public void setCancelledOn(String cancelledOn) { this.cancelledOn = cancelledOn; }

    public String getConfirmedOn() { return confirmedOn; }

    public void setConfirmedOn(String confirmedOn) { this.confirmedOn = confirmedOn; }

    public String getCashPaymentFromPoint() { return cashPaymentFromPoint; }

    public void setCashPaymentFromPoint(String cashPaymentFromPoint) { this.cashPaymentFromPoint = cashPaymentFromPoint; }

    public String getEstimateTimeToSrcLocation() { return estimateTimeToSrcLocation; }

    public void setEstimateTimeToSrcLocation(String estimateTimeToSrcLocation) { this.estimateTimeToSrcLocation = estimateTimeToSrcLocation; }

    public String getEstimateDistanceToSrcLocation() { return estimateDistanceToSrcLocation; }

    public void setEstimateDistanceToSrcLocation(String estimateDistanceToSrcLocation) { this.estimateDistanceToSrcLocation = estimateDistanceToSrcLocation; }

    public String getEstimateTimeToDestLocation() { return estimateTimeToDestLocation; }

    public void setEstimateTimeToDestLocation(String estimateTimeToDestLocation) { this.estimateTimeToDestLocation = estimateTimeToDestLocation; }

    public String getEstimateDistanceToDestLocation() { return estimateDistanceToDestLocation; }

    public void setEstimateDistanceToDestLocation(String estimateDistanceToDestLocation) { this.estimateDistanceToDestLocation = estimateDistanceToDestLocation; }

    public long getDate() { return date; }

    public void setDate(long date) { this.date = date; }

    public int getDeliveryTimeId() { return deliveryTimeId; }

    public void setDeliveryTimeId(int deliveryTimeId) { this.deliveryTimeId = deliveryTimeId; }

    public int getSrcBookmarkId() { return srcBookmarkId; }

    public void setSrcBookmarkId(int srcBookmarkId) { this.srcBookmarkId = srcBookmarkId; }

    public int getShowFragile() { return showFragile; }

    public void setShowFragile(int showFragile) { this.showFragile = showFragile; }

    public int getTimeLeftToConfirmInSecs() { return timeLeftToConfirmInSecs; }

    public void setTimeLeftToConfirmInSecs(int timeLeftToConfirmInSecs) { this.timeLeftToConfirmInSecs = timeLeftToConfirmInSecs; }

    public int getTimeLeftUncontactableInSecs() { return timeLeftUncontactableInSecs; }

    public void setTimeLeftUncontactableInSecs(int timeLeftUncontactableInSecs) { this.timeLeftUncontactableInSecs = timeLeftUncontactableInSecs; }

    public int getFavoriteDrivers() { return favoriteDrivers; }

    public void setFavoriteDrivers(int favoriteDrivers) { this.favoriteDrivers = favoriteDrivers; }

    public int getIsBid() { return isBid; }

    public void setIsBid(int isBid) { this.isBid = isBid; }

    public float getSrcAddressLatitude() { return srcAddressLatitude; }

    public void setSrcAddressLatitude(float srcAddressLatitude) { this.srcAddressLatitude = srcAddressLatitude; }

    public float getSrcAddressLongitude() { return srcAddressLongitude; }

    public void setSrcAddressLongitude(float srcAddressLongitude) { this.srcAddressLongitude = srcAddressLongitude; }

    public float getSrcVenueLatitude() { return srcVenueLatitude; }

    public void setSrcVenueLatitude(float srcVenueLatitude) { this.srcVenueLatitude = srcVenueLatitude; }

    public float getSrcVenueLongitude() { return srcVenueLongitude; }

    public void setSrcVenueLongitude(float srcVenueLongitude) { this.srcVenueLongitude = srcVenueLongitude; }

    public float getCancellationFee() { return cancellationFee; }

    public void setCancellationFee(float cancellationFee) { this.cancellationFee = cancellationFee; }

    public float getDistanceCost() { return distanceCost; }

    public void setDistanceCost(float distanceCost) { this.distanceCost = distanceCost; }

    public float getTotalCost() { return totalCost; }

    public void setTotalCost(float totalCost) { this.totalCost = totalCost; }

    public float getTotalAmountAfterDiscount() { return totalAmountAfterDiscount; }

    public void setTotalAmountAfterDiscount(float totalAmountAfterDiscount) { this.totalAmountAfterDiscount = totalAmountAfterDiscount; }

    public List<Surcharge> getAdditionalFee() { return additionalFee; }

    public void setAdditionalFee(List<Surcharge> additionalFee) { this.additionalFee = additionalFee; }

    public List<Vehicle> getDestinationList() { return destinationList; }

    public void setDestinationList(List<Vehicle> destinationList) { this.destinationList = destinationList; }

    public List<Tag> getParcelImageList() { return parcelImageList; }

    public void setParcelImageList(List<Tag> parcelImageList) { this.parcelImageList = parcelImageList; }

    public BankDetails getCustomerInfo() { return customerInfo; }

    public void setCustomerInfo(BankDetails customerInfo) { this.customerInfo = customerInfo; }

    public VehicleInfo getPromotionInfo() { return promotionInfo; }

    public void setPromotionInfo(VehicleInfo promotionInfo) { this.promotionInfo = promotionInfo; }
}
