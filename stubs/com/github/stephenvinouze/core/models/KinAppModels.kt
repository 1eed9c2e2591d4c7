// Stand-in for the KinApp billing library's models (see KinAppManager).
package com.github.stephenvinouze.core.models

class KinAppProduct(val product_id: String, val price: String, val description: String)

class KinAppPurchase(val productId: String)

enum class KinAppProductType { INAPP }

enum class KinAppPurchaseResult { SUCCESS, ALREADY_OWNED, INVALID_PURCHASE, INVALID_SIGNATURE, CANCEL }
