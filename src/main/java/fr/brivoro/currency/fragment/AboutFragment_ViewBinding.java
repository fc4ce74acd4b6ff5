package fr.brivoro.currency.fragment;

import android.support.annotation.UiThread;
import android.support.design.R;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View proVersionView;

  private View feedbackView;

  private View translationView;

  private View legalsView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // This ID comes from the design library's R, which is the R imported here. All other IDs are
    // qualified with the app's R.
    target.mScrollView = b_2.b(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mVersion = b_2.b(source, com.brivoro.currency.free.R.id.about_version, "field 'mVersion'", TextView.class);
    // The pro card is both a bound field and a click target. The view is kept in proVersionView.
    view = b_2.a(source, com.brivoro.currency.free.R.id.about_pro_version, "field 'mProVersion' and method 'onClickPro'");
    target.mProVersion = b_2.c(view, com.brivoro.currency.free.R.id.about_pro_version, "field 'mProVersion'", CardView.class);
    proVersionView = view;
    // Clicks are forwarded to the fragment's handler. The same pattern repeats for the feedback,
    // translation and legal views.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickPro();
      }
    });
    target.mBannerArrow = b_2.b(source, com.brivoro.currency.free.R.id.bannerArrow, "field 'mBannerArrow'", TextView.class);
    target.mProDescription = b_2.b(source, com.brivoro.currency.free.R.id.about_pro_app_description, "field 'mProDescription'", TextView.class);
    target.mTranslationArrow = b_2.b(source, com.brivoro.currency.free.R.id.improve_translation_arrow, "field 'mTranslationArrow'", TextView.class);
    target.mLegalArrow = b_2.b(source, com.brivoro.currency.free.R.id.legals_mention_arrow, "field 'mLegalArrow'", TextView.class);
    target.mReportArrow = b_2.b(source, com.brivoro.currency.free.R.id.report_arrow, "field 'mReportArrow'", TextView.class);
    target.mContent = b_2.b(source, com.brivoro.currency.free.R.id.about_content, "field 'mContent'", TextView.class);
    // The view variable is reused here. Each clickable view is kept in its own field.
    view = b_2.a(source, com.brivoro.currency.free.R.id.report_feedback, "method 'sendFeedBack'");
    feedbackView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.sendFeedBack();
      }
    });
    view = b_2.a(source, com.brivoro.currency.free.R.id.improve_translation, "method 'improveTranslation'");
    translationView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.improveTranslation();
      }
    });
    view = b_2.a(source, com.brivoro.currency.free.R.id.legals_mention, "method 'legals'");
    legalsView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.legals();
      }
    });
  }
}
