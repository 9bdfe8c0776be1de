/*
 * Holds one game entry: its name, image URL, star value, download count as text, package name and
 * link, set through the constructor and changed through setters.
 */
package com.solvidor.straech.models;

public class Game {

    private String name;
    private String urlImage;
    private int star;
    /**
     * Kept as a String and never parsed here, so any text passed in is stored as is.
     */
    private String numberDownload;
    private String packageName;
    private String linkGame;

    /**
     * Arguments follow the field order; star is the only int, third, so swapping it with a String
     * fails to compile while swapping two Strings does not.
     */
    public Game(String name, String urlImage, int star, String numberDownload, String packageName, String linkGame) {
        this.name = name;
        this.urlImage = urlImage;
        this.star = star;
        this.numberDownload = numberDownload;
        this.packageName = packageName;
        this.linkGame = linkGame;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getNumberDownload() {
        return numberDownload;
    }

    public void setNumberDownload(String numberDownload) {
        this.numberDownload = numberDownload;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLinkGame() {
        return linkGame;
    }

    public void setLinkGame(String linkGame) {
        this.linkGame = linkGame;
    }
}
