/*
 * Holds one member profile as a mutable, serializable value of twenty-three public fields. The
 * single constructor fills them all at once; afterwards they are read or changed one by one,
 * directly or through the matching getters and setters. The accessors do no checks or conversions,
 * so whatever a caller stores, null strings or negative numbers included, comes back unchanged.
 * Nothing depends on call order or shares state beyond the instance itself.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so serializing an instance needs no other class to be
 * Serializable.
 */
public class MemberInfo implements Serializable {
    public int id;
    public int clubId;
    public int userId;
    public int status;
    public int feature;
    public String username;
    public String avatar;
    public String area_code;
    public String mobile;
    public String gender;
    /**
     * birthday and the three time fields are plain ints with no format or range enforced here; the
     * value set is the value returned.
     */
    public int birthday;
    public int height;
    public int weight;
    public String address;
    public String origin;
    public int recommendId;
    /**
     * sellerIds and coachIds are kept as single strings. This class never splits, parses or checks
     * them, so their layout is set entirely by the code that fills them.
     */
    public String sellerIds;
    public String coachIds;
    public String note;
    public int operator;
    public int lastLogin;
    public int createdTime;
    public int updatedTime;
    /**
     * A stream is only read back when its stored UID matches this 1L; changing it makes existing
     * streams fail with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * There are twenty-three positional parameters, many of them adjacent ints such as status and
     * feature or height and weight. A swapped argument still compiles and silently lands in the
     * wrong field.
     */
    public MemberInfo(int id, int clubId, int userId, int status, int feature, String username, String avatar, String area_code, String mobile, String gender, int birthday, int height, int weight, String address, String origin, int recommendId, String sellerIds, String coachIds, String note, int operator, int lastLogin, int createdTime, int updatedTime) {
        this.id = id;
        this.clubId = clubId;
        this.userId = userId;
        this.status = status;
        this.feature = feature;
        this.username = username;
        this.avatar = avatar;
        this.area_code = area_code;
        this.mobile = mobile;
        this.gender = gender;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.address = address;
        this.origin = origin;
        this.recommendId = recommendId;
        this.sellerIds = sellerIds;
        this.coachIds = coachIds;
        this.note = note;
        this.operator = operator;
        this.lastLogin = lastLogin;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Getter names follow the fields, so bean introspection reports a property named area_code,
     * underscore included, matching the field.
     */
    public String getArea_code() {
        return area_code;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBirthday() {
        return birthday;
    }

    public int getClubId() {
        return clubId;
    }

    public String getCoachIds() {
        return coachIds;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public int getFeature() {
        return feature;
    }

    public String getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getLastLogin() {
        return lastLogin;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNote() {
        return note;
    }

    public int getOperator() {
        return operator;
    }

    public String getOrigin() {
        return origin;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public String getSellerIds() {
        return sellerIds;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Setters replace the field outright with no validation. The public field can also be written
     * directly, so neither route is the only way in.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCoachIds(String coachIds) {
        this.coachIds = coachIds;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastLogin(int lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public void setSellerIds(String sellerIds) {
        this.sellerIds = sellerIds;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Fields print in declaration order; String fields appear in single quotes, and a null one
        // shows as 'null'.
        return "MemberInfo{" +
                "id=" + id +
                ", clubId=" + clubId +
                ", userId=" + userId +
                ", status=" + status +
                ", feature=" + feature +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", area_code='" + area_code + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday=" + birthday +
                ", height=" + height +
                ", weight=" + weight +
                ", address='" + address + '\'' +
                ", origin='" + origin + '\'' +
                ", recommendId=" + recommendId +
                ", sellerIds='" + sellerIds + '\'' +
                ", coachIds='" + coachIds + '\'' +
                ", note='" + note + '\'' +
                ", operator=" + operator +
                ", lastLogin=" + lastLogin +
                ", createdTime=" + createdTime +
                ", updatedTime=" + updatedTime +
                '}';
    }

    /**
     * Because this method is static, bean introspection does not list it as a property; it only
     * exposes the serialization constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
