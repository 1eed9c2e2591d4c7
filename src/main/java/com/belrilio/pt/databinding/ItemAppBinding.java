/*
 * Base binding for one app row: it holds the row's icon, favourite button and hide switch, plus
 * the view model the row is bound to. The subclass supplies setViewModel, and getViewModel just
 * returns whatever mViewModel holds.
 */
package com.belrilio.pt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrilio.pt.viewmodel.AppViewModel;
import com.github.ivbaranov.mfb.MaterialFavoriteButton;

public abstract class ItemAppBinding extends ViewDataBinding {
    @NonNull
    public final ImageView appIconImg;
    @NonNull
    public final MaterialFavoriteButton starBtn;
    @NonNull
    public final Switch switchBtn;

    /**
     * This is null until a view model has been assigned, which is why the tests unwrap it with !!.
     */
    @Nullable
    protected AppViewModel mViewModel;

    protected ItemAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView appIconImg, MaterialFavoriteButton starBtn, Switch switchBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appIconImg = appIconImg;
        this.starBtn = starBtn;
        this.switchBtn = switchBtn;
    }

    public abstract void setViewModel(@Nullable AppViewModel viewModel);

    @Nullable
    public AppViewModel getViewModel() {
        return mViewModel;
    }
}
