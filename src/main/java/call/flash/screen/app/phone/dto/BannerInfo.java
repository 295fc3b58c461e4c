/*
 * Holds one banner entry, with a title, a small preview reference and an ad flag. The no-argument
 * constructor fixes the inherited type to the banner kind.
 */
package call.flash.screen.app.phone.dto;

public class BannerInfo extends BaseInfo{

    private String title;
    private String previewSmall;
    private int hasAd;

    public BannerInfo(){
        type = TYPE.BANNER;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

}
