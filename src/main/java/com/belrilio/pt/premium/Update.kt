/*
 * Sells one in-app product with the id "premium" through KinAppManager. onCreate binds the
 * manager. When billing is ready, the product is fetched and its price and description are shown.
 * A click on the buy button fetches the product again and starts the purchase. The result returns
 * through onActivityResult and verifyPurchase to onPurchaseFinished, which on success stores
 * Settings.KEY_PREF_PREMIUM as true in the default shared preferences. onDestroy unbinds the
 * manager and cancels the job, which stops any running fetch coroutine.
 */
package com.belrilio.pt.premium

import android.content.Intent
import android.preference.PreferenceManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.github.stephenvinouze.core.managers.KinAppManager
import com.github.stephenvinouze.core.models.KinAppProduct
import com.github.stephenvinouze.core.models.KinAppProductType
import com.github.stephenvinouze.core.models.KinAppPurchase
import com.github.stephenvinouze.core.models.KinAppPurchaseResult
import com.belrilio.pt.R
import com.belrilio.pt.config.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Update : AppCompatActivity(), KinAppManager.KinAppListener,
        View.OnClickListener {
    lateinit var desc: TextView
    lateinit var price: TextView
    lateinit var prod: List<KinAppProduct>
    private val buyProductButton: Button by lazy { findViewById<Button>(R.id.buy) }
    lateinit var consumeButton: Button

    private val billingManager: KinAppManager = KinAppManager(this,
            "YOUR_BASE64_ENCODED_LICENSE_KEY")

    private var purchases: MutableList<KinAppPurchase>? = null
    private var products: List<KinAppProduct>? = null
    private val job = Job()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.upgrade)
        price = findViewById(R.id.Price)
        desc = findViewById(R.id.Desc)
        buyProductButton.isEnabled = true
        buyProductButton.setOnClickListener(this)
        // Binding makes this activity the listener, so onBillingReady and onPurchaseFinished are
        // delivered here; the unbind in onDestroy pairs with it.
        billingManager.bind(this)
    }

    override fun onDestroy() {
        billingManager.unbind()
        job.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // verifyPurchase returns true when it handles the result of a purchase flow; any other
        // activity result falls through to the superclass.
        if (billingManager.verifyPurchase(requestCode, resultCode, data)) {
            // Result has been verified, nothing to do or to notify here it's done by onPurchaseFinished callback
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBillingReady() {
        // Products are queried only when INAPP billing is supported; otherwise the price and
        // description views keep whatever text the layout gives them.
        if (billingManager.isBillingSupported(KinAppProductType.INAPP)) {

            // Runs on the main dispatcher so the TextViews can be touched after await().
            // The job ties the coroutine to the activity: onDestroy cancels it.
            GlobalScope.launch(Dispatchers.Main + job) {
                val productsResult = billingManager.fetchProductsAsync(arrayListOf("premium"), KinAppProductType.INAPP).await()
                // A null result or an empty list leaves the views unchanged, and only the first
                // product is shown; append adds the text after anything already in the view.
                productsResult?.let {
                    val prod = it.firstOrNull()
                    prod?.let {
                        price.append(prod.price)
                        desc.append(prod.description)


                    }

                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Billing support is checked on every click; without it the user gets a dialog and no
        // fetch starts.
        if (billingManager.isBillingSupported(KinAppProductType.INAPP)) {
            if (view == buyProductButton) {
                GlobalScope.launch(Dispatchers.Main + job) {
                    // The product is fetched again here instead of reusing the earlier result, so
                    // the purchase uses the id the store returns; nothing starts if the list is
                    // null or empty.
                    val productsResult = billingManager.fetchProductsAsync(arrayListOf("premium"), KinAppProductType.INAPP).await()
                    productsResult?.let { prodResult ->
                        val prod = prodResult.firstOrNull()
                        prod?.let {
                            // Starts the store's purchase screen; its outcome comes back through
                            // onActivityResult and then onPurchaseFinished.
                            billingManager.purchase(this@Update, prod.product_id, KinAppProductType.INAPP)
                        }
                    }
                }
            }

        } else {
            displayPurchaseDialog("In App not supported", "You need the Play services to handle in app purchase")
        }
    }

    override fun onPurchaseFinished(purchaseResult: KinAppPurchaseResult, purchase: KinAppPurchase?) {
        when (purchaseResult) {
            // The premium flag is saved only when purchase is non-null, and apply writes it
            // asynchronously; the success toast is shown even when purchase is null.
            KinAppPurchaseResult.SUCCESS -> {
                purchase?.let {
                    purchases?.add(it)
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this.applicationContext)
                    val editor = prefs.edit()
                    editor.putBoolean(Settings.KEY_PREF_PREMIUM, true)
                    editor.apply()


                }
                Toast.makeText(this, "Product successfully bought",
                        Toast.LENGTH_LONG).show()
            }
            // These outcomes only show a dialog and leave the premium flag untouched.
            KinAppPurchaseResult.ALREADY_OWNED -> displayPurchaseDialog("Purchase already owned", "You already own this item. If you need to buy it again, consider consuming it first (you may need to restore your purchases before that)")
            KinAppPurchaseResult.INVALID_PURCHASE -> displayPurchaseDialog("Error while buying item", "Purchase invalid")
            KinAppPurchaseResult.INVALID_SIGNATURE -> displayPurchaseDialog("Error while buying item", "Signature invalid")
            KinAppPurchaseResult.CANCEL -> displayPurchaseDialog("Purchase canceled", "You have canceled your purchase")
        }
    }


    /**
     * Shows a modal dialog with a title, a message and a single OK button.
     */
    private fun displayPurchaseDialog(title: String, content: String) {
        MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .positiveText(android.R.string.ok)
                .show()
    }


}
