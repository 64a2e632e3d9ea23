/*
 * One grid entry: the key is stored but has no getter, and the URL is read when a cell is bound.
 */
package app.wallpaper.ui;

public class WallpaperItem {

    String key;

    String url;

    public WallpaperItem() {
    }

    public String getUrl() {
        return url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
