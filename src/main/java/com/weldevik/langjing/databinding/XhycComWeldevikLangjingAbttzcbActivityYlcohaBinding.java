/*
 * Binds the xhyc_com_weldevik_langjing_abttzcb_activity_ylcoha layout, whose LinearLayout root
 * holds one required TextView, tvTextSfvev. The inflate overloads inflate the layout and hand its
 * root to bind. bind returns a binding with a non-null field or throws a NullPointerException
 * naming the missing ID.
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
 * 与 {@code xhyc_com_weldevik_langjing_abttzcb_activity_ylcoha} 布局对应的视图绑定类。
 */
public final class XhycComWeldevikLangjingAbttzcbActivityYlcohaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextSfvev;

    /**
     * Private, so instances are made only in bind once the text view has been found.
     */
    private XhycComWeldevikLangjingAbttzcbActivityYlcohaBinding(@NonNull LinearLayout rootView,
                                                                      @NonNull TextView tvTextSfvev) {
        this.rootView = rootView;
        this.tvTextSfvev = tvTextSfvev;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XhycComWeldevikLangjingAbttzcbActivityYlcohaBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Gives no parent, so the root stays detached and receives no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XhycComWeldevikLangjingAbttzcbActivityYlcohaBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the new root, which bind needs; a given parent
        // only supplies layout parameters.
        View root = inflater.inflate(
                R.layout.xhyc_com_weldevik_langjing_abttzcb_activity_ylcoha,
                parent,
                false
        );
        // When attachToParent is true, parent must be non-null for the addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 将已填充的布局根视图绑定到此绑定类。
     *
     * @param rootView 已填充布局的根视图。
     */
    @NonNull
    public static XhycComWeldevikLangjingAbttzcbActivityYlcohaBinding bind(
            @NonNull View rootView) {
        int id;
        missingId: {
            // Storing the ID before the lookup lets the failure path say which view was missing.
            id = R.id.tv_text_sfvev;
            TextView tvTextSfvev = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTextSfvev == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new XhycComWeldevikLangjingAbttzcbActivityYlcohaBinding(
                    (LinearLayout) rootView, tvTextSfvev);
        }
        // getResourceName turns the ID into a full name such as package:id/tv_text_sfvev for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
