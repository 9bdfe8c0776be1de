/*
 * Pairs a wallpaper id with its image address; WallpaperAdapter's getItemId returns this id.
 */
package com.solvidor.straech.models;

/**
 * One wallpaper thumbnail shown by WallpaperAdapter.
 */
public class Wallpaper {
    private int id;
    private String image;

    public Wallpaper(int id, String image) {
        this.id = id;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
