/*
 * Holds an id and two drawable ids, all set once in the constructor; the detail and list drawable
 * ids are read back through getters.
 */
package com.galvovo.shell.seventh;

public class RaidersInfo {
    private int id;
    private int detailDrawableId;
    private int drawableId;

    public RaidersInfo(int id, int detailDrawableId, int drawableId) {
        this.id = id;
        this.detailDrawableId = detailDrawableId;
        this.drawableId = drawableId;
    }

    public int getDetailDrawableId() {
        return detailDrawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
