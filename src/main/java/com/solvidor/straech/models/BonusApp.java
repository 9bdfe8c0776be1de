/*
 * Holds one bonus app's values, set only in the constructor since there are no setters; getters
 * expose the icon, package name, download link and message, while id and name have none here.
 */
package com.solvidor.straech.models;

/**
 * One promoted app from the bonus list, as Instance.getAppBonus reads it.
 */
public class BonusApp {
    private int id;
    private String name;
    private String icon;
    private String packageName;
    private String linkDownload;
    private String message;

    public BonusApp(int id, String name, String icon, String packageName, String linkDownload, String message) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.linkDownload = linkDownload;
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLinkDownload() {
        return linkDownload;
    }

    public String getMessage() {
        return message;
    }
}
