/*
 * Groups a member type code with a chosen club and region, each held both as an int id and as a
 * full ClubInfo or TableRegionInfo object, plus a token string. Nothing keeps clubId and regionId
 * consistent with the embedded objects, so callers must set both sides themselves.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class AccountReMemberTypeInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    public int type;
    public int clubId;
    public int regionId;
    /**
     * Because the class is Serializable, clubInfo and regionInfo must be of serializable types
     * whenever they are non-null, or serialization throws.
     */
    public ClubInfo clubInfo;
    public TableRegionInfo regionInfo;

    public String token;

    /**
     * Leaves every int at 0 and every reference, including token, at null until setters run.
     */
    public AccountReMemberTypeInfo() {
    }

    public int getClubId() {
        return clubId;
    }

    public ClubInfo getClubInfo() {
        return clubInfo;
    }

    public int getRegionId() {
        return regionId;
    }

    public TableRegionInfo getRegionInfo() {
        return regionInfo;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubInfo(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setRegionInfo(TableRegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // clubInfo and regionInfo are printed through their own toString, and as null when unset.
        return "AccountReMemberTypeInfo{" +
                "type=" + type +
                ", clubId=" + clubId +
                ", regionId=" + regionId +
                ", clubInfo=" + clubInfo +
                ", regionInfo=" + regionInfo +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Sets all six fields at once, as the no-argument constructor followed by each setter would.
     */
    public AccountReMemberTypeInfo(int type, int clubId, int regionId, ClubInfo clubInfo, TableRegionInfo regionInfo, String token) {
        this.type = type;
        this.clubId = clubId;
        this.regionId = regionId;
        this.clubInfo = clubInfo;
        this.regionInfo = regionInfo;
        this.token = token;
    }
}
