/*
 * Connects AboutActivity to its layout. The constructor looks up the version label and five
 * clickable views, and routes each click through a debouncing listener to the matching handler on
 * the activity. Each clickable view is kept in a field so that unbind can detach its listener
 * later. ButterKnife.bind in AboutActivity.onCreate returns this object as the Unbinder that
 * onDestroy calls once.
 */
package call.flash.screen.app.phone.function.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import call.flash.screen.app.phone.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View backView;

  private View feedbackView;

  private View rateUsView;

  private View privacyView;

  private View adChoiceView;

  /**
   * findRequiredView throws, with the quoted description in its message, when an id is missing
   * from source, so a layout that lacks any of these ids fails here.
   */
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.about_flash_version, "field 'mVersionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flash_about_back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_feedback_lalyout, "method 'onFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rateus_layout, "method 'onRateUs'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_choice, "method 'onAdChoice'");
    adChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdChoice();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTextView = null;

    // Removing each listener drops the anonymous class, which reaches the activity through the
    // captured target.
    backView.setOnClickListener(null);
    backView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    adChoiceView.setOnClickListener(null);
    adChoiceView = null;
  }
}
