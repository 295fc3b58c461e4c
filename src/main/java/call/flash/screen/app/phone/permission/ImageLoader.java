/*
 * Loads images with one shared Picasso instance that downloads through the app's OkHttp client.
 * Images can go straight into a view, to a callback only, or into a view with rounded corners.
 * Picasso keeps its Targets only weakly, so each callback load stores its Target somewhere strong.
 * A view's tag holds it when there is a view, and viewlessTargets holds it when there is none.
 * Each Target lets go of itself once it is called back.
 */
package call.flash.screen.app.phone.permission;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.R;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Picasso wrapper that downloads through the shared OkHttp client.
 */
public class ImageLoader {
    /**
     * Built once in the constructor and shared by every load.
     */
    private Picasso picasso;
    private static ImageLoader instance;
    /**
     * The context of the first caller of getInstance. The shown methods never read it.
     */
    private Context context;
    /** Targets of loads without a view, held here until they are called back. */
    private final Set<Target> viewlessTargets = new HashSet<>();

    public interface LoadCallback {
        void onSuccess(Bitmap bitmap);

        void onError();
    }


    private ImageLoader(Context context) {
        this.context = context;
        // Picasso gets the application context, while the first caller's context is the one
        // stored.
        this.picasso = new Picasso.Builder(context.getApplicationContext()).downloader(new OkHttp3Downloader(OkHttpUtils.getInstance().getOkHttpClient())).build();
    }

    /**
     * Created once. Later calls ignore their context argument.
     */
    public static ImageLoader getInstance(Context context) {
        // Double-checked: the lock is only taken while no instance exists, and the second check
        // stops two threads that both saw null from building two.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }

        return instance;
    }

    public void load(ImageView target, String url) {
        try {
            // An empty URL leaves the view unchanged. An invalid one is caught and logged.
            if (!TextUtils.isEmpty(url))
                picasso.load(url).into(target);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void loadWithCallback(String url, final LoadCallback callback) {
        // Delivers the bitmap to the callback without showing it in any view.
        loadIntoViewWithCallback(null, url, callback);
    }

    public void loadIntoViewWithCallback(ImageView view, String url, final LoadCallback callback) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Calls back on success or failure and then drops itself from viewlessTargets.
                // When a view holds the target, that removal does nothing.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        viewlessTargets.remove(this);
                        if (callback != null) {
                            callback.onSuccess(bitmap);
                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable drawable) {
                        viewlessTargets.remove(this);
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                        LogUtils.log("SingleThemeItemView", "onPrepareLoad");
                    }
                };
                // With a view, the bitmap is not set on it. The view's tag only keeps the target
                // alive, and the bitmap goes to the callback alone. A later load on the same view
                // replaces the tag, so the earlier target is then held only weakly.
                if (view != null) {
                    // Picasso holds a Target only weakly. Storing it as the view's tag keeps it
                    // alive while the load runs.
                    view.setTag(target);
                } else {
                    viewlessTargets.add(target);
                }
                picasso.load(url).into(target);
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * view must not be null, because it receives the bitmap and holds the target. The callback is
     * optional.
     */
    public void loadRounded(final ImageView view, String url, final LoadCallback callback) {
        // An empty URL does nothing, and neither the view nor the callback hears of it.
        if (!TextUtils.isEmpty(url)) {
            // Rounded corners with no border and no oval crop. The radius is banner_corner_size,
            // which the resources already give in pixels.
            Transformation transformation = new RoundedTransformationBuilder().borderColor(0).borderWidth(0.0F).cornerRadius(AppState.getContext().getResources().getDimension(R.dimen.banner_corner_size)).oval(false).build();
            RequestCreator creator = picasso.load(url);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Log.d("myl", "ImageLoader::onBitmapLoaded");
                    // The image is set before the callback runs.
                    view.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onSuccess(bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable drawable) {
                    Log.d("myl", "ImageLoader::onBitmapFailed");
                    if (callback != null) {
                        callback.onError();
                    }
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {
                    Log.d("myl", "ImageLoader::onPrepareLoad");
                }
            };
            // The tag keeps the target alive. A second loadRounded on the same view replaces it,
            // and the first load then has no strong holder.
            view.setTag(target);
            creator.transform(transformation).into(target);
        }
    }


}
