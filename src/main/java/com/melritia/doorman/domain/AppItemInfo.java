/*
 * Describes one app entry by package name, class name, display name, an int resource id and an
 * AppItemType category. The fields are declared after the methods but are ordinary public fields
 * with getters and setters that do no checking.
 */
package com.melritia.doorman.domain;

public class AppItemInfo {

    /**
     * A nested enum is implicitly static. Ordinals follow declaration order, MAIN_APP 0 through
     * OTHER 4, so inserting a constant shifts the ordinals of those after it.
     */
    public enum AppItemType {
        MAIN_APP,
        REGION_RESERVE,
        CHANGE_CLUB,
        EXIT_LOGIN,
        OTHER

    }

    /**
     * Takes all five values in order. No no-argument constructor exists, so every entry needs all
     * of them.
     */
    public AppItemInfo(String packageName, String className, String appName, int appResourceId
            , AppItemType appType) {
        this.packageName = packageName;
        this.className = className;
        this.appName = appName;
        this.appResourceId = appResourceId;
        this.appType = appType;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppResourceId() {
        return appResourceId;
    }

    public AppItemType getAppType() {
        return appType;
    }

    public String getClassName() {
        return className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppResourceId(int appResourceId) {
        this.appResourceId = appResourceId;
    }

    public void setAppType(AppItemType appType) {
        this.appType = appType;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "AppItemInfo{" +
                "packageName='" + packageName + '\'' +
                ", className='" + className + '\'' +
                ", appName='" + appName + '\'' +
                ", appResourceId=" + appResourceId +
                ", appType=" + appType +
                '}';
    }

    /**
     * Declaring fields after the methods is legal Java. None has an initializer, so the
     * constructor's assignments are the only values they get.
     */
    public String packageName;
    public String className;
    public String appName;
    public int appResourceId;
    public AppItemType appType;
}
