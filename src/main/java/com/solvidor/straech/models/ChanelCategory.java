package com.solvidor.straech.models;

/**
 * A group of channels; its title heads the group's section on the home grid.
 */
public class ChanelCategory {
    private int id;
    private String title;

    public ChanelCategory(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
