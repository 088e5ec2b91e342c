/*
 * Holds one club's record as plain mutable data. Every field is public and also has a getter and
 * setter, and only the constructors and toString do more than read or write a single field. A
 * ClubInfo carries two nested objects, a RoleInfo and a ClubSupplierInfo, which are stored by
 * reference and travel with it through Java serialization and toString. ClubService wraps a
 * ClubServiceEnv of three string readings; neither is referenced by a ClubInfo field or marked
 * Serializable. No method validates, copies or links values, so whatever a caller sets is exactly
 * what is stored, printed and serialized.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-static, non-transient field listed below. That
 * includes industry and type, which are declared as Object, so their runtime values must
 * themselves be Serializable or writeObject throws NotSerializableException. The same rule holds
 * for roleInfo and supplierInfo whenever they are non-null.
 */
public class ClubInfo implements Serializable
{
    /**
     * Fields are public as well as reachable through getters and setters, so code may use either
     * route to the same storage. No route checks ranges or nulls.
     */
    public String address;
    public int agentUserId;
    public String brand;
    /**
     * The business start and end times are Strings, while createdTime, proEndTime,
     * trialExpiresTime and updatedTime are ints. Comparing one group with the other needs an
     * explicit conversion, which this class does not provide.
     */
    public String businessEndTime;
    public String businessLicense;
    public String businessStartTime;
    public String businessStatus;
    public String businessStatusDesc;
    public String city;
    public String contact;
    public String contactWeChat;
    public int contactWeChatCustomerEnable;
    public String contactWeChatName;
    public String county;
    public int createdTime;
    public String desc;
    public String detailImgs;
    public int id;
    public String idcard;
    public String idcardFrontImg;
    public String idcardReverseImg;
    /**
     * Declared as Object, so any value compiles here and readers must cast to the concrete type
     * they expect. A wrong cast only fails at runtime with ClassCastException.
     */
    public Object industry;
    public int isCertification;
    public int isContact;
    public int isExperience;
    /**
     * Latitude and longitude are floats with a 24-bit mantissa. For a value near 116 the gap
     * between adjacent floats is 2^-17, about 0.0000076 degrees, so any finer input is rounded
     * when stored.
     */
    public float latitude;
    public String logo;
    public float longitude;
    public int operator;
    public int proEndTime;
    public String province;
    public int rank;
    public String realName;
    public String refusedReason;
    /**
     * Holds a reference to a separate object rather than a copy. Changes made through another
     * reference to that RoleInfo show up here and in toString.
     */
    public RoleInfo roleInfo;
    public int rolePartId;
    public String scale;
    public String sn;
    public String status;
    public int supplier;
    public int supplierId;
    /**
     * supplierId is an int, while ClubSupplierInfo.id is a long. A supplier id above 2147483647
     * fits in supplierInfo but would wrap if cast into supplierId. Nothing in this class keeps the
     * two values in step.
     */
    public ClubSupplierInfo supplierInfo;
    public int sysAdminUserId;
    public int tableNum;
    public String title;
    public int trialExpiresTime;
    /**
     * Like industry, this is typed as Object, so its runtime value decides both what a cast needs
     * and whether serialization succeeds.
     */
    public Object type;
    public int updatedTime;
    public int userId;
    public int role;

    /**
     * Leaves every reference field null, every int 0 and both floats 0.0f. A freshly built
     * ClubInfo therefore reports id 0 and a null roleInfo until setters or field writes fill it.
     */
    public ClubInfo(){
    }

    /**
     * Arguments are positional and many neighbours share a type, such as the run of Strings from
     * businessEndTime to businessStatusDesc. Swapping two of them still compiles and silently
     * stores each value in the other's field. Note that role comes last here even though it sits
     * among the r-fields in the getters.
     */
    public ClubInfo(String address, int agentUserId, String brand, String businessEndTime,
                    String businessLicense, String businessStartTime, String businessStatus,
                    String businessStatusDesc, String city, String contact, String contactWeChat,
                    int contactWeChatCustomerEnable, String contactWeChatName, String county,
                    int createdTime, String desc, String detailImgs, int id, String idcard,
                    String idcardFrontImg, String idcardReverseImg, Object industry,
                    int isCertification, int isContact, int isExperience, float latitude,
                    String logo, float longitude, int operator, int proEndTime, String province,
                    int rank, String realName, String refusedReason, RoleInfo roleInfo,
                    int rolePartId, String scale, String sn, String status, int supplier,
                    int supplierId, ClubSupplierInfo supplierInfo, int sysAdminUserId,
                    int tableNum, String title, int trialExpiresTime, Object type, int updatedTime,
                    int userId, int role) {
        this.address = address;
        this.agentUserId = agentUserId;
        this.brand = brand;
        this.businessEndTime = businessEndTime;
        this.businessLicense = businessLicense;
        this.businessStartTime = businessStartTime;
        this.businessStatus = businessStatus;
        this.businessStatusDesc = businessStatusDesc;
        this.city = city;
        this.contact = contact;
        this.contactWeChat = contactWeChat;
        this.contactWeChatCustomerEnable = contactWeChatCustomerEnable;
        this.contactWeChatName = contactWeChatName;
        this.county = county;
        this.createdTime = createdTime;
        this.desc = desc;
        this.detailImgs = detailImgs;
        this.id = id;
        this.idcard = idcard;
        this.idcardFrontImg = idcardFrontImg;
        this.idcardReverseImg = idcardReverseImg;
        this.industry = industry;
        this.isCertification = isCertification;
        this.isContact = isContact;
        this.isExperience = isExperience;
        this.latitude = latitude;
        this.logo = logo;
        this.longitude = longitude;
        this.operator = operator;
        this.proEndTime = proEndTime;
        this.province = province;
        this.rank = rank;
        this.realName = realName;
        this.refusedReason = refusedReason;
        this.roleInfo = roleInfo;
        this.rolePartId = rolePartId;
        this.scale = scale;
        this.sn = sn;
        this.status = status;
        this.supplier = supplier;
        this.supplierId = supplierId;
        this.supplierInfo = supplierInfo;
        this.sysAdminUserId = sysAdminUserId;
        this.tableNum = tableNum;
        this.title = title;
        this.trialExpiresTime = trialExpiresTime;
        this.type = type;
        this.updatedTime = updatedTime;
        this.userId = userId;
        this.role = role;
    }

    /**
     * Being static, this can be called without an instance. It returns the constant declared at
     * the end of the class, which is always 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAddress() {
        return address;
    }

    public int getAgentUserId() {
        return agentUserId;
    }

    public String getBrand() {
        return brand;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public String getBusinessStatusDesc() {
        return businessStatusDesc;
    }

    public String getCity() {
        return city;
    }

    public String getContact() {
        return contact;
    }

    public String getContactWeChat() {
        return contactWeChat;
    }

    public int getContactWeChatCustomerEnable() {
        return contactWeChatCustomerEnable;
    }

    public String getContactWeChatName() {
        return contactWeChatName;
    }

    public String getCounty() {
        return county;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailImgs() {
        return detailImgs;
    }

    public int getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcardFrontImg() {
        return idcardFrontImg;
    }

    public String getIdcardReverseImg() {
        return idcardReverseImg;
    }

    public Object getIndustry() {
        return industry;
    }

    public int getIsCertification() {
        return isCertification;
    }

    public int getIsContact() {
        return isContact;
    }

    public int getIsExperience() {
        return isExperience;
    }

    public float getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getOperator() {
        return operator;
    }

    public int getProEndTime() {
        return proEndTime;
    }

    public String getProvince() {
        return province;
    }

    public int getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public String getRefusedReason() {
        return refusedReason;
    }

    public int getRole() {
        return role;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public int getRolePartId() {
        return rolePartId;
    }

    public String getScale() {
        return scale;
    }

    public String getSn() {
        return sn;
    }

    public String getStatus() {
        return status;
    }

    public int getSupplier() {
        return supplier;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public ClubSupplierInfo getSupplierInfo() {
        return supplierInfo;
    }

    public int getSysAdminUserId() {
        return sysAdminUserId;
    }

    public int getTableNum() {
        return tableNum;
    }

    public String getTitle() {
        return title;
    }

    public int getTrialExpiresTime() {
        return trialExpiresTime;
    }

    public Object getType() {
        return type;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgentUserId(int agentUserId) {
        this.agentUserId = agentUserId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setBusinessStatusDesc(String businessStatusDesc) {
        this.businessStatusDesc = businessStatusDesc;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactWeChat(String contactWeChat) {
        this.contactWeChat = contactWeChat;
    }

    public void setContactWeChatCustomerEnable(int contactWeChatCustomerEnable) {
        this.contactWeChatCustomerEnable = contactWeChatCustomerEnable;
    }

    public void setContactWeChatName(String contactWeChatName) {
        this.contactWeChatName = contactWeChatName;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailImgs(String detailImgs) {
        this.detailImgs = detailImgs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcardFrontImg(String idcardFrontImg) {
        this.idcardFrontImg = idcardFrontImg;
    }

    public void setIdcardReverseImg(String idcardReverseImg) {
        this.idcardReverseImg = idcardReverseImg;
    }

    public void setIndustry(Object industry) {
        this.industry = industry;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public void setIsContact(int isContact) {
        this.isContact = isContact;
    }

    public void setIsExperience(int isExperience) {
        this.isExperience = isExperience;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setProEndTime(int proEndTime) {
        this.proEndTime = proEndTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRefusedReason(String refusedReason) {
        this.refusedReason = refusedReason;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setRolePartId(int rolePartId) {
        this.rolePartId = rolePartId;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplier(int supplier) {
        this.supplier = supplier;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierInfo(ClubSupplierInfo supplierInfo) {
        this.supplierInfo = supplierInfo;
    }

    public void setSysAdminUserId(int sysAdminUserId) {
        this.sysAdminUserId = sysAdminUserId;
    }

    public void setTableNum(int tableNum) {
        this.tableNum = tableNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrialExpiresTime(int trialExpiresTime) {
        this.trialExpiresTime = trialExpiresTime;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation. A null String appears as 'null' inside the quotes,
        // which looks the same as the four-letter text null, and null Object fields print as a
        // bare null. roleInfo and supplierInfo are printed through their own toString methods.
        return "ClubInfo{" +
                "address='" + address + '\'' +
                ", agentUserId=" + agentUserId +
                ", brand='" + brand + '\'' +
                ", businessEndTime='" + businessEndTime + '\'' +
                ", businessLicense='" + businessLicense + '\'' +
                ", businessStartTime='" + businessStartTime + '\'' +
                ", businessStatus='" + businessStatus + '\'' +
                ", businessStatusDesc='" + businessStatusDesc + '\'' +
                ", city='" + city + '\'' +
                ", contact='" + contact + '\'' +
                ", contactWeChat='" + contactWeChat + '\'' +
                ", contactWeChatCustomerEnable=" + contactWeChatCustomerEnable +
                ", contactWeChatName='" + contactWeChatName + '\'' +
                ", county='" + county + '\'' +
                ", createdTime=" + createdTime +
                ", desc='" + desc + '\'' +
                ", detailImgs='" + detailImgs + '\'' +
                ", id=" + id +
                ", idcard='" + idcard + '\'' +
                ", idcardFrontImg='" + idcardFrontImg + '\'' +
                ", idcardReverseImg='" + idcardReverseImg + '\'' +
                ", industry=" + industry +
                ", isCertification=" + isCertification +
                ", isContact=" + isContact +
                ", isExperience=" + isExperience +
                ", latitude=" + latitude +
                ", logo='" + logo + '\'' +
                ", longitude=" + longitude +
                ", operator=" + operator +
                ", proEndTime=" + proEndTime +
                ", province='" + province + '\'' +
                ", rank=" + rank +
                ", realName='" + realName + '\'' +
                ", refusedReason='" + refusedReason + '\'' +
                ", roleInfo=" + roleInfo +
                ", rolePartId=" + rolePartId +
                ", scale='" + scale + '\'' +
                ", sn='" + sn + '\'' +
                ", status='" + status + '\'' +
                ", supplier=" + supplier +
                ", supplierId=" + supplierId +
                ", supplierInfo=" + supplierInfo +
                ", sysAdminUserId=" + sysAdminUserId +
                ", tableNum=" + tableNum +
                ", title='" + title + '\'' +
                ", trialExpiresTime=" + trialExpiresTime +
                ", type=" + type +
                ", updatedTime=" + updatedTime +
                ", userId=" + userId +
                ", role=" + role +
                '}';
    }


    /**
     * As a static nested class it holds no reference to an enclosing ClubInfo, so it can be built
     * and serialized on its own. Its only constructor takes all four values, so every instance
     * starts fully populated by the caller.
     */
    public static class ClubSupplierInfo implements Serializable {
        /**
         * Each Serializable class is checked against its own serialVersionUID on read. This 1L is
         * independent of the outer class's constant, and either one must stay unchanged for older
         * serialized data to load.
         */
        public static final long serialVersionUID = 1L;
        /**
         * id and userId are longs here, unlike the int ids in ClubInfo.
         */
        public long id;
        public String logo;
        public String title;
        public long userId;

        public ClubSupplierInfo(long id, String logo, String title, long userId) {
            this.id = id;
            this.logo = logo;
            this.title = title;
            this.userId = userId;
        }

        public long getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public long getUserId() {
            return userId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "ClubSupplierInfo{" +
                    "id=" + id +
                    ", logo='" + logo + '\'' +
                    ", title='" + title + '\'' +
                    ", userId=" + userId +
                    '}';
        }
    }
    /**
     * Not Serializable and not referenced by any ClubInfo field, so it never travels with a
     * serialized ClubInfo. The constructor stores env without checking it, so env may be null.
     */
    public static class ClubService{

        public ClubServiceEnv env;

        public ClubService(ClubServiceEnv env) {
            this.env = env;
        }

        public ClubServiceEnv getEnv() {
            return env;
        }

        public void setEnv(ClubServiceEnv env) {
            this.env = env;
        }

        @Override
        public String toString() {
            // Delegates to env's toString; a null env prints as env=null instead of throwing.
            return "ClubService{" +
                    "env=" + env +
                    '}';
        }
    }
    /**
     * Keeps humidity, pressure and temperature as raw Strings without parsing or units. Any
     * numeric use must convert them first and handle text that is not a number.
     */
    public static class ClubServiceEnv{
        public String humidity;
        public String pressure;
        public String temperature;

        public ClubServiceEnv(String humidity, String pressure, String temperature) {
            this.humidity = humidity;
            this.pressure = pressure;
            this.temperature = temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPressure() {
            return pressure;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        @Override
        public String toString() {
            // Uses the same quoting as the other toString methods here, so a null reading prints
            // as 'null'.
            return "ClubServiceEnv{" +
                    "humidity='" + humidity + '\'' +
                    ", pressure='" + pressure + '\'' +
                    ", temperature='" + temperature + '\'' +
                    '}';
        }
    }
    /***
     * 用于记录序列化id 避免因为增加成员而造成反序列化失败
     ***/
    public static final long serialVersionUID = 1L;
}
