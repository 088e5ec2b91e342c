/*
 * Serializable, mutable record of one category. It holds code, name, icon and description strings,
 * an ordering weight, a parent id, the owning club id, an operator id, and two int times. The
 * constructor copies its eleven arguments into the same-named fields. Every field can then be
 * reached through its getter and setter or directly, and no value is checked. toString prints all
 * fields and quotes the string ones.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class CategoryInfo implements Serializable {
    public static final long serialVersionUID=1;
    public int id;
    public String code;
    public String name;
    public String icon;
    /**
     * 排列次序
     */
    public int weight;
    /**
     * parentId is only an id; no parent object is resolved or checked here.
     */
    public int parentId;
    public int clubId;
    public String description;
    /**
     * operator is kept as an id alone; this class carries no member object for it.
     */
    public int operator;
    /**
     * Neither time changes by itself, so setUpdatedTime must be called after an edit for
     * updatedTime to stay current.
     */
    public int createdTime;
    public int updatedTime;

    /**
     * Argument order follows field order, and code, name and icon are adjacent strings, so
     * swapping two of them compiles without error.
     */
    public CategoryInfo(int id, String code, String name, String icon, int weight, int parentId, int clubId, String description, int operator, int createdTime, int updatedTime) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.icon = icon;
        this.weight = weight;
        this.parentId = parentId;
        this.clubId = clubId;
        this.description = description;
        this.operator = operator;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
    }

    public int getClubId() {
        return clubId;
    }

    public String getCode() {
        return code;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOperator() {
        return operator;
    }

    public int getParentId() {
        return parentId;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "CategoryInfo{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", weight=" + weight +
                ", parentId=" + parentId +
                ", clubId=" + clubId +
                ", description='" + description + '\'' +
                ", operator=" + operator +
                ", createdTime=" + createdTime +
                ", updatedTime=" + updatedTime +
                '}';
    }

    /**
     * Returns the serialization version constant, 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
