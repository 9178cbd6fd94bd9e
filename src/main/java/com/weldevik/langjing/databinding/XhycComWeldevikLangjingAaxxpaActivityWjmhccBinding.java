/*
 * Binds the xhyc_com_weldevik_langjing_aaxxpa_activity_wjmhcc layout, whose LinearLayout root
 * contains one required TextView, tvTextDjssi. The inflate overloads inflate the layout and
 * delegate to bind. bind returns the binding only when the text view is found, and otherwise
 * throws a NullPointerException with the missing ID's name.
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
 * 与 {@code xhyc_com_weldevik_langjing_aaxxpa_activity_wjmhcc} 布局对应的视图绑定类。
 */
public final class XhycComWeldevikLangjingAaxxpaActivityWjmhccBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextDjssi;

    /**
     * Reachable only from bind, which has already checked that the text view exists.
     */
    private XhycComWeldevikLangjingAaxxpaActivityWjmhccBinding(@NonNull LinearLayout rootView,
                                                                      @NonNull TextView tvTextDjssi) {
        this.rootView = rootView;
        this.tvTextDjssi = tvTextDjssi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XhycComWeldevikLangjingAaxxpaActivityWjmhccBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XhycComWeldevikLangjingAaxxpaActivityWjmhccBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the new root; a given parent only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.xhyc_com_weldevik_langjing_aaxxpa_activity_wjmhcc, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XhycComWeldevikLangjingAaxxpaActivityWjmhccBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id keeps the ID being searched so the error message below can name it.
            id = R.id.tv_text_djssi;
            TextView tvTextDjssi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTextDjssi == null) {
                break missingId;
            }
            // The cast expects a LinearLayout root; any other type throws ClassCastException.
            return new XhycComWeldevikLangjingAaxxpaActivityWjmhccBinding((LinearLayout) rootView, tvTextDjssi);
        }
        // Runs only after the break; the message carries the full name, for example
        // package:id/tv_text_djssi.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
