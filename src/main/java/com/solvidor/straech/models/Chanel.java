/*
 * Holds one channel's id, category id, title, image and description, and converts it to and from
 * an Android Bundle. toBundle writes each field under the KEY_ constants and fromBundle reads them
 * back under the same keys, so the two stay paired; renaming a key changes both sides.
 */
package com.solvidor.straech.models;

import android.os.Bundle;

public class Chanel {

    /**
     * Bundle keys shared by toBundle and fromBundle; a Bundle built elsewhere must use the same
     * names.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_ID_CATEGORY = "chanel_category";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_DESC = "desc";
    private int id;
    private int chanelCategoryId;
    private String title;
    private String image;
    private String desc;

    public Chanel(int id, int chanelCategoryId, String title, String image, String desc) {
        this.id = id;
        this.chanelCategoryId = chanelCategoryId;
        this.title = title;
        this.image = image;
        this.desc = desc;
    }

    /**
     * A missing key yields 0 for the ints and null for the strings, so a Bundle without KEY_ID
     * gives a channel with id 0 rather than failing.
     */
    public static Chanel fromBundle(Bundle bundle) {
        return new Chanel(bundle.getInt(KEY_ID), bundle.getInt(KEY_ID_CATEGORY),
                bundle.getString(KEY_TITLE), bundle.getString(KEY_IMAGE), bundle.getString(KEY_DESC));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, getId());
        bundle.putInt(KEY_ID_CATEGORY, getChanelCategoryId());
        bundle.putString(KEY_TITLE, getTitle());
        bundle.putString(KEY_IMAGE, getImage());
        bundle.putString(KEY_DESC, getDesc());
        return bundle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChanelCategoryId() {
        return chanelCategoryId;
    }

    public void setChanelCategoryId(int chanelCategoryId) {
        this.chanelCategoryId = chanelCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
