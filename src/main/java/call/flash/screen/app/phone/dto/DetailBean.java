/*
 * Wraps a detail response: status text, an error code and the DetailInfo result.
 */
package call.flash.screen.app.phone.dto;

public class DetailBean {

    private String status;
    private int errorCode;
    private DetailInfo result;
    private boolean isAvalible;

    public int getErrorCode() {
        return errorCode;
    }

    public String getStatus() {
        return status;
    }

    public DetailInfo getDetailInfo(){
        return result;
    }

    /**
     * 判断结果是否有效
     */
    public boolean isAvalible(){
        // Usable only with error code 0, a non-null result, and a result that has a large preview
        // or a resource URL.
        return errorCode == 0
                && null != result
                && result.isAvalibale();
    }
}
