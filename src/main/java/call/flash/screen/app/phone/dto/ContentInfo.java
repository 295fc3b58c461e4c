/*
 * Holds one page of the theme list as the server sends it. Nothing in the class sets the fields,
 * so they only carry what was filled in from outside. The grid reads the banners and themes, uses
 * the page size and total to page, and uses interval to place the ad cells.
 */
package call.flash.screen.app.phone.dto;

import java.util.List;

/**
 * One page of the theme list as the server sends it: the banners, the themes, the page size, how
 * many themes stand between two ad cells, and the number of themes in all.
 */
public class ContentInfo {

    private List<BannerInfo> banners;
    private List<ThemeInfo> themes;
    private int pageSize;
    private int interval;
    private int totalSize;

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public List<ThemeInfo> getThemes() {
        return themes;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getInterval() {
        return interval;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
