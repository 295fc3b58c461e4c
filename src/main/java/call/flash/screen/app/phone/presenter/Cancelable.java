/*
 * Stops a download the presenter started; a presenter that starts none leaves it empty.
 */
package call.flash.screen.app.phone.presenter;

public interface Cancelable {

    void cancelDownload();
}
