/*
 * Shows the about screen: the version line, plus rows that close the screen, send feedback, open
 * the store page, and open the privacy-policy and ad-choice pages in a browser. ButterKnife wires
 * the click handlers and the version field in onCreate, and onDestroy releases that binding.
 */
package call.flash.screen.app.phone.function.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.permission.PhoneUtils;

public class AboutActivity extends AppCompatActivity {

    private Unbinder unbinder;
    @BindView(R.id.about_flash_version)
    TextView mVersionTextView;

    /**
     * Any exception from startActivity is printed and swallowed, so callers never see a failed
     * launch.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, AboutActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_about_view);

        // Must follow setContentView, because binding looks up views in the layout that was just
        // set; the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);

        showVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void showVersion() {
        mVersionTextView = (TextView) findViewById(R.id.about_flash_version);
        // With an app version of "2.1" the label reads "Version 2.1".
        mVersionTextView.setText("Version " + PhoneUtils.getAppVersion(getApplicationContext()));
    }

    @OnClick(R.id.flash_about_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.about_feedback_lalyout)
    public void onFeedback() {
        PhoneUtils.sendFeedbackEmail(getApplicationContext());
    }

    @OnClick(R.id.about_rateus_layout)
    public void onRateUs() {
        PhoneUtils.openAppStore(getApplicationContext(), "call.flash.screen.app.phone", true);
    }

    @OnClick(R.id.tv_privacy_policy)
    void onPrivacy() {
        openUrl("http://policy.app.example/Color_Call_Privacy_Policy.html");
    }

    @OnClick(R.id.tv_ad_choice)
    void onAdChoice() {
        openUrl("https://www.facebook.com/ads/ad_choices");
    }

    /**
     * Builds an ACTION_VIEW intent, so whichever app handles the URL's scheme opens the page.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
