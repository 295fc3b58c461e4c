package call.flash.screen.app.phone.view;

import android.content.Context;
import android.widget.ImageView;

import call.flash.screen.app.phone.permission.ImageLoader2;

import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {

    private ImageLoader2.LoadCallback callback;

    public PicassoImageLoader(ImageLoader2.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner hands each item over as an Object, and it is cast to String here, so the
        // banner must be given string URLs.
        ImageLoader2.getInstance(context).loadRounded(imageView, (String) path, callback);
    }
}
