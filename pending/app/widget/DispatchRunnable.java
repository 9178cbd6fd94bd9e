/*
 * Wraps a target object and an integer kind so that one Runnable class can carry many unrelated
 * deferred actions. run() switches on kind, casts target to the type that case expects and
 * performs that action. The two-argument constructor stores any kind and target as given. The
 * one-argument constructor fixes kind at 21 and builds an immersion-bar object g_2 from an
 * Activity or Fragment. refreshImmersion, restoreBar, destroyBar and updateBar all read target as
 * that g_2, so they only act on instances built that way; destroyBar nulls target, after which all
 * four and case 21 do nothing.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.click.MediaPlayHolder;
import app.click.PreviewHolder;
import app.download.ui.DeleteConfirmListener;
import browser.BrowserPage;
import entity.MediaItem;
import image.cache.MultiRoleHolder;
import listener.PreviewScreen;
import mediation.KsBannerLoader;
import mediation.KsDrawAdWrapper;
import mediation.KsFeedLoader;
import mediation.KsFullVideoLoader;
import mediation.KsInterstitialLoader;
import mediation.KsNativeLoader;
import mediation.KsRewardVideoLoader;
import mediation.KsSplashLoader;
import preview.PreviewAdapter;
import schedule.PendingAction;
import util.FileNameFactory;
import web.DismissClickListener;
import web.LandingPageHolder;

import com.lorradex.ob.Downloader;
import com.lorradex.sva.BaseLandingPageActivity;
import com.lorradex.xlt.BizWebView;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity;
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimeSelectedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.OSUtils;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.luck.picture.lib.magical.MagicalView;
import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedBottomView;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomDelegateLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopDelegateLayout;

import java.util.ArrayList;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 28 (e.g. 29) falls to the default
     * branch, which treats target as a MagicalView.
     */
    public final int kind;
    /**
     * Not final: the one-argument constructor fills it and destroyBar sets it to null. Most
     * branches of run() cast it without a null check, so a target of the wrong type fails with
     * ClassCastException when run() executes, not when the object is built.
     */
    public Object target;

    /**
     * Nothing here checks that target has the type that run() will cast it to for this kind; the
     * caller must pair them correctly.
     */
    public DispatchRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Acts only when target is non-null and its flag l is set; it then just touches h, where
     * getClass() throws if h is null.
     */
    public void refreshImmersion() {
        com.gyf.immersionbar.g_2 bar = (com.gyf.immersionbar.g_2) this.target;
        if (bar != null && bar.l) {
            bar.h.getClass();
        }
    }

    /**
     * Always calls l() first, then picks between f() and d(). f() is chosen only on EMUI 3.x when
     * l is set, f_3 is clear and h.l is set; every other case, including all non-EMUI devices,
     * gets d(). Ends with refreshImmersion.
     */
    public void restoreBar() {
        com.gyf.immersionbar.g_2 bar = (com.gyf.immersionbar.g_2) this.target;
        if (bar != null) {
            bar.l();
            if (!OSUtils.isEMUI3_x()) {
                bar.d();
            } else if (bar.l && !bar.f_3 && bar.h.l) {
                bar.f();
            } else {
                bar.d();
            }
            refreshImmersion();
        }
    }

    /**
     * When the bar has an Activity a, it is removed from the shared list c.a.a if that list
     * exists. When g is set and a parent e exists whose h.f is not FLAG_SHOW_BAR, i() is called on
     * the parent. Finally l is cleared and target dropped, so repeated calls, and the other bar
     * methods, then do nothing.
     */
    public void destroyBar() {
        com.gyf.immersionbar.g_2 bar = (com.gyf.immersionbar.g_2) this.target;
        if (bar != null) {
            if (bar.a != null) {
                bar.getClass();
                int i = com.gyf.immersionbar.d.d;
                // ArrayList.remove(Object) drops only the first equal entry, so a bar added twice
                // would stay listed once.
                ArrayList list = com.gyf.immersionbar.c.a.a;
                if (list != null) {
                    list.remove(bar);
                }
                int i2 = com.gyf.immersionbar.i_2.a;
                com.gyf.immersionbar.i_2 instance = com.gyf.immersionbar.h_2.a;
                bar.h.getClass();
                instance.getClass();
            }
            if (bar.g) {
                com.gyf.immersionbar.g_2 parent = bar.e;
                if (parent != null) {
                    com.gyf.immersionbar.b parentParams = parent.h;
                    parentParams.getClass();
                    if (parentParams.f != BarHide.FLAG_SHOW_BAR) {
                        parent.i();
                    }
                }
            }
            bar.l = false;
            this.target = null;
        }
    }

    /**
     * Calls l() unconditionally, then does more only when f_3 is clear, l is set and h exists. On
     * EMUI 3.x with h.m set it calls f(); otherwise it calls i(), unless h.f is FLAG_SHOW_BAR.
     */
    public void updateBar() {
        com.gyf.immersionbar.g_2 bar = (com.gyf.immersionbar.g_2) this.target;
        if (bar != null) {
            bar.l();
            if (!bar.f_3 && bar.l && bar.h != null) {
                if (OSUtils.isEMUI3_x() && bar.h.m) {
                    bar.f();
                } else if (bar.h.f != BarHide.FLAG_SHOW_BAR) {
                    bar.i();
                }
            }
        }
    }

    /**
     * Each case casts target to a single type, so kind and target must have been paired to match.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 21:
                com.gyf.immersionbar.g_2 immersionBar = (com.gyf.immersionbar.g_2) target;
                if (immersionBar != null) {
                    Activity activity = immersionBar.a;
                    if (activity != null) {
                        new com.gyf.immersionbar.a_2(activity);
                        throw null;
                    }
                }
                // Reached only when there is no bar or the bar has no Activity.
                return;
            // Takes elements off d one after another and hands each to b. The loop has no break,
            // so this branch runs for as long as the thread does. An interrupt only re-asserts the
            // thread's interrupt flag before the next remove().
            case 20:
                com.bumptech.glide.load.engine.c activeResources = (com.bumptech.glide.load.engine.c) this.target;
                activeResources.getClass();
                while (true) {
                    try {
                        activeResources.b((com.bumptech.glide.load.engine.b) activeResources.d.remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 19:
                // 10 is THREAD_PRIORITY_BACKGROUND. It lowers the current thread before the
                // wrapped Runnable runs on it, and it stays lowered afterwards.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            case 18:
                com.bumptech.glide.m_2 requestManager = (com.bumptech.glide.m_2) this.target;
                requestManager.c.c(requestManager);
                return;
            // Ticks the playback clock. The label and seek bar change only when the formatted time
            // text differs. The runnable then reposts itself on the holder's handler, so it keeps
            // ticking until it is removed from that handler.
            case 17:
                MediaPlayHolder playHolder = (MediaPlayHolder) this.target;
                long currentPosition = playHolder.player.getCurrentPosition();
                String text = FileNameFactory.formatDuration(currentPosition);
                if (!TextUtils.equals(text, playHolder.timeText.getText())) {
                    playHolder.timeText.setText(text);
                    // In the last second the bar is set to the full duration, so a clip that ends
                    // between ticks still shows a full bar. E.g. with duration 60000 and position
                    // 59200 the gap is 800, so progress becomes 60000.
                    if (playHolder.player.getDuration() - currentPosition > 1000) {
                        playHolder.seekBar.setProgress((int) currentPosition);
                    } else {
                        playHolder.seekBar.setProgress(playHolder.player.getDuration());
                    }
                }
                // Aligns the next tick to the next whole second of position. At 2350 ms the delay
                // is 1000 - 350 = 650 ms; at exactly 3000 ms it is a full 1000 ms.
                long j = 1000 - (currentPosition % 1000);
                playHolder.handler.postDelayed(this, j);
                return;
            case 16:
                LinkageWheelLayout linkageWheelLayout = (LinkageWheelLayout) this.target;
                linkageWheelLayout.b.getCurrentItem();
                linkageWheelLayout.c.getCurrentItem();
                linkageWheelLayout.d.getCurrentItem();
                linkageWheelLayout.l.a();
                return;
            case 15:
                DatimeWheelLayout datimeWheelLayout = (DatimeWheelLayout) this.target;
                OnDatimeSelectedListener datimeListener = datimeWheelLayout.f;
                datimeWheelLayout.b.getSelectedYear();
                datimeWheelLayout.b.getSelectedMonth();
                datimeWheelLayout.b.getSelectedDay();
                datimeWheelLayout.c.getSelectedHour();
                datimeWheelLayout.c.getSelectedMinute();
                datimeWheelLayout.c.getSelectedSecond();
                datimeListener.a();
                return;
            case 14:
                DateWheelLayout dateWheelLayout = (DateWheelLayout) this.target;
                OnDateSelectedListener dateListener = dateWheelLayout.m;
                dateWheelLayout.j.getClass();
                dateWheelLayout.k.getClass();
                dateWheelLayout.l.getClass();
                dateListener.a();
                return;
            // Nothing happens when the adapter has no holder for this position. Otherwise an item
            // with both width and height 0 is fit-centered, and any other item is center-cropped.
            case 13:
                PreviewScreen previewScreen = (PreviewScreen) this.target;
                PreviewAdapter pageList = previewScreen.adapter;
                int position = previewScreen.position;
                PreviewHolder item = pageList.getHolder(position);
                if (item != null) {
                    MediaItem media = null;
                    if (position <= pageList.items.size()) {
                        media = (MediaItem) pageList.items.get(position);
                    }
                    if (media.width == 0 && media.height == 0) {
                        item.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        return;
                    } else {
                        item.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return;
                    }
                }
                return;
            case 12:
                ((KsSplashLoader) this.target).release();
                return;
            // The listener is detached before the ad reference is dropped. A second run finds the
            // field null and does nothing.
            case 11:
                KsInterstitialLoader interstitialLoader = (KsInterstitialLoader) this.target;
                KsInterstitialAd ksInterstitialAd = interstitialLoader.interstitialAd;
                if (ksInterstitialAd != null) {
                    ksInterstitialAd.setAdInteractionListener(null);
                    interstitialLoader.interstitialAd = null;
                    return;
                }
                return;
            case 10:
                ((KsRewardVideoLoader) this.target).release();
                return;
            // Same pattern as case 11, for the full-screen video ad. The log line is written even
            // when no ad is held.
            case 9:
                KsFullVideoLoader fullVideoLoader = (KsFullVideoLoader) this.target;
                fullVideoLoader.getClass();
                MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy");
                KsFullScreenVideoAd ksFullScreenVideoAd = fullVideoLoader.fullScreenVideoAd;
                if (ksFullScreenVideoAd != null) {
                    ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
                    fullVideoLoader.fullScreenVideoAd = null;
                    return;
                }
                return;
            case 8:
                ((KsBannerLoader) this.target).release();
                return;
            case 7:
                ((KsFeedLoader) this.target).release();
                return;
            case 6:
                ((KsNativeLoader) this.target).release();
                return;
            // The draw view is built only when an ad is loaded and contextRef still yields a
            // Context. Render success is then reported with the width and height from adSize.
            case 5:
                KsDrawAdWrapper drawAdWrapper = (KsDrawAdWrapper) this.target;
                if (drawAdWrapper.drawAd != null) {
                    Context context = (Context) drawAdWrapper.contextRef.get();
                    if (context != null) {
                        drawAdWrapper.drawView = drawAdWrapper.drawAd.getDrawView(context);
                        drawAdWrapper.notifyRenderSuccess(drawAdWrapper.adSize.getWidth(), drawAdWrapper.adSize.getHeight());
                    }
                }
                return;
            case 4:
                // Resumes the download whose id comes from the listener's info, using the
                // Downloader instance for the listener's activity.
                DeleteConfirmListener deleteConfirmListener = (DeleteConfirmListener) this.target;
                Downloader.getInstance(deleteConfirmListener.activity).resume(deleteConfirmListener.info.getId());
                return;
            case 3:
                TTFullScreenVideoActivity tTFullScreenVideoActivity = (TTFullScreenVideoActivity) this.target;
                // getAndSet(true) lets only the first run through. Later runs see true and skip
                // the tracker, so the call with dk_2 and e_3 happens once per activity object.
                if (!tTFullScreenVideoActivity.ab_2.getAndSet(true)) {
                    com.lorradex.awv.u_2 tracker = com.lorradex.awv.g_2.b();
                    int ignored = TTFullScreenVideoActivity.j;
                    tracker.b(tTFullScreenVideoActivity.dk_2, String.valueOf(tTFullScreenVideoActivity.e_3));
                    return;
                }
                return;
            case 2:
                // Reloads fs_2 into the activity's web view s. A page whose web view is null is
                // left as it is.
                LandingPageHolder landingPageHolder = (LandingPageHolder) this.target;
                BaseLandingPageActivity baseLandingPageActivity = landingPageHolder.activity;
                BizWebView bizWebView = baseLandingPageActivity.s;
                if (bizWebView != null) {
                    bizWebView.loadUrl(baseLandingPageActivity.fs_2);
                    return;
                }
                return;
            case 1:
                // Flag 1 is SHOW_IMPLICIT. The input method service is fetched through the
                // application context rather than the view's own context.
                EditText editText = (EditText) this.target;
                ((InputMethodManager) editText.getContext().getApplicationContext().getSystemService("input_method")).showSoftInput(editText, 1);
                return;
            case 0:
                // Performs a click on g inside c_3. jumpDrawablesToCurrentState then makes the
                // state change from that click show at once instead of animating.
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                View view = textInputLayout.c_3.g;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 22:
                // Acts only while the delegate is not fully offset and its bottom view has
                // scrolled content. E.g. offset 40 of 100 with scroll 30 calls
                // a(Integer.MIN_VALUE); offset 100 of 100 does not.
                QMUIContinuousNestedBottomDelegateLayout qMUIContinuousNestedBottomDelegateLayout = (QMUIContinuousNestedBottomDelegateLayout) this.target;
                int offsetCurrent = qMUIContinuousNestedBottomDelegateLayout.getOffsetCurrent();
                int offsetRange = qMUIContinuousNestedBottomDelegateLayout.getOffsetRange();
                IQMUIContinuousNestedBottomView iQMUIContinuousNestedBottomView = (IQMUIContinuousNestedBottomView) qMUIContinuousNestedBottomDelegateLayout.f;
                if (offsetCurrent < offsetRange && iQMUIContinuousNestedBottomView.getCurrentScroll() > 0) {
                    iQMUIContinuousNestedBottomView.a(Integer.MIN_VALUE);
                    return;
                }
                return;
            case 23:
                ((QMUIContinuousNestedScrollLayout) this.target).getClass();
                return;
            case 24:
                // Rebalances scroll between the header offset h and the inner view c in two
                // passes. Nothing is done unless c exists and at least one of b or d exists.
                QMUIContinuousNestedTopDelegateLayout qMUIContinuousNestedTopDelegateLayout = (QMUIContinuousNestedTopDelegateLayout) this.target;
                if (qMUIContinuousNestedTopDelegateLayout.b == null && qMUIContinuousNestedTopDelegateLayout.d == null) {
                    return;
                }
                if (qMUIContinuousNestedTopDelegateLayout.c == null) {
                    return;
                }
                int containerHeaderOffsetRange = qMUIContinuousNestedTopDelegateLayout.getContainerHeaderOffsetRange();
                int currentScroll = qMUIContinuousNestedTopDelegateLayout.c.getCurrentScroll();
                int scrollOffsetRange = qMUIContinuousNestedTopDelegateLayout.c.getScrollOffsetRange();
                // First pass: while c has scrolled content and b exists, the header room left
                // (range - h) absorbs that scroll. E.g. with range 200, h 50 and scroll 100, room
                // 150 >= 100, so c gets a(Integer.MIN_VALUE) and c(150) is called. With scroll 180
                // instead, c gets a(-150) and c(200) is called.
                if (currentScroll > 0 && qMUIContinuousNestedTopDelegateLayout.b != null) {
                    int headerOffset = qMUIContinuousNestedTopDelegateLayout.h;
                    if (headerOffset < containerHeaderOffsetRange) {
                        int headerRemaining = containerHeaderOffsetRange - headerOffset;
                        if (headerRemaining >= currentScroll) {
                            qMUIContinuousNestedTopDelegateLayout.c.a(Integer.MIN_VALUE);
                            qMUIContinuousNestedTopDelegateLayout.c(qMUIContinuousNestedTopDelegateLayout.h + currentScroll);
                        } else {
                            qMUIContinuousNestedTopDelegateLayout.c.a(-headerRemaining);
                            qMUIContinuousNestedTopDelegateLayout.c(containerHeaderOffsetRange);
                        }
                    }
                }
                // Second pass: h is re-read after the first pass, but the scroll values are those
                // read before it. E.g. with range 200, h 260 and scroll 10 of 100, overflow 60 <
                // remaining 90, so c gets a(60) and c(200) is called. With overflow 120 instead, c
                // gets a(Integer.MAX_VALUE) and c(200 + 120 - 90 = 230) is called.
                int currentOffset = qMUIContinuousNestedTopDelegateLayout.h;
                if (currentOffset > containerHeaderOffsetRange && currentScroll < scrollOffsetRange && qMUIContinuousNestedTopDelegateLayout.d != null) {
                    int overflow = currentOffset - containerHeaderOffsetRange;
                    int scrollRemaining = scrollOffsetRange - currentScroll;
                    if (overflow >= scrollRemaining) {
                        qMUIContinuousNestedTopDelegateLayout.c.a(Integer.MAX_VALUE);
                        qMUIContinuousNestedTopDelegateLayout.c((containerHeaderOffsetRange + overflow) - scrollRemaining);
                        return;
                    } else {
                        qMUIContinuousNestedTopDelegateLayout.c.a(overflow);
                        qMUIContinuousNestedTopDelegateLayout.c(containerHeaderOffsetRange);
                        return;
                    }
                }
                return;
            case 25:
                ((com.qmuiteam.qmui.nestedScroll.e) this.target).invalidate();
                return;
            case 26:
                PendingAction pendingAction = (PendingAction) this.target;
                // pending is cleared only after perform returns, so if perform throws, the flag
                // stays true.
                PendingAction.perform(pendingAction);
                pendingAction.pending = false;
                return;
            case 27:
                // Clears c first. While the drag helper is still settling, it calls a(b) again.
                // Once settling has finished, it calls t(b) only when the behavior's L equals 2.
                com.google.android.material.sidesheet.f settleRunnable = (com.google.android.material.sidesheet.f) this.target;
                settleRunnable.c = false;
                ViewDragHelper viewDragHelper = ((BottomSheetBehavior) settleRunnable.e).M;
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    settleRunnable.a(settleRunnable.b);
                    return;
                }
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleRunnable.e;
                if (bottomSheetBehavior.L == 2) {
                    bottomSheetBehavior.t(settleRunnable.b);
                    return;
                }
                return;
            case 28:
                DismissClickListener dismissClickListener = (DismissClickListener) this.target;
                ((View) dismissClickListener.view).setVisibility(4);
                ((BrowserPage) dismissClickListener.page).webView.reload();
                return;
            default:
                MagicalView magicalView = (MagicalView) this.target;
                // The delayed transition on p's parent animates, over 250 ms, every layout change
                // made after this call. The translation, size and margin resets below therefore
                // glide back instead of jumping.
                TransitionManager.beginDelayedTransition(
                        (ViewGroup) magicalView.p.getParent(),
                        new TransitionSet()
                                .setDuration(250L)
                                .addTransition(new ChangeBounds())
                                .addTransition(new ChangeTransform())
                                .addTransition(new ChangeImageTransform()));
                magicalView.w.f();
                magicalView.p.setTranslationX(0.0f);
                magicalView.p.setTranslationY(0.0f);
                magicalView.r.setWidth(magicalView.e);
                magicalView.r.setHeight(magicalView.d);
                MultiRoleHolder multiRoleHolder = magicalView.r;
                ((ViewGroup.MarginLayoutParams) multiRoleHolder.primary).topMargin = magicalView.c;
                ((View) multiRoleHolder.secondary).setLayoutParams((ViewGroup.MarginLayoutParams) multiRoleHolder.primary);
                MultiRoleHolder multiRoleHolder2 = magicalView.r;
                ((ViewGroup.MarginLayoutParams) multiRoleHolder2.primary).leftMargin = magicalView.b_4;
                ((View) multiRoleHolder2.secondary).setLayoutParams((ViewGroup.MarginLayoutParams) multiRoleHolder2.primary);
                magicalView.b(true);
                return;
        }
    }

    /**
     * Kind is always 21. target is still null when these checks run, so each null check passes. An
     * Activity, a support Fragment or a platform Fragment (dialog or not) gets a new g_2; any
     * other object leaves target null, so case 21 and every bar method do nothing.
     */
    public DispatchRunnable(Object obj) {
        this.kind = 21;
        if (obj instanceof Activity) {
            if (((com.gyf.immersionbar.g_2) this.target) == null) {
                this.target = new com.gyf.immersionbar.g_2((Activity) obj);
                return;
            }
            return;
        }
        if (obj instanceof Fragment) {
            if (((com.gyf.immersionbar.g_2) this.target) == null) {
                if (obj instanceof DialogFragment) {
                    this.target = new com.gyf.immersionbar.g_2((DialogFragment) obj);
                    return;
                } else {
                    this.target = new com.gyf.immersionbar.g_2((Fragment) obj);
                    return;
                }
            }
            return;
        }
        if (!(obj instanceof android.app.Fragment) || ((com.gyf.immersionbar.g_2) this.target) != null) {
            return;
        }
        if (obj instanceof android.app.DialogFragment) {
            this.target = new com.gyf.immersionbar.g_2((android.app.DialogFragment) obj);
        } else {
            this.target = new com.gyf.immersionbar.g_2((android.app.Fragment) obj);
        }
    }
}
