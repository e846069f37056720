package com.galvovo.shell.seventh;

public class RaidersInfo {
    private int id;
    private int url;
    private int drawableId;

    public RaidersInfo(int id, int url, int drawableId) {
        this.id = id;
        this.url = url;
        this.drawableId = drawableId;
    }

    public int getUrl() {
        return url;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
