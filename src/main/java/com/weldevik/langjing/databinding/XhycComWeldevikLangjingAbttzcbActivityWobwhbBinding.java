/*
 * Binds the xhyc_com_weldevik_langjing_abttzcb_activity_wobwhb layout: a LinearLayout root holding
 * one required TextView, tvTextDmybi. Each inflate overload ends by calling bind on the inflated
 * root. bind builds the binding only if the text view is found, and otherwise throws a
 * NullPointerException naming the ID.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldevik.langjing.R;

/**
 * 与 {@code xhyc_com_weldevik_langjing_abttzcb_activity_wobwhb} 布局对应的视图绑定类。
 */
public final class XhycComWeldevikLangjingAbttzcbActivityWobwhbBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextDmybi;

    /**
     * Only bind calls this constructor, after confirming the text view is present.
     */
    private XhycComWeldevikLangjingAbttzcbActivityWobwhbBinding(@NonNull LinearLayout rootView,
                                                                       @NonNull TextView tvTextDmybi) {
        this.rootView = rootView;
        this.tvTextDmybi = tvTextDmybi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XhycComWeldevikLangjingAbttzcbActivityWobwhbBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so no container layout parameters are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XhycComWeldevikLangjingAbttzcbActivityWobwhbBinding inflate(@NonNull LayoutInflater inflater,
                                                                                    @Nullable ViewGroup parent,
                                                                                    boolean attachToParent) {
        // false makes the call return the inflated root rather than the parent; a given parent
        // only supplies layout parameters.
        View root = inflater.inflate(R.layout.xhyc_com_weldevik_langjing_abttzcb_activity_wobwhb, parent, false);
        // Attaching calls addView on parent, so it must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XhycComWeldevikLangjingAbttzcbActivityWobwhbBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id holds the searched ID so the error below can name it if the lookup fails.
            id = R.id.tv_text_dmybi;
            TextView tvTextDmybi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTextDmybi == null) {
                break missingId;
            }
            // Casts the root to LinearLayout, which throws ClassCastException for any other root
            // type.
            return new XhycComWeldevikLangjingAbttzcbActivityWobwhbBinding((LinearLayout) rootView, tvTextDmybi);
        }
        // Reached only via the break; the message then contains the full name, for example
        // package:id/tv_text_dmybi.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
