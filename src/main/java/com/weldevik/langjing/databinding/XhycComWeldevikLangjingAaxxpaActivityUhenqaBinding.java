/*
 * Binds the xhyc_com_weldevik_langjing_aaxxpa_activity_uhenqa layout, a LinearLayout root holding
 * one required TextView, tvTextAcacz. Both inflate overloads pass the inflated root to bind. bind
 * either builds the binding or throws a NullPointerException naming the missing ID.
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
 * 与 {@code xhyc_com_weldevik_langjing_aaxxpa_activity_uhenqa} 布局对应的视图绑定类。
 */
public final class XhycComWeldevikLangjingAaxxpaActivityUhenqaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextAcacz;

    /**
     * Only bind calls this, and only after the text view has been found.
     */
    private XhycComWeldevikLangjingAaxxpaActivityUhenqaBinding(@NonNull LinearLayout rootView,
                                                                      @NonNull TextView tvTextAcacz) {
        this.rootView = rootView;
        this.tvTextAcacz = tvTextAcacz;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XhycComWeldevikLangjingAaxxpaActivityUhenqaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XhycComWeldevikLangjingAaxxpaActivityUhenqaBinding inflate(@NonNull LayoutInflater inflater,
                                                                                    @Nullable ViewGroup parent,
                                                                                    boolean attachToParent) {
        // attachToRoot is false so the call returns the new root itself; a given parent only
        // supplies layout parameters.
        View root = inflater.inflate(
                R.layout.xhyc_com_weldevik_langjing_aaxxpa_activity_uhenqa,
                parent,
                false
        );
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XhycComWeldevikLangjingAaxxpaActivityUhenqaBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id records the ID being searched so the error below can name it.
            id = R.id.tv_text_acacz;
            TextView tvTextAcacz = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTextAcacz == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the layout root is not a LinearLayout.
            return new XhycComWeldevikLangjingAaxxpaActivityUhenqaBinding((LinearLayout) rootView, tvTextAcacz);
        }
        // Reached only through the break above; the message then holds the full name, such as
        // package:id/tv_text_acacz.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
