/*
 * Full description of one theme from the detail response: name, description, small and large
 * preview references, the resource URL and an ad flag. These sit on top of the shared BaseInfo
 * fields.
 */
package call.flash.screen.app.phone.dto;

import android.text.TextUtils;

public class DetailInfo extends BaseInfo{

    private String name;
    private String desc;
    private String previewSmall;
    private String previewLarge;
    private String resourceUrl;
    private int hasAd;
    private boolean isAvalible;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPreviewSmall() {
        return previewSmall;
    }

    public void setPreviewSmall(String previewSmall) {
        this.previewSmall = previewSmall;
    }

    public String getPreviewLarge() {
        return previewLarge;
    }

    public void setPreviewLarge(String previewLarge) {
        this.previewLarge = previewLarge;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getHasAd() {
        return hasAd;
    }

    public void setHasAd(int hasAd) {
        this.hasAd = hasAd;
    }

    /**
     * Only a hasAd value of exactly 1 asks for an ad; 0 or any other value does not.
     */
    public boolean needShowAd(){
        return 1 == hasAd;
    }

    /**
     * True when at least one of previewLarge and resourceUrl is non-empty. For example, an empty
     * previewLarge with a set resourceUrl still counts as usable. DetailBean.isAvalible depends on
     * this check.
     */
    public boolean isAvalibale(){
        return !(TextUtils.isEmpty(getPreviewLarge())
                && TextUtils.isEmpty(getResourceUrl()));
    }
}
