/*
 * Binds one AppViewModel to a list row made of a root RelativeLayout, an icon ImageView, a name
 * TextView, a MaterialFavoriteButton and a Switch. The view model and each of its four observables
 * own one bit in mDirtyFlags. Setters and change callbacks set bits and request a rebind, and
 * executeBindings later takes the flags and refreshes only the views whose bits are set.
 * Observable registrations are renewed in executeBindings, so change callbacks come back through
 * onFieldChange keyed by slots 0 to 3, and a reused OnClickListenerImpl forwards row clicks to the
 * view model.
 */
package com.belrilio.pt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.belrilio.pt.viewmodel.AppViewModel;

public class ItemAppBindingImpl extends ItemAppBinding {

    /**
     * Both tables are null, so mapBindings fills only the five bound views, with no included
     * layouts and no views held by id alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnClickAppAndroidViewViewOnClickListener;

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAppBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 sizes the bindings array: index 0 is the root, 1 the icon, 2 the name text, 3 the
        // star button and 4 the switch, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemAppBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 4 is the number of observable registration slots, matching localFieldId values 0 to
        // 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (com.github.ivbaranov.mfb.MaterialFavoriteButton) bindings[3]
            , (android.widget.Switch) bindings[4]
            );
        this.appIconImg.setTag(null);
        // initialize mboundView0
        mboundView0 = (android.widget.RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        // initialize mboundView2
        mboundView2 = (android.widget.TextView) bindings[2];
        mboundView2.setTag(null);
        this.starBtn.setTag(null);
        this.switchBtn.setTag(null);
        // Links this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Schedules the first full binding; until then mDirtyFlags still holds all ones, so
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 sits inside every mask tested in executeBindings (0x31, 0x32, 0x34, 0x38,
                // 0x30), so this single bit makes every view refresh on the next pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.belrilio.pt.viewmodel.AppViewModel) variable);
        }
        else {
            // Unknown ids leave this binding unchanged and return false so the caller knows the
            // variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belrilio.pt.viewmodel.AppViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Like 0x20, bit 0x10 is in all five masks, so a new view model re-reads every
            // observable, re-registers each slot and rebuilds the click listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, so slot
        // 0 is isHidden, 1 isStar, 2 appIcon and 3 appName.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsHidden((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsStar((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAppIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelAppName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsHidden(androidx.databinding.ObservableBoolean ViewModelIsHidden, int fieldId) {
        // fieldId 0 signals that the observable's value itself changed; other ids are ignored, and
        // returning false asks for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStar(androidx.databinding.ObservableBoolean ViewModelIsStar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelAppIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppName(androidx.databinding.ObservableField<java.lang.String> ViewModelAppName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock, so a change arriving during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAppNameGet = null;
        boolean viewModelIsStarGet = false;
        com.belrilio.pt.viewmodel.AppViewModel viewModel = mViewModel;
        boolean viewModelIsHiddenGet = false;
        androidx.databinding.ObservableBoolean viewModelIsStar = null;
        androidx.databinding.ObservableBoolean viewModelIsHidden = null;
        android.graphics.drawable.Drawable viewModelAppIconGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelAppIcon = null;
        OnClickListenerImpl viewModelOnClickAppAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAppName = null;

        // Each block runs when its own observable or the view model changed; for example a lone
        // isHidden change gives dirtyFlags 0x1, which passes 0x31 but fails 0x32, 0x34, 0x38 and
        // 0x30, so only the switch is updated.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isHidden
                    viewModelIsHidden = viewModel.isHidden();
                }
                // Registration runs even when the observable is null, which drops the old
                // observable from slot 0 once the view model is cleared.
                updateRegistration(0, viewModelIsHidden);


                // With no view model or no observable, the default false is bound instead.
                if (viewModelIsHidden != null) {
                    // read viewModel.isHidden.get()
                    viewModelIsHiddenGet = viewModelIsHidden.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isStar
                    viewModelIsStar = viewModel.isStar();
                }
                updateRegistration(1, viewModelIsStar);


                if (viewModelIsStar != null) {
                    // read viewModel.isStar.get()
                    viewModelIsStarGet = viewModelIsStar.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAppIcon
                    viewModelAppIcon = viewModel.getAppIcon();
                }
                updateRegistration(2, viewModelAppIcon);


                if (viewModelAppIcon != null) {
                    // read viewModel.getAppIcon.get()
                    viewModelAppIconGet = viewModelAppIcon.get();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAppName
                    viewModelAppName = viewModel.getAppName();
                }
                updateRegistration(3, viewModelAppName);


                if (viewModelAppName != null) {
                    // read viewModel.getAppName.get()
                    viewModelAppNameGet = viewModelAppName.get();
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {



                // One listener instance is kept and repointed at the current view model; when
                // viewModel is null this block skips it, so the local stays null and the row's
                // click listener is removed below.
                if (viewModel != null) {
                    // read (viewModel)::onClickApp
                    viewModelOnClickAppAndroidViewViewOnClickListener = (((mViewModelOnClickAppAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAppAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAppAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The drawable is passed even when null, so a cleared view model also reaches this
            // adapter.
            com.belrilio.pt.adapter.BindingAdapterKt.setImageSrc(this.appIconImg, viewModelAppIconGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView0.setOnClickListener(viewModelOnClickAppAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // appName is read through its ObservableField, so a null field or value passes null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelAppNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.belrilio.pt.adapter.BindingAdapterKt.setFavorite(this.starBtn, viewModelIsStarGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The switch shows isHidden, defaulting to unchecked when no view model is bound.
            this.switchBtn.setChecked(viewModelIsHiddenGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AppViewModel value;
        /**
         * Stores the view model that clicks are sent to.
         */
        public OnClickListenerImpl setValue(AppViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the click listener in the same
            // expression; otherwise the same instance is returned.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Clicks go to whichever view model the last setValue call stored.
            this.value.onClickApp(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isHidden
        flag 1 (0x2L): viewModel.isStar
        flag 2 (0x4L): viewModel.appIcon
        flag 3 (0x8L): viewModel.appName
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
