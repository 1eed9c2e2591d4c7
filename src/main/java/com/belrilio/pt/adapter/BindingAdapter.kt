/*
 * Supplies data-binding setters for the drawable attribute on image views and the favorite
 * attribute on favorite buttons, so layout expressions can push view-model values into these
 * views.
 */
package com.belrilio.pt.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.github.ivbaranov.mfb.MaterialFavoriteButton

@BindingAdapter("drawable")
fun setImageSrc(imageView: ImageView, drawable: Drawable) {
    imageView.setImageDrawable(drawable)
}

@BindingAdapter("favorite")
fun setFavorite(materialFavoriteButton: MaterialFavoriteButton, favorite: Boolean) {
    materialFavoriteButton.setFavorite(favorite, false)
}
