/*
 * Passes every int handed to accept straight to RiskInfoCollector.setScreenRecordingState.
 */
package com.ixvivan.biz.util;

import java.util.function.IntConsumer;

public final class RiskInfoIntConsumer implements IntConsumer {

    @Override
    public final void accept(int t) {
        RiskInfoCollector.setScreenRecordingState(t);
    }
}
