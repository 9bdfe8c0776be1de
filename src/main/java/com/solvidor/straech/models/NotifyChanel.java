/*
 * Holds one notification: its own id, the id and title of a channel, and a message text, all set
 * by the constructor and replaceable through setters.
 */
package com.solvidor.straech.models;

public class NotifyChanel {

    private int id;
    private int chanelId;
    private String chanelTitle;
    private String message;

    /**
     * Both ints come first, so the record id and the channel id are easy to swap; the constructor
     * checks neither.
     */
    public NotifyChanel(int id, int chanelId, String chanelTitle, String message) {
        this.id = id;
        this.chanelId = chanelId;
        this.chanelTitle = chanelTitle;
        this.message = message;
    }

    public String getChanelTitle() {
        return chanelTitle;
    }

    public void setChanelTitle(String chanelTitle) {
        this.chanelTitle = chanelTitle;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
