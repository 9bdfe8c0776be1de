/*
 * Holds one update record: an id, a package name, a download link, a version code and a flag for
 * whether the update is required, set through the constructor or the setters.
 */
package com.solvidor.straech.models;

public class AppUpdate {
    private int id;
    private String packageName;
    private String linkDownload;
    private boolean isMustUpdate;

    private int versionCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLinkDownload() {
        return linkDownload;
    }

    public void setLinkDownload(String linkDownload) {
        this.linkDownload = linkDownload;
    }

    public boolean isMustUpdate() {
        return isMustUpdate;
    }

    /**
     * The setter is named setIsMustUpdate while the getter is isMustUpdate.
     */
    public void setIsMustUpdate(boolean mustUpdate) {
        isMustUpdate = mustUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Parameters differ from the field order: versionCode comes before isMustUpdate, so callers
     * pass the int fourth and the flag last.
     */
    public AppUpdate(int id, String packageName, String linkDownload, int versionCode, boolean isMustUpdate) {
        this.id = id;
        this.packageName = packageName;
        this.linkDownload = linkDownload;
        this.versionCode = versionCode;
        this.isMustUpdate = isMustUpdate;
    }
}
