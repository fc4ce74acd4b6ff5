/*
 * Lets paging by swipe be switched off at runtime. While mPagingEnabled is false, both touch
 * handlers return false without calling ViewPager. When it is true, they delegate to ViewPager and
 * turn any IllegalArgumentException it throws into a plain "not handled" result.
 */
package fr.brivoro.currency.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager for disableable view pager
 */
public class DisableableViewPager extends ViewPager {

    // Pager enabled or not
    private boolean mPagingEnabled = true;

    /**
     * The default constructor for {@link DisableableViewPager}
     */
    public DisableableViewPager(final Context pContext, final AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pEvent) {
        // Returning false reports the event as not consumed, so a disabled pager never starts a
        // drag or page change.
        if (mPagingEnabled) {
            try {
                return super.onTouchEvent(pEvent);
            }
            catch (final IllegalArgumentException ex) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent pEvent) {
        // Not intercepting leaves touches to the child pages, which can still handle their own
        // clicks and scrolls while paging is off.
        if (mPagingEnabled) {
            try {
                return super.onInterceptTouchEvent(pEvent);
            }
            catch (final IllegalArgumentException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Set pager enabled or not
     *
     * @param pPagingEnabled the pPagingEnabled to set
     */
    public void setPagingEnabled(final boolean pPagingEnabled) {
        this.mPagingEnabled = pPagingEnabled;
    }
}
