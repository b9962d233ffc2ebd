/*
 * Wraps a Play Billing client for one activity. The constructor builds the client with this object
 * as purchase listener and connects; on success it reports onConnected and loads past in-app
 * purchases. Every public operation goes through runWhenReady, which runs the action at once when
 * the ready flag is set, or otherwise opens a new connection and runs it after a successful setup.
 * Purchase results, whether from the purchase flow or from queryPurchases, pass through
 * onPurchasesUpdated into processPurchase. That method records each purchase and forwards
 * purchased, unacknowledged ones to the callback once per token. The callback can then call
 * verifyPurchase, which consumes the token and reports back through onVerified.
 */
package com.dravevia.libros_books.account;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registered as the purchase listener on its own client, so purchase results arrive in onPurchasesUpdated().
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Receives connection, newly acquired purchase and consume results; it is fixed for the
     * lifetime of the manager.
     */
    private final BillingCallback listener;
    /**
     * Filled by processPurchase and emptied at the start of each history query, so after
     * queryPurchases it holds that query's purchases plus any later purchase-flow results.
     */
    private final List<Purchase> purchases = new ArrayList<Purchase>();
    private Activity activity;
    private BillingClient billingClient;
    // 是否准备就绪
    private boolean ready = false;
    // 最后一次响应码
    private int lastResponseCode = -1;
    /**
     * Created on first use; holds every token already handed to onPurchaseAcquired, so the same
     * purchase seen by both the purchase flow and a history query is forwarded only once.
     */
    private Set<String> verifiedTokens;

    public BillingManager(Activity activity, BillingCallback listener) {
        this.activity = activity;
        this.listener = listener;

        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(this);
        builder.enablePendingPurchases();
        billingClient = builder.build();

        // The action runs only after a setup with response code 0, so onConnected and the history
        // query never happen when the first setup fails.
        connect(new Runnable() {
            @Override
            public void run() {
                listener.onConnected();
                Log.d("BillingManager", "BillingClient 设置成功");
                // 查询历史购买数据
                queryPurchases();
            }
        });
    }

    /**
     * 当准备就绪时执行
     *
     * @param onRunnable
     */
    private void runWhenReady(final Runnable onRunnable) {
        // ready is cleared when the service disconnects, so the next call opens a new connection;
        // if that setup fails, the action is dropped without any callback.
        if (ready) {
            onRunnable.run();
        } else {
            connect(onRunnable);
        }
    }

    /**
     * 处理购买
     *
     * @param purchase
     */
    private void processPurchase(final Purchase purchase) {
        Log.d("BillingManager", "核实购买: " + purchase);
        // Per the Play Billing purchase states, 1 is purchased and 2 is pending. Only
        // unacknowledged purchased items are forwarded; pending ones are just logged, and every
        // purchase is stored whatever its state.
        if (purchase.getPurchaseState() == 1) {
            Log.i("BillingManager", "核实购买==已购买==验证：" + purchase.isAcknowledged());
            if (!purchase.isAcknowledged()) {
                submitForVerification(purchase);
            }
        } else if (purchase.getPurchaseState() == 2) {
            Log.i("BillingManager", "核实购买==购买等待");
        }
        purchases.add(purchase);
    }

    /**
     * 连接服务端获取订单
     *
     * @param onReady
     */
    private void connect(final Runnable onReady) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only code 0 (OK) sets ready and runs the waiting action. Any other code leaves
                // ready unchanged and the action unrun, but the code is still kept for
                // getLastResponseCode.
                if (billingResult.getResponseCode() == 0) {
                    ready = true;
                    if (onReady != null) {
                        onReady.run();
                    }
                }
                lastResponseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                ready = false;
            }
        });
    }

    /**
     * 提交验证,其中处理了同一订单仅提交一次
     *
     * @param purchase
     */
    private void submitForVerification(Purchase purchase) {
        // On the first call the set is empty and the token is added without a check; on later
        // calls a token already present returns early, before the callback.
        if (verifiedTokens == null) {
            verifiedTokens = new HashSet<String>();
        } else if (verifiedTokens.contains(purchase.getPurchaseToken())) {
            Log.i("BillingManager", "订单Token已请求验证-跳过");
            return;
        }
        verifiedTokens.add(purchase.getPurchaseToken());
        listener.onPurchaseAcquired(purchase);
    }

    /**
     * 购买后的回调
     *
     * @param billingResult
     * @param list
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // Code 0 with a list processes each purchase, and code 1 is the user cancelling. Code 0
        // with a null list falls through to the warning.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                processPurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == 1) {
            Log.i("BillingManager", "购买结果回调 - 用户取消");
        } else {
            Log.w("BillingManager", "购买结果回调 got unknown resultCode: " + billingResult.getResponseCode());
        }
    }

    /**
     * 验证内购合法性
     *
     * @param purchase
     */
    public void verifyPurchase(final Purchase purchase) {
        // Consumes the token rather than only acknowledging it, so the in-app item can be bought
        // again. onVerified gets the token from the consume response and the raw code, whether it
        // succeeded or not.
        runWhenReady(new Runnable() {
            public void run() {
                Log.i("BillingManager", "验证交易...");
                ConsumeParams.Builder params = ConsumeParams.newBuilder();
                params.setPurchaseToken(purchase.getPurchaseToken());
                ConsumeParams acknowledgePurchaseParams = params.build();
                billingClient.consumeAsync(acknowledgePurchaseParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult responseCode, String s) {
                        if (responseCode.getResponseCode() == 0) {
                            Log.d("BillingManager", "验证交易成功\n" + s);
                        } else {
                            Log.d("BillingManager", "验证交易失败:" + responseCode.getResponseCode());
                        }
                        listener.onVerified(s, responseCode.getResponseCode());
                    }
                });
            }
        });
    }

    public void disconnect() {
        // Only a client that reports itself ready is ended and dropped; a client that is still
        // connecting is left as it is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Code from the latest finished setup, or -1 if no setup has finished yet.
     */
    public int getLastResponseCode() {
        return lastResponseCode;
    }

    /**
     * 开始购买
     *
     * @param details
     */
    public void launchPurchaseFlow(final SkuDetails details) {
        // The purchase outcome does not come back here; it arrives later through
        // onPurchasesUpdated.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams.Builder p = BillingFlowParams.newBuilder();
                p.setSkuDetails(details);
                BillingFlowParams params = p.build();
                billingClient.launchBillingFlow(activity, params);
            }
        });
    }

    /**
     * 查询历史购买数据
     */
    public void queryPurchases() {
        runWhenReady(new Runnable() {
            public void run() {
                Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");
                if (result.getResponseCode() == 0) {
                    Log.d("BillingManager", "查询购买交易成功 size:" + result.getPurchasesList().size());
                } else {
                    Log.w("BillingManager", "查询购买交易失败: " + result.getResponseCode());
                }
                // History is cleared and then fed through the same path as live purchases, so
                // tokens already in verifiedTokens are not forwarded a second time.
                purchases.clear();
                BillingManager.this.onPurchasesUpdated(result.getBillingResult(), result.getPurchasesList());
            }
        });
    }

    /**
     * 查询商品明细
     *
     * @param itemType       商品类型
     * @param skuList        商品ID集合
     * @param callback
     */
    public void querySkuDetails(final String itemType, final List<String> skuList, final SkuDetailsResponseListener callback) {
        runWhenReady(new Runnable() {
            public void run() {
                SkuDetailsParams.Builder p = SkuDetailsParams.newBuilder();
                p.setSkusList(skuList);
                p.setType(itemType);
                billingClient.querySkuDetailsAsync(p.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        Log.i("BillingManager", "商品明细\n" + list);
                        // The caller's listener gets the response unchanged, including a failure
                        // code.
                        callback.onSkuDetailsResponse(billingResult, list);
                    }
                });
            }
        });
    }

    /**
     * onConnected fires only after the constructor's first successful setup; onPurchaseAcquired
     * fires once per new unacknowledged purchased token; onVerified fires after every consume
     * attempt.
     */
    public interface BillingCallback {
        void onConnected();

        void onPurchaseAcquired(final Purchase purchase);

        void onVerified(final String googleToken, final int responseCode);
    }
}
