/*
 * Starts the IronSource SDK at most once per process. Every listener that asks before init
 * completes is queued and called on completion, and later callers are answered at once. One
 * impression listener, installed with the first start, dispatches each impression to the
 * CustomImpressionDataListener registered under its ad unit. The last banner layout saved is also
 * kept here.
 */
package com.jh.adapters;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the IronSource SDK once and routes its impressions, by ad unit, to the listener last
 * registered for that unit. Also keeps the one live banner.
 */
public class IronsourceInitManager {
    private static IronsourceInitManager instance;

    /**
     * Volatile so that isIronsourceJhInit, which takes no lock, sees the flag set inside the
     * completion callback.
     */
    private volatile boolean isInit;
    /**
     * Set before IronSource.init and never cleared, so a second call during init only queues its
     * listener.
     */
    private boolean isStarting;
    /**
     * Guarded by this object's lock and emptied when init completes.
     */
    private final List<IronsourceJhInitListener> waitingListeners = new ArrayList<>();
    /**
     * One listener per unit; a later registration for the same unit replaces the earlier one.
     */
    private final Map<String, CustomImpressionDataListener> impressionListeners = Collections.synchronizedMap(new HashMap<>());
    private IronSourceBannerLayout bannerInstance;

    public interface IronsourceJhInitListener {
        void onInitSuccess();
    }

    public interface CustomImpressionDataListener {
        void onImpressionSuccess(ImpressionData impressionData);
    }

    public static synchronized IronsourceInitManager getInstance() {
        if (instance == null) {
            instance = new IronsourceInitManager();
        }
        return instance;
    }

    /**
     * The listener, if any, hears onInitSuccess when init completes, or at once when already done.
     */
    public synchronized void initIronsourceJhSDK(Context ctx, String appKey, IronsourceJhInitListener listener) {
        // Init is already done, so the listener is answered now without being queued.
        if (isInit) {
            if (listener != null) {
                listener.onInitSuccess();
            }
            return;
        }
        if (listener != null) {
            waitingListeners.add(listener);
        }
        // A start is already running, so the listener stays queued until completion.
        if (isStarting) {
            return;
        }
        isStarting = true;
        // Installed only on the first start, so each impression is dispatched once.
        IronSource.addImpressionDataListener(new ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                CustomImpressionDataListener listener = impressionListeners.get(impressionData.getAdUnit());
                if (listener != null) {
                    listener.onImpressionSuccess(impressionData);
                }
            }
        });
        IronSource.init(ctx, appKey, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                List<IronsourceJhInitListener> listeners;
                // The flag is set and the queue drained under the same lock that
                // initIronsourceJhSDK holds, so a concurrent caller either queues before the drain
                // or sees isInit. The listeners run after the lock is released.
                synchronized (IronsourceInitManager.this) {
                    isInit = true;
                    listeners = new ArrayList<>(waitingListeners);
                    waitingListeners.clear();
                }
                for (IronsourceJhInitListener listener : listeners) {
                    listener.onInitSuccess();
                }
            }
        });
    }

    public boolean isIronsourceJhInit() {
        return isInit;
    }

    /** Demand-only mode is never started here. */
    public boolean isDemandMode() {
        return false;
    }

    /**
     * Only one banner is held; saving another replaces it.
     */
    public void saveBannerInstance(IronSourceBannerLayout banner) {
        bannerInstance = banner;
    }

    public IronSourceBannerLayout getBannerInstance() {
        return bannerInstance;
    }

    /** unit is the ImpressionData ad unit, "interstitial" or "banner". */
    public void registerImpressionDataListener(String unit, CustomImpressionDataListener listener) {
        // Impressions for a unit with no listener are dropped.
        impressionListeners.put(unit, listener);
    }
}
