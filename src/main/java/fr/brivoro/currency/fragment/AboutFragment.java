/*
 * Shows the about screen: a version label, an HTML description with clickable links, and rows that
 * open the pro package's store page, a feedback e-mail chooser, a translation page, and a terms
 * page chosen by display language. Views are bound in onCreateView through
 * AboutFragment_ViewBinding, which also wires the four click handlers, and onViewCreated then
 * fills in text and icons. Each click logs an analytics event first, and most outgoing intents are
 * wrapped so that a missing handler app is ignored.
 */
package fr.brivoro.currency.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoro.currency.free.R;
import com.joanzapata.iconify.Iconify;

import fr.brivoro.currency.utils.VersionUtils2;
import fr.brivoro.currency.utils.analytics.AnalyticsHelper;
import fr.brivoro.currency.utils.analytics.EventAction;
import fr.brivoro.currency.utils.analytics.EventCategory;
import fr.brivoro.currency.utils.analytics.TrackingLabel;

import java.util.Locale;

public class AboutFragment extends Fragment {

    /** Version text **/
    @BindView(R.id.about_version)
    TextView mVersion;

    /** Card view pro **/
    @BindView(R.id.about_pro_version)
    CardView mProVersion;

    /** Banner arrow **/
    @BindView(R.id.bannerArrow)
    TextView mBannerArrow;

    /** Pro application description **/
    @BindView(R.id.about_pro_app_description)
    TextView mProDescription;

    /** Translation arrow icon **/
    @BindView(R.id.improve_translation_arrow)
    TextView mTranslationArrow;

    /** Legal mention arrow icon **/
    @BindView(R.id.legals_mention_arrow)
    TextView mLegalArrow;

    /** Report feedback arrow **/
    @BindView(R.id.report_arrow)
    TextView mReportArrow;

    /** About content **/
    @BindView(R.id.about_content)
    TextView mContent;

    /** Main scroll view **/
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /** {@inheritDoc} **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding right after inflation fills the fields that onViewCreated relies on.
        ButterKnife.bind(this, view);

        return view;
    }

    /** {@inheritDoc} **/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mContent != null) {
            // The link handler swallows exceptions raised during touch handling instead of letting
            // them reach the view.
            mContent.setMovementMethod(new SafeLinkMovementMethod());
            // Converts the resource's HTML markup into styled spans and link spans.
            mContent.setText(Html.fromHtml(getString(R.string.about_app_detail)));
        }
        // Iconify replaces icon tokens in these views' text with icon glyphs.
        Iconify.addIcons(mBannerArrow, mProDescription, mReportArrow, mTranslationArrow, mLegalArrow);

        StringBuilder builder = new StringBuilder();
        // The version name is appended directly after the app name, with no separator added here.
        builder.append(getString(R.string.app_name)).append(VersionUtils2.getVersionName(getActivity()));
        mVersion.setText(builder.toString());
    }

    /** On click on pro version listener **/
    @OnClick(R.id.about_pro_version)
    public void onClickPro() {

        AnalyticsHelper.logEnumEvent(EventCategory.ABOUT, EventAction.CLICK, TrackingLabel.BUY_APP);

        // The Pro package name is derived from this one. For example, com.brivoro.currency.free
        // becomes com.brivoro.currency.pro.
        String packageName = getActivity().getPackageName().replace(".free", "") + ".pro";

        try {
            // If no app handles the market scheme, the catch opens the same package id on the
            // store's website instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // When Market is not available
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Send a feedback e-mail **/
    @OnClick(R.id.report_feedback)
    public void sendFeedBack() {

        AnalyticsHelper.logEnumEvent(EventCategory.ABOUT, EventAction.CLICK, TrackingLabel.FEEDBACK);

        // Builds plain-text debug lines such as "BRAND : " followed by Build.BRAND, one field per
        // line, ending with a blank line so the user's text starts below.
        StringBuilder builder = new StringBuilder();

        // Add debug info
        builder.append("VERSION : 1.5.6 (39) \n");
        builder.append("APP ID : com.brivoro.currency.free\n");
        builder.append("PRO : false\n");
        builder.append("VERSION.RELEASE : ").append(Build.VERSION.RELEASE).append("\n");
        builder.append("VERSION.SDK.NUMBER : ").append(Build.VERSION.SDK_INT).append("\n");
        builder.append("BRAND : ").append(Build.BRAND).append("\n");
        builder.append("MANUFACTURER : ").append(Build.MANUFACTURER).append("\n");
        builder.append("MODEL : ").append(Build.MODEL).append("\n");
        builder.append("PRODUCT : ").append(Build.PRODUCT).append("\n\n");

        // E-Mail
        try {
            // The message/rfc822 type limits the chooser to mail apps; if none can handle it, the
            // exception is swallowed and nothing is shown.
            ShareCompat.IntentBuilder.from(getActivity()).setType("message/rfc822").addEmailTo("support@app-feedback.example")
                    .setSubject("com.brivoro.currency.free Report").setText(builder.toString()).setChooserTitle(getString(R.string.send_email)).startChooser();
        } catch (ActivityNotFoundException e) {
            //NOP
        }
    }

    /** Improve translation click **/
    @OnClick(R.id.improve_translation)
    public void improveTranslation() {
        AnalyticsHelper.logEnumEvent(EventCategory.ABOUT, EventAction.CLICK, TrackingLabel.IMPROVE_TRANSLATION);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://translations.example/currency-translation")));
        } catch (ActivityNotFoundException e) {
            //NOP
        }
    }

    /** Click on legal menu **/
    @OnClick(R.id.legals_mention)
    public void legals() {
        AnalyticsHelper.logEnumEvent(EventCategory.ABOUT, EventAction.CLICK, TrackingLabel.LEGALS_MENTION);
        try {
            Uri uri;

            // Case-insensitive "starts with" check on the display language
            String displayLanguage = Locale.getDefault().getDisplayLanguage();
            // With a French default locale the display name is "français", which matches;
            // "English" does not, so it gets the English page.
            if (displayLanguage != null && displayLanguage.regionMatches(true, 0, "fr", 0, "fr".length())) {
                uri = Uri.parse(new StringBuilder().append("http://app-docs.example/android/").append("currency-converter").append("-cgu-").append("fr").append(".html").toString());
            } else {
                uri = Uri.parse(new StringBuilder().append("http://app-docs.example/android/").append("currency-converter").append("-cgu-").append("en").append(".html").toString());
            }

            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            //NOP
        }
    }

    /** {@inheritDoc} **/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The screen view is logged only when the fragment is both visible and resumed, so a hint
        // set before resume logs nothing.
        if (isVisibleToUser && isResumed()) {
            AnalyticsHelper.logScreenView("About");
        }
    }

    /** Link Movement method **/
    private final class SafeLinkMovementMethod extends LinkMovementMethod {
        /** {@inheritDoc} **/
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                return super.onTouchEvent(widget, buffer, event);
            } catch (Exception ignored) {
                // NOP
            }
            return false;
        }
    }
}
