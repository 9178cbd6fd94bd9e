/*
 * Adapts a Kotlin one-argument function to a Java Function. Each apply call goes to the
 * applyFunction of one of four helper classes, chosen by an index fixed at construction.
 */
package com.ixvivan.advertising.topon.banner;

import com.ixvivan.advertising.topon.inter.InterAdHelper;
import com.ixvivan.advertising.topon.native_.NativeAdHelper;
import com.ixvivan.advertising.topon.reward.RewardAdHelper;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class AdHelperDispatcher implements Function {

    public final int helperIndex;
    public final Function1 function;

    public AdHelperDispatcher(int i, Function1 function1) {
        this.helperIndex = i;
        this.function = function1;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Index 0 goes to BannerAdHelper, 1 to InterAdHelper and 2 to NativeAdHelper; any other
        // value, such as 3 or -1, goes to RewardAdHelper.
        switch (this.helperIndex) {
            case 0:
                return BannerAdHelper.applyFunction(obj, this.function);
            case 1:
                return InterAdHelper.applyFunction(obj, this.function);
            case 2:
                return NativeAdHelper.applyFunction(obj, this.function);
            default:
                return RewardAdHelper.applyFunction(obj, this.function);
        }
    }
}
