/*
 * Pairs one ChanelCategory with a list of Chanel objects.
 */
package com.solvidor.straech.models;

import java.util.List;

public class ChanelList {
    private ChanelCategory chanelCategory;
    private List<Chanel> listChanel;

    /**
     * The list is stored by reference, not copied, so later changes made by the caller or through
     * getListChanel show up here too.
     */
    public ChanelList(ChanelCategory chanelCategory, List<Chanel> listChanel) {
        this.chanelCategory = chanelCategory;
        this.listChanel = listChanel;
    }

    public ChanelCategory getChanelCategory() {
        return chanelCategory;
    }

    public void setChanelCategory(ChanelCategory chanelCategory) {
        this.chanelCategory = chanelCategory;
    }

    public List<Chanel> getListChanel() {
        return listChanel;
    }

    public void setListChanel(List<Chanel> listChanel) {
        this.listChanel = listChanel;
    }
}
