/*
 * Builds the title bar by inflating ViewBaseTitleBinding into itself, then applying each
 * BaseTitleLayout XML attribute that is present: back icon and visibility, title text, colour and
 * gravity, custom title and right layouts, and a generated right text and right icon. The back
 * area starts with a listener that unwraps the context to its activity and finishes it;
 * setBackClickListener replaces that listener. All right-side content goes into the one
 * flCustomRight container, so a custom right layout, right text and right icon given together are
 * all added there, and setOnRightClickListener sets one listener on that container.
 */
package com.ixvivan.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvivan.common.R;
import com.ixvivan.common.databinding.ViewBaseTitleBinding;

/**
 * The title bar: a back button (finishes the page unless a listener is set), a title, and an
 * optional right text, icon or custom view, all settable from the BaseTitleLayout attrs.
 */
public class BaseTitleLayout extends FrameLayout {
    private final ViewBaseTitleBinding binding;

    public BaseTitleLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewBaseTitleBinding.inflate(LayoutInflater.from(context), this, true);
        // Set before the attributes are read, so a later setBackClickListener call replaces this
        // default.
        binding.flBack.setOnClickListener(v -> forwardFinishActivity(getContext(), v));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleLayout);
        try {
            Drawable back = a.getDrawable(R.styleable.BaseTitleLayout_backIcon);
            if (back != null) binding.ivBack.setImageDrawable(back);
            // showBack defaults to true, so the back area stays visible unless the attribute turns
            // it off.
            binding.flBack.setVisibility(a.getBoolean(R.styleable.BaseTitleLayout_showBack, true) ? VISIBLE : GONE);
            String title = a.getString(R.styleable.BaseTitleLayout_titleText);
            if (title != null) setTitle(title);
            // The hasValue check keeps the layout's own title colour when no attribute is set; the
            // fallback 0 passed to getColor would be fully transparent.
            if (a.hasValue(R.styleable.BaseTitleLayout_titleColor)) {
                binding.tvTitle.setTextColor(a.getColor(R.styleable.BaseTitleLayout_titleColor, 0));
            }
            // titleGravity defaults to 1. Only 0 switches the title to start-aligned; any other
            // value keeps the gravity from the layout.
            if (a.getInt(R.styleable.BaseTitleLayout_titleGravity, 1) == 0) {
                binding.tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            }
            // A resource id of 0 means the attribute is absent, so nothing is inflated.
            int customTitle = a.getResourceId(R.styleable.BaseTitleLayout_customTitleLayout, 0);
            if (customTitle != 0) {
                LayoutInflater.from(context).inflate(customTitle, binding.flCustomTitle, true);
            }
            int customRight = a.getResourceId(R.styleable.BaseTitleLayout_customRightLayout, 0);
            if (customRight != 0) {
                LayoutInflater.from(context).inflate(customRight, binding.flCustomRight, true);
            }
            String rightText = a.getString(R.styleable.BaseTitleLayout_rightText);
            if (rightText != null) {
                TextView tv = new TextView(context);
                tv.setText(rightText);
                tv.setGravity(Gravity.CENTER);
                // If unset, the colour falls back to opaque 0xFF222222, and the size falls back to
                // 15sp converted to pixels. Both paths yield pixels, which is why the size is
                // applied with COMPLEX_UNIT_PX.
                tv.setTextColor(a.getColor(R.styleable.BaseTitleLayout_rightTextColor, 0xFF222222));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.BaseTitleLayout_rightTextSize,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics())));
                if (a.getBoolean(R.styleable.BaseTitleLayout_rightTextBold, false)) tv.setTypeface(Typeface.DEFAULT_BOLD);
                addCustomRightView(tv);
            }
            Drawable rightIcon = a.getDrawable(R.styleable.BaseTitleLayout_rightIcon);
            if (rightIcon != null) {
                ImageView iv = new ImageView(context);
                iv.setImageDrawable(rightIcon);
                // When unset, the WRAP_CONTENT constant comes back unchanged as the default, so
                // the icon sizes to its drawable.
                int w = a.getDimensionPixelSize(R.styleable.BaseTitleLayout_rightIconWidth, LayoutParams.WRAP_CONTENT);
                int h = a.getDimensionPixelSize(R.styleable.BaseTitleLayout_rightIconHeight, LayoutParams.WRAP_CONTENT);
                binding.flCustomRight.addView(iv, new LayoutParams(w, h, Gravity.CENTER));
            }
        } finally {
            // In finally, so the TypedArray is recycled even if reading an attribute throws.
            a.recycle();
        }
    }

    /** The default back action: finishes the activity the view lives in. */
    public static void forwardFinishActivity(Context context, @Nullable View view) {
        // The view's context may be a ContextWrapper around the activity. This unwraps base
        // contexts until it reaches an Activity or a non-wrapper; if no activity is found, nothing
        // is finished.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) ((Activity) context).finish();
    }

    public String getTitle() {
        return binding.tvTitle.getText().toString();
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        binding.flBack.setOnClickListener(listener);
    }

    /**
     * The listener goes on the container as a whole, not on each view added to it.
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        binding.flCustomRight.setOnClickListener(listener);
    }

    /**
     * Right views wrap their width, fill the bar's height, and are centred.
     */
    public void addCustomRightView(View view) {
        binding.flCustomRight.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
