/*
 * Plain holder for one news item. It has an id, a drawable resource id, and title, count and time
 * kept as text. All five are set in the constructor, and there are only getters.
 */
package com.galvovo.shell.seventh;

public class NewsInfo {
    private int id;
    private int drawableId;
    private String title;
    private String count;
    private String time;

    public NewsInfo(int id, int drawableId, String title, String count, String time) {
        this.id = id;
        this.drawableId = drawableId;
        this.title = title;
        this.count = count;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }
}
