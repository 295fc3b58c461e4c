/*
 * Builds the full-screen incoming-call view: a themed call screen in callContainer and a video
 * layer in videoContainer, both taken from the flash_call_view layout. The constructor's order
 * matters. inflateViews must set the containers before setupTheme and setupVideo fill them, and
 * bindCallInfo needs the renderer that setupTheme creates. CallActivity later drives startVideo
 * from onResume and releaseCall from its delayed close.
 */
package call.flash.screen.app.phone.function.call;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.dto.CurrentThemeInfo;
import call.flash.screen.app.phone.function.call.control.ContactLookup;
import call.flash.screen.app.phone.function.call.internal.CallActionListener;
import call.flash.screen.app.phone.function.call.internal.layout.BallAnimatedCallView;
import call.flash.screen.app.phone.function.call.internal.layout.CallViewBase;
import call.flash.screen.app.phone.function.call.internal.layout.DefaultCallView;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import call.flash.screen.app.phone.view.CallInVideoView;
import call.flash.screen.app.phone.view.ThemeDefaults;

public class CallView extends FrameLayout {
    private static final String TAG = CallView.class.getSimpleName();
    private CallViewBase themeRenderer;
    private CallInVideoView videoView;
    private Context context;
    private CurrentThemeInfo themeInfo;

    private CallActionListener listener;
    private FrameLayout callContainer;
    private FrameLayout videoContainer;

    public CallView(Context context, CallActionListener actionListener, Bundle outState, String number) {
        super(context);
        this.context = context;
        this.listener = actionListener;
        inflateViews();
        setupTheme();
        setupVideo();


        bindCallInfo(outState, number);
    }

    private void inflateViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.flash_call_view, this);

        callContainer = (FrameLayout) view.findViewById(R.id.call_container);
        videoContainer = (FrameLayout) view.findViewById(R.id.video_container);
    }

    private void setupTheme() {


        DefaultCallView callView = new DefaultCallView(getContext(), listener);
        // Without a stored theme, the default theme is serialized to JSON and parsed back, so both
        // cases go through the same CurrentThemeInfo constructor.
        String themeInfoStr = Prefs.create(getContext()).getString("flash_using_theme_info_key",
                CurrentThemeInfo.toJsonStr(ThemeDefaults.getDefaultCurrentTheme()));
        themeInfo = new CurrentThemeInfo(themeInfoStr);


        // When the theme is available and its resource id is 111111, the renderer animates and
        // shows no custom icons. Any other theme loads the answer and hang-up bitmaps from the
        // theme and turns animation off.
        boolean useDefault = themeInfo.isAvalible() && themeInfo.getResourceId() == 111111;

        // The DefaultCallView built above is wrapped by BallAnimatedCallView. That wrapper
        // supplies the view placed in callContainer and takes the number, name, icons and avatar.
        themeRenderer = new BallAnimatedCallView(getContext(), callView);

        callContainer.removeAllViews();
        callContainer.addView(themeRenderer.buildView());

        if (!useDefault) {
            themeRenderer.setAnswerIcon(themeInfo.getAnswerBitmap(getContext()).get());
            themeRenderer.setHangUpIcon(themeInfo.getCallOffBitmap(getContext()).get());
        } else {
            themeRenderer.setAnswerIcon(null);
            themeRenderer.setHangUpIcon(null);
        }
        themeRenderer.setAnimating(useDefault);


    }


    private void bindCallInfo(Bundle outState, String number) {

        if (!TextUtils.isEmpty(number)) {
            // The formatted number is both shown and stored under call_flash_number, while the
            // contact lookup below still uses the raw number.
            String numberFormat = ContactLookup.formatPhoneNumber(number);
            outState.putString("call_flash_number", numberFormat);
            themeRenderer.setNumber(numberFormat);

            ContactLookup.ContactInfo contactInfo = ContactLookup.lookupContact(getContext(), number);
            // A contact with an empty name leaves setName uncalled and puts no name into outState.
            if (contactInfo != null && !TextUtils.isEmpty(contactInfo.name)) {
                themeRenderer.setName(contactInfo.name);
                outState.putString("call_flash_name", contactInfo.name);
            }

            if (contactInfo != null) {
                themeRenderer.setAvatar(contactInfo.photo);
            }

            if (contactInfo.photo != null) {
                outState.putParcelable("call_flash_vatar", contactInfo.photo);
            }
        }
    }

    private void setupVideo() {
        videoView = new CallInVideoView(getContext());
        videoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }


    public void startVideo() {
        // Uses the same test as setupTheme: an unavailable theme or the 111111 theme gets no
        // video, so nothing is started.
        if (themeInfo == null || themeInfo.isAvalible() == false || themeInfo.getResourceId() == 111111) {
            return;
        }
        videoView.setVideoPath(themeInfo.getMp4Path());
        videoView.resume();

    }

    public void releaseCall() {
        if (themeRenderer != null) {
            themeRenderer.stopAnimation();
        }
        videoView.pause();
    }

    public void onPause() {
    }
}
