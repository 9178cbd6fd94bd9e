/*
 * Binds the xhyc_com_weldevik_langjing_aaxxpa_activity_vnjhfb layout: a LinearLayout root with one
 * required TextView, tvTextYzpdc. Each inflate path ends in bind. bind returns a binding whose
 * field is non-null, or throws a NullPointerException naming the missing ID.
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
 * 与 {@code xhyc_com_weldevik_langjing_aaxxpa_activity_vnjhfb} 布局对应的视图绑定类。
 */
public final class XhycComWeldevikLangjingAaxxpaActivityVnjhfbBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextYzpdc;

    /**
     * Private, so that a binding exists only after bind has found the text view.
     */
    private XhycComWeldevikLangjingAaxxpaActivityVnjhfbBinding(@NonNull LinearLayout rootView,
                                                                      @NonNull TextView tvTextYzpdc) {
        this.rootView = rootView;
        this.tvTextYzpdc = tvTextYzpdc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XhycComWeldevikLangjingAaxxpaActivityVnjhfbBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent: the root is not attached and gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XhycComWeldevikLangjingAaxxpaActivityVnjhfbBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root, which bind needs. A given
        // parent only supplies layout parameters.
        View root = inflater.inflate(
                R.layout.xhyc_com_weldevik_langjing_aaxxpa_activity_vnjhfb,
                parent, false);
        // Calls addView on parent directly, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XhycComWeldevikLangjingAaxxpaActivityVnjhfbBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id before the lookup lets the failure path report which ID was missing.
            id = R.id.tv_text_yzpdc;
            TextView tvTextYzpdc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTextYzpdc == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new XhycComWeldevikLangjingAaxxpaActivityVnjhfbBinding(
                    (LinearLayout) rootView, tvTextYzpdc);
        }
        // getResourceName turns the numeric ID into a full name such as package:id/tv_text_yzpdc
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
