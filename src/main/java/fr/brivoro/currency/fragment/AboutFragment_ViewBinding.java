/*
 * Binds the nine views and four click targets of AboutFragment. The constructor finds each view by
 * id, assigns the fragment's fields, and attaches DebouncingOnClickListener instances that call
 * onClickPro, sendFeedBack, improveTranslation and legals. The clicked views are kept in fields so
 * that unbind can detach their listeners after nulling the fragment's view fields. unbind may run
 * once, and a second call throws IllegalStateException.
 */
package fr.brivoro.currency.fragment;

import android.support.annotation.UiThread;
import android.support.design.R;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View proVersionView;

  private View feedbackView;

  private View translationView;

  private View legalsView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the field in its message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, com.brivoro.currency.free.R.id.about_version, "field 'mVersion'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a CardView.
    view = Utils.findRequiredView(source, com.brivoro.currency.free.R.id.about_pro_version, "field 'mProVersion' and method 'onClickPro'");
    target.mProVersion = Utils.castView(view, com.brivoro.currency.free.R.id.about_pro_version, "field 'mProVersion'", CardView.class);
    proVersionView = view;
    // The debouncing listener drops further clicks until the main thread's next pass, so a double
    // tap starts one intent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPro();
      }
    });
    target.mBannerArrow = Utils.findRequiredViewAsType(source, com.brivoro.currency.free.R.id.bannerArrow, "field 'mBannerArrow'", TextView.class);
    target.mProDescription = Utils.findRequiredViewAsType(source, com.brivoro.currency.free.R.id.about_pro_app_description, "field 'mProDescription'", TextView.class);
    target.mTranslationArrow = Utils.findRequiredViewAsType(source, com.brivoro.currency.free.R.id.improve_translation_arrow, "field 'mTranslationArrow'", TextView.class);
    target.mLegalArrow = Utils.findRequiredViewAsType(source, com.brivoro.currency.free.R.id.legals_mention_arrow, "field 'mLegalArrow'", TextView.class);
    target.mReportArrow = Utils.findRequiredViewAsType(source, com.brivoro.currency.free.R.id.report_arrow, "field 'mReportArrow'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, com.brivoro.currency.free.R.id.about_content, "field 'mContent'", TextView.class);
    // The feedback row is bound only for its click, so no fragment field receives it.
    view = Utils.findRequiredView(source, com.brivoro.currency.free.R.id.report_feedback, "method 'sendFeedBack'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendFeedBack();
      }
    });
    view = Utils.findRequiredView(source, com.brivoro.currency.free.R.id.improve_translation, "method 'improveTranslation'");
    translationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.improveTranslation();
      }
    });
    view = Utils.findRequiredView(source, com.brivoro.currency.free.R.id.legals_mention, "method 'legals'");
    legalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.legals();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mVersion = null;
    target.mProVersion = null;
    target.mBannerArrow = null;
    target.mProDescription = null;
    target.mTranslationArrow = null;
    target.mLegalArrow = null;
    target.mReportArrow = null;
    target.mContent = null;

    // The anonymous listeners capture target, so detaching them keeps the views from holding the
    // fragment after unbind.
    proVersionView.setOnClickListener(null);
    proVersionView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    translationView.setOnClickListener(null);
    translationView = null;
    legalsView.setOnClickListener(null);
    legalsView = null;
  }
}
