/*
 * Plugs the app's own ImageLoader into the banner library: each banner path is cast to a String
 * and loaded rounded into its view, reporting to the callback given at construction.
 */
package call.flash.screen.app.phone.view;

import android.content.Context;
import android.widget.ImageView;

import call.flash.screen.app.phone.permission.ImageLoader;

public class PicassoImageLoader extends com.youth.banner.loader.ImageLoader {

    private ImageLoader.LoadCallback callback;

    public PicassoImageLoader(ImageLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.getInstance(context).loadRounded(imageView, (String) path, callback);
    }
}
