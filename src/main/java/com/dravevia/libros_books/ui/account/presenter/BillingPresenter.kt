/*
 * Drives in-app purchases for a recharge list. attach creates the BillingManager, and its
 * onConnected callback loads purchasable entries from the server, fetches matching store SKU
 * details and fills the adapter. Tapping an entry starts the store purchase flow. When the store
 * reports a purchase, the price is taken from the listed details or queried again, and the
 * purchase is recorded on the server. The saved user's balance is then updated and the manager
 * verifies the purchase, after which onVerified closes the loading state.
 */
package com.dravevia.libros_books.ui.account.presenter

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.BillingManager
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.view.MvpView
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.SkuPurchase
import com.dravevia.libros_books.ui.account.adapter.BillingAdapter
import com.dravevia.libros_books.util.LogUtils

class BillingPresenter : BasePresenter<EmptyRechargeView>(),
    BillingContract.Presenter, BillingManager.BillingCallback {

    /**
     * Rows are SkuPurchase entries, and tapping a row that has no skuDetails does nothing.
     */
    val adapter = BillingAdapter()
    /**
     * It is assigned only in attach, so touching it earlier (on a click, in queryPurchases or in
     * detach) throws UninitializedPropertyAccessException.
     */
    private lateinit var billingManager: BillingManager
    /**
     * Holds the server entries in server order; querySkuDetails attaches store details to them in
     * place before handing the list to the adapter.
     */
    private val items: MutableList<SkuPurchase> = ArrayList()

    init {
        adapter.setOnItemClickListener { _, _, position ->
            val bean: SkuPurchase? = adapter.getItem(position)
            bean?.skuDetails?.let { billingManager.launchPurchaseFlow(it) }
        }
    }

    /**
     * Only code 0 shows the success toast, but loading is dismissed for any code.
     */
    override fun onVerified(token: String, code: Int) {
        if (code == 0) {
            view?.showToast(R.string.recharge_succeed)
        }
        view?.dismissLoading()
    }

    override fun onConnected() {
        // A successful response replaces all earlier entries; a failure leaves items as they were
        // and only calls showContent.
        ApiRequests.partisanList(this, object : ResultObserver<List<SkuPurchase>>() {

            override fun onSuccess(response: List<SkuPurchase>) {
                items.clear()
                items.addAll(response)
                val list = ArrayList<String>()
                for (i in 0 until items.size) {
                    list.add(items[i].name)
                }
                querySkuDetails(list)
            }

            override fun onFailure(code: Int) {
                view?.showContent()
            }
        })
    }

    override fun onPurchaseAcquired(purchase: Purchase) {
        view?.showLoading(false)
        // The price already fetched for the listed row whose name equals the purchase's first SKU
        // is used first, and the loop returns after the first match.
        for (i in 0 until adapter.data.size) {
            if ((adapter.data[i] as SkuPurchase).name == purchase.skus[0]) {
                val skuPurchase: SkuPurchase = adapter.data[i] as SkuPurchase
                val skuDetail = skuPurchase.skuDetails
                val price = skuDetail.price
                verifyPurchase(purchase, price)
                return
            }
        }
        // When the SKU is not in the list, its details are queried from the store. An error, a
        // null list or an empty answer ends the flow without verifying.
        val skuList = ArrayList<String>()
        skuList.add(purchase.skus[0])
        billingManager.querySkuDetails(BillingClient.SkuType.INAPP, skuList, object : SkuDetailsResponseListener {

            override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
                if (skuDetailsList == null || billingResult.responseCode != BillingClient.BillingResponseCode.OK || skuDetailsList.isEmpty()) {
                    return
                }
                val skuDetail = skuDetailsList[0]
                val price = skuDetail.price
                verifyPurchase(purchase, price)
            }
        })
    }

    override fun attach(iView: MvpView) {
        super.attach(iView)
        // The view context is cast to Activity, so a non-Activity context throws here;
        // BillingManager reports back through this presenter's callbacks.
        billingManager = BillingManager(view?.getViewContext() as Activity?, this)
    }

    override fun detach() {
        super.detach()
        billingManager.disconnect()
    }

    fun querySkuDetails(ids: List<String>) {
        LogUtils.logDebug("===", ids.toString())
        billingManager.querySkuDetails(
            BillingClient.SkuType.INAPP,
            ids,
            object : SkuDetailsResponseListener {
                override fun onSkuDetailsResponse(
                    billingResult: BillingResult,
                    skuDetailsList: MutableList<SkuDetails>?
                ) {
                    // Each returned detail goes to the first item whose name equals its sku. For
                    // example, items a, b and c with details for b and c give a no new details,
                    // yet all three still reach the adapter. A null list skips the adapter update,
                    // and every path ends in showContent.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList != null) {
                            for (details in skuDetailsList) {
                                for (j in 0 until items.size) {
                                    if (items[j].name == details.sku) {
                                        items[j].skuDetails = details
                                        break
                                    }
                                }
                            }
                            adapter.setNewData(items)
                        }
                        view?.showContent()
                    } else {
                        view?.showContent()
                    }
                }
            })
    }

    fun queryPurchases() {
        // Purchases are queried again only when the last billing response was OK.
        if (billingManager.lastResponseCode == BillingClient.BillingResponseCode.OK) {
            billingManager.queryPurchases()
        }
    }

    /**
     * Records the purchase on the server with its first SKU, the price, the order id and the
     * token. The Int result becomes the saved user's money before the store-side verification is
     * requested.
     */
    fun verifyPurchase(purchase: Purchase, price: String) {
        ApiRequests.addSkuPurchase(this, purchase.skus[0], price, purchase.orderId,
            purchase.purchaseToken, object : ResultObserver<Int>() {

                override fun onSuccess(response: Int) {
                    val user = UserSession.getCurrentUser()
                    user.money = response
                    UserSession.saveUser(user)
                    billingManager.verifyPurchase(purchase)
                }

                override fun onFailure(code: Int) {
                    // this server code still completes the purchase locally
                    if (code == 15117) {
                        billingManager.verifyPurchase(purchase)
                    } else {
                        view?.dismissLoading()
                    }
                }
            })
    }
}
