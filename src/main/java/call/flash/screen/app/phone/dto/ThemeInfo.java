/*
 * One entry of the theme grid, usable as a multi-type adapter item. Its item type is the inherited
 * type: THEME from the no-argument constructor, or any TYPE value such as AD_ITEM passed to the
 * other constructor.
 */
package call.flash.screen.app.phone.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ThemeInfo extends BaseInfo implements MultiItemEntity {

    private String previewSmall;
    private int hasAd;
    private boolean isAd;
    private DefaultInfo defaultInfo;

    public ThemeInfo(){
        type = TYPE.THEME;
    }

    public ThemeInfo(int type){
        this.type = type;
    }

    public String getPreviewSmall() {
        return previewSmall;
    }

    public void setPreviewSmall(String previewSmall) {
        this.previewSmall = previewSmall;
    }

    public int getHasAd() {
        return hasAd;
    }

    public void setHasAd(int hasAd) {
        this.hasAd = hasAd;
    }

    public boolean isAd() {
        return isAd;
    }

    /**
     * hasAd is an integer code where only 1 counts. isAd is a separate flag set directly through
     * setIsAd.
     */
    public boolean hasAd(){
        return 1 == hasAd;
    }

    public DefaultInfo getDefaultInfo(){
        return defaultInfo;
    }

    public void setDefaultTheme(DefaultInfo defaultInfo){
        this.defaultInfo = defaultInfo;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing ThemeInfo instance.
     */
    public class DefaultInfo {
        public boolean isDefaultTheme;

        public DefaultInfo(boolean isDefaultTheme) {
            this.isDefaultTheme = isDefaultTheme;
        }
    }

    /**
     * Returns the stored type so the adapter can tell item kinds apart.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
