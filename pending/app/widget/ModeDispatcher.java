/*
 * Bundles several single-method callbacks in one class, with the int mode choosing the behaviour
 * for the methods that vary. getInterpolation, formatItem and onUriToFileAsyncTransform switch on
 * mode. The corner-size operator, the length counter and the compression predicate ignore it. A
 * mode with no matching case falls to each switch's default, so one mode can land on different
 * defaults across methods. E.g. mode 9 formats with the two-digit formatter and interpolates with
 * Transition.b.
 */
package app.widget;

import android.content.Context;
import android.text.Editable;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import app.callback.MultiCallbackAdapter;

import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel$CornerSizeUnaryOperator;
import com.google.android.material.textfield.TextInputLayout;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.ixvivan.pictureselector.FileSelectUtils;
import com.ixvivan.pictureselector.ImageCompressEngine;
import com.weldevik.langjing.activity.TimerAddActivity;
import com.weldevik.langjing.fragment.AddNzFragment;
import com.weldevik.langjing.fragment.TimerFragment;

import shape.BoundedCornerSize;
import shape.FixedCornerSize;

import top.zibin.luban.CompressionPredicate;

public final class ModeDispatcher implements TextInputLayout.LengthCounter, Interpolator, ShapeAppearanceModel$CornerSizeUnaryOperator, UriToFileTransformEngine, CompressionPredicate, WheelFormatter {

    public final int mode;

    public ModeDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Turns a FixedCornerSize into a BoundedCornerSize of the same size. Any other CornerSize, and
     * null, is returned unchanged.
     */
    @Override
    public CornerSize apply(CornerSize cornerSize) {
        FixedCornerSize fixedCornerSize;
        int i = MaskableFrameLayout.g;
        if (cornerSize instanceof FixedCornerSize) {
            fixedCornerSize = (FixedCornerSize) cornerSize;
            cornerSize = new BoundedCornerSize(fixedCornerSize.size);
        }
        return cornerSize;
    }

    /**
     * Counts the editable's chars and gives 0 for null, so an empty or missing text both count as
     * 0.
     */
    @Override
    public int countLength(Editable editable) {
        int[][] iArr = TextInputLayout.E0;
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    /**
     * Defers to ImageCompressEngine to decide from the path string whether the file is compressed.
     */
    @Override
    public boolean apply(String str) {
        return ImageCompressEngine.isCompressibleImage(str);
    }

    /**
     * Modes 12 and 13 use their own formatters. Every other mode, including the interpolation
     * modes 1 to 6, uses the two-digit formatter.
     */
    @Override
    public String formatItem(Object obj) {
        switch (mode) {
            case 12:
                return TimerAddActivity.formatValue(obj);
            case 13:
                return AddNzFragment.formatWheelItem(obj);
            default:
                return TimerFragment.formatTwoDigitsValue(obj);
        }
    }

    /**
     * Only mode 9 takes the system sandbox path; every other mode uses the plain sandbox result.
     */
    @Override
    public void onUriToFileAsyncTransform(Context context, String str, String str2, MultiCallbackAdapter multiCallbackAdapter) {
        switch (mode) {
            case 9:
                FileSelectUtils.deliverSandboxSystemResult(context, str, str2, multiCallbackAdapter);
                return;
            default:
                FileSelectUtils.deliverSandboxResult(context, str, str2, multiCallbackAdapter);
                return;
        }
    }

    /**
     * Modes 1 to 6 each select their own Transition curve. Mode 0, and any value with no case,
     * falls to Transition.b.
     */
    @Override
    public float getInterpolation(float f) {
        switch (mode) {
            case 1:
                return Transition.a(f);
            case 2:
                return Transition.h(f);
            case 3:
                return Transition.f(f);
            case 4:
                return Transition.e(f);
            case 5:
                return Transition.c(f);
            case 6:
                return Transition.g(f);
            default:
                return Transition.b(f);
        }
    }
}
