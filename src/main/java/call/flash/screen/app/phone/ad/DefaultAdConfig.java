/*
 * Fixed ad settings. The placement key is the one AdPlacements gives for 2028, and the timeout is
 * 5000, passed to the request unchanged. The renderer binds the native_ad_view layout's banner,
 * icon, title, description and button views to an ad's image, icon, title, summary and source.
 * getNativeConfig builds a new holder on each call.
 */
package call.flash.screen.app.phone.ad;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.function.ad.AdPlacements;

import com.dravidor.commerce.e.binding.RendererHolder;
import com.dravidor.commerce.e.binding.ViewBinderConfig;
import com.dravidor.commerce.e.binding.ViewRenderer;

public class DefaultAdConfig implements AdConfig {

    @Override
    public String getPlacementId() {
        return AdPlacements.positionKey(2028);
    }

    @Override
    public RendererHolder getNativeConfig() {
        ViewBinderConfig.Builder builder = new ViewBinderConfig.Builder(R.layout.native_ad_view);
        builder.setMainImageId(R.id.ad_banner)
                .setIconId(R.id.ad_icon)
                .setTitleId(R.id.ad_title)
                .setSummaryId(R.id.ad_desc)
                .setSourceId(R.id.ad_btn);

        ViewBinderConfig binderConfig = builder.build();

        ViewRenderer renderer = new ViewRenderer(binderConfig);
        return new RendererHolder(renderer);
    }

    @Override
    public long getTimeout() {
        return 5000;
    }
}
