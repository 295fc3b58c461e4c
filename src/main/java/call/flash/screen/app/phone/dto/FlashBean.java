/*
 * Wraps the content list response: status text, an error code and a ContentInfo holding banners
 * and themes.
 */
package call.flash.screen.app.phone.dto;

public class FlashBean {

    private String status;
    private int errorCode;
    private ContentInfo result;
    private boolean isAvalible;

    public int getErrorCode() {
        return errorCode;
    }

    public String getStatus() {
        return status;
    }

    public ContentInfo getContentInfo(){
        return result;
    }

    /**
     * 判断结果是否有效
     */
    public boolean isAvalible(){
        // Both lists must be non-null, but only one needs an entry. Zero banners with three themes
        // passes, while two empty lists fail.
        return errorCode == 0
                && null != result
                && null != result.getBanners()
                && null != result.getThemes()
                && ( result.getBanners().size() > 0 || result.getThemes().size() > 0 );
    }
}
