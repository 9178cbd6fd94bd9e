/*
 * Binds the xhyc_com_weldevik_langjing_abttzcb_activity_smecmc layout, a LinearLayout root with
 * one required TextView, tvTextBzbih. Both inflate overloads feed the inflated root to bind. bind
 * either returns a binding with a non-null field or throws a NullPointerException naming the
 * missing ID.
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
 * 与 {@code xhyc_com_weldevik_langjing_abttzcb_activity_smecmc} 布局对应的视图绑定类。
 */
public final class XhycComWeldevikLangjingAbttzcbActivitySmecmcBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextBzbih;

    /**
     * Private so that construction happens only in bind, after the text view has been found.
     */
    private XhycComWeldevikLangjingAbttzcbActivitySmecmcBinding(@NonNull LinearLayout rootView,
                                                                      @NonNull TextView tvTextBzbih) {
        this.rootView = rootView;
        this.tvTextBzbih = tvTextBzbih;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XhycComWeldevikLangjingAbttzcbActivitySmecmcBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XhycComWeldevikLangjingAbttzcbActivitySmecmcBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the new root itself; a given parent only
        // supplies layout parameters.
        View root = inflater.inflate(
                R.layout.xhyc_com_weldevik_langjing_abttzcb_activity_smecmc,
                parent,
                false
        );
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XhycComWeldevikLangjingAbttzcbActivitySmecmcBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the failure path can report it.
            id = R.id.tv_text_bzbih;
            TextView tvTextBzbih = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTextBzbih == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new XhycComWeldevikLangjingAbttzcbActivitySmecmcBinding(
                    (LinearLayout) rootView, tvTextBzbih);
        }
        // getResourceName converts the ID to its full name, such as package:id/tv_text_bzbih, for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
