// Stand-in for the KinApp Play billing library, which no registry serves: billing is ready once
// bound, products come from a catalogue that a caller fills, and every purchase ends unpaid.
package com.github.stephenvinouze.core.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.github.stephenvinouze.core.models.KinAppProduct
import com.github.stephenvinouze.core.models.KinAppProductType
import com.github.stephenvinouze.core.models.KinAppPurchase
import com.github.stephenvinouze.core.models.KinAppPurchaseResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class KinAppManager(private val context: Context, private val developerPayload: String) {

    interface KinAppListener {
        fun onBillingReady()
        fun onPurchaseFinished(purchaseResult: KinAppPurchaseResult, purchase: KinAppPurchase?)
    }

    companion object {
        /** The stand-in store's products; empty unless a caller, such as a test, adds some. */
        val catalogue = mutableListOf<KinAppProduct>()
    }

    private var listener: KinAppListener? = null

    fun bind(listener: KinAppListener) {
        this.listener = listener
        listener.onBillingReady()
    }

    fun unbind() {
        listener = null
    }

    fun isBillingSupported(type: KinAppProductType) = listener != null

    fun fetchProductsAsync(productIds: List<String>, type: KinAppProductType): Deferred<List<KinAppProduct>?> =
        CompletableDeferred(catalogue.filter { it.product_id in productIds })

    fun purchase(activity: Activity, productId: String, type: KinAppProductType) {
        listener?.onPurchaseFinished(KinAppPurchaseResult.CANCEL, null)
    }

    /** The stand-in starts no purchase request of its own, so no result is its own. */
    fun verifyPurchase(requestCode: Int, resultCode: Int, data: Intent?) = false
}
