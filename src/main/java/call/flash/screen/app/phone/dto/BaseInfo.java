/*
 * Common fields for the list item kinds: a resource id, an item type from TYPE, a superscript
 * badge code and a free flag. Helpers turn the integer codes into booleans.
 */
package call.flash.screen.app.phone.dto;

public abstract class BaseInfo {

    protected int resourceId;
    protected int type;

    protected int superscript;
    protected int isFree;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSuperscript() {
        return superscript;
    }

    public void setSuperscript(int superscript) {
        this.superscript = superscript;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    /**
     * Free means the stored code is 0, so a nonzero value such as 1 reads as not free, and a fresh
     * object with the default 0 counts as free.
     */
    public boolean isFree(){
        return isFree == 0;
    }

    /**
     * Superscript 2 marks hot and 1 marks new; any other value, including the default 0, is
     * neither.
     */
    public boolean isHot(){
        return 2 == superscript;
    }

    public boolean isNew(){
        return 1 == superscript;
    }

    public interface TYPE{
        int BANNER = 0;
        int THEME = 1;
        int AD_ITEM = 2;
    }

}
