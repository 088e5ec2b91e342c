/*
 * Serializable link record pairing a club id with a category id, plus its own id and creation
 * time. The constructor takes the four ints, and they are read or changed through accessors or
 * directly through the public fields; toString prints all four.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class CardCategoryRelationInfo implements Serializable {
    public static final long serialVersionUID=1;
    public int id;
    public int clubId;
    public int categoryId; // 这个关系中的种类id
    public int createdTime;

    /**
     * Nothing checks the ids, so zero or negative values are stored as given.
     */
    public CardCategoryRelationInfo(int id, int clubId, int categoryId, int createdTime) {
        this.id = id;
        this.clubId = clubId;
        this.categoryId = categoryId;
        this.createdTime = createdTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getClubId() {
        return clubId;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public int getId() {
        return id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CardCategoryRelationInfo{" +
                "id=" + id +
                ", clubId=" + clubId +
                ", categoryId=" + categoryId +
                ", createdTime=" + createdTime +
                '}';
    }

    /**
     * Static accessor returning the fixed serialization version, 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
