package scan;

import java.util.List;

/**
 * One category of a media scan (all, WeChat, QQ, ...): its id (also called its code), the name and
 * icon its tab shows, the folders searched for it and the items found there.
 */
public class MediaScanType<T> {
    private int id;
    private String name;
    private int iconRes;
    private List<String> searchDirs;
    private List<T> musics;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getCode() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getIconRes() { return iconRes; }
    public void setIconRes(int iconRes) { this.iconRes = iconRes; }
    public List<String> getSearchDirs() { return searchDirs; }
    public void setSearchDirs(List<String> searchDirs) { this.searchDirs = searchDirs; }
    public List<T> getMusics() { return musics; }
    public void setMusics(List<T> musics) { this.musics = musics; }

    /** The tab's title, icon and items, as the category tab strip reads them. */
    public String title() { return name; }
    public int iconRes() { return iconRes; }
    public List<T> items() { return musics; }
}
