/*
 * Holds one server entry for a channel: two ids, a title, a link, four text settings and a direct
 * flag. The class only stores these values; it neither opens the link nor applies the split or
 * replace strings, so their use rests with the caller.
 */
package com.solvidor.straech.models;

public class ServerChanel {
    private int id;
    private int chanelId;
    private String title;
    private String link;
    private String textGet;
    /**
     * The three char strings are kept exactly as passed; null or empty values are stored without
     * checks.
     */
    private String charSplit;
    private String charReplace;
    private String charWithReplace;
    /**
     * Read through isDirect and written through setDirect.
     */
    private boolean isDirect;

    /**
     * Parameter order differs from the getter order: textGet comes fourth, before charSplit,
     * charReplace and charWithReplace, and isDirect is last; eight of the nine are int or String,
     * so swapping two Strings still compiles.
     */
    public ServerChanel(int id, int chanelId, String title, String link, String textGet, String charSplit, String charReplace, String charWithReplace, boolean isDirect) {
        this.id = id;
        this.chanelId = chanelId;
        this.title = title;
        this.link = link;
        this.textGet = textGet;
        this.charSplit = charSplit;
        this.charReplace = charReplace;
        this.charWithReplace = charWithReplace;
        this.isDirect = isDirect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChanelId() {
        return chanelId;
    }

    public void setChanelId(int chanelId) {
        this.chanelId = chanelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCharSplit() {
        return charSplit;
    }

    public void setCharSplit(String charSplit) {
        this.charSplit = charSplit;
    }

    public String getCharReplace() {
        return charReplace;
    }

    public void setCharReplace(String charReplace) {
        this.charReplace = charReplace;
    }

    public String getCharWithReplace() {
        return charWithReplace;
    }

    public void setCharWithReplace(String charWithReplace) {
        this.charWithReplace = charWithReplace;
    }

    public String getTextGet() {
        return textGet;
    }

    public void setTextGet(String textGet) {
        this.textGet = textGet;
    }

    public boolean isDirect() {
        return isDirect;
    }

    public void setDirect(boolean direct) {
        isDirect = direct;
    }
}
