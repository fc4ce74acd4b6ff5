/*
 * A placeholder layout for an empty list, showing an icon, a message and an optional action line,
 * all inflated from empty_view. Callers set each part by resource id. Clicks on empty_layout are
 * sent, through ButterKnife's binding of click, to whatever listener was last passed to
 * setOnClickListener.
 */
package fr.brivoro.currency.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoro.currency.free.R;
import com.joanzapata.iconify.Iconify;

public class EmptyRecyclerView extends LinearLayout {

    private static final String TAG = EmptyRecyclerView.class.getName();

    @BindView(R.id.empty_icon)
    ImageView mIcon;
    @BindView(R.id.empty_text)
    TextView mText;
    @BindView(R.id.empty_action)
    TextView mEmptyAction;

    private OnClickListener clickListener;


    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before ButterKnife.bind, or the required-view
        // lookups in the binding find nothing and throw.
        inflate(getContext(), R.layout.empty_view, this);
        ButterKnife.bind(this);
    }

    public void setIcon(int pIcon) {
        mIcon.setImageResource(pIcon);
    }

    public void setText(int pText) {
        mText.setText(pText);
    }

    public void setActionText(int pText) {
        // A resource id of 0 means "no action": the line is hidden instead of being given text.
        if(pText != 0 ) {
            mEmptyAction.setVisibility(VISIBLE);
            mEmptyAction.setText(pText);
            // Iconify processes the text just set, so icon tokens in the string resource show as
            // icons.
            Iconify.addIcons(mEmptyAction);
        } else{
            mEmptyAction.setVisibility(GONE);
        }

    }


    @OnClick(R.id.empty_layout)
    public void click(View pView)  {
        if (clickListener != null) {
            clickListener.onClick(pView);
        }
    }

    /**
     * The listener is only stored, never set on the LinearLayout itself, so it fires only from
     * click() when empty_layout is tapped.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

}
