/*
 * Binds a mutable list of AppInfo entries to item_app rows in a RecyclerView, and gives each row
 * its own AppViewModel. setNewData replaces the list contents in place and redraws every row. Each
 * row wires its star button to the view model's favorite state and its switch to the view model's
 * check state. For non-premium users, each switch change also requests an interstitial ad. When
 * more than one installed app is disabled and the user turns the switch on, the ad is shown if it
 * has loaded. The premium flag is read from default shared preferences on every switch change.
 */
package com.belrilio.pt.adapter

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.belrilio.pt.MainActivity
import com.belrilio.pt.R
import com.belrilio.pt.config.Settings
import com.belrilio.pt.databinding.ItemAppBinding
import com.belrilio.pt.model.AppInfo
import com.belrilio.pt.viewmodel.AppViewModel

class AppAdapter : RecyclerView.Adapter<AppAdapter.ViewHolder> {

    /**
     * setNewData clears and refills this same instance, so any other holder of the reference sees
     * the change.
     */
    var data: MutableList<AppInfo>
    var mContext: Context
    lateinit var mInterstitialAd: InterstitialAd

    constructor(mContext: Context, data: MutableList<AppInfo>) {
        this.mContext = mContext
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout id comes from getItemViewType, which always returns item_app, so every row
        // inflates that layout whatever viewType is passed in.
        val binding = DataBindingUtil.inflate<ItemAppBinding>(
            LayoutInflater.from(parent.context),
            getItemViewType(viewType),
            parent,
            false
        )
        return ViewHolder(mContext, binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindAppInfo(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setNewData(newData: List<AppInfo>) {
        this.data.clear()
        this.data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Using the layout id as the view type lets onCreateViewHolder inflate straight from it. All
     * rows share this single type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_app
    }

    class ViewHolder(val mContext: Context, val binding: ItemAppBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindAppInfo(appInfo: AppInfo) {

            // isPressed filters out changes that the favorite binding adapter makes when a row is
            // bound, so only a user tap updates the view model.
            binding.starBtn.setOnFavoriteChangeListener { button, favorite ->
                if (button.isPressed)
                    binding.viewModel?.onFavoriteChange(favorite)
            }

            binding.switchBtn.setOnCheckedChangeListener { button, isChecked ->

                val sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext)
                // The flag is read on every switch change and defaults to false when unset.
                val mPremium = sharedPref.getBoolean(Settings.KEY_PREF_PREMIUM, false)

                val pm = mContext.packageManager
                // Flags of 0 return all installed applications, and the disabled list is rebuilt
                // on each toggle.
                val apps = pm.getInstalledApplications(0)

                // Apps that are currently disabled (hidden) on the device
                val disableList =
                    apps.filter { i -> !i.enabled }

                if(mPremium) {
                    if (button.isPressed) {
                        Log.d("TAG", "Premium e true.")
                        binding.viewModel?.onCheckChange(isChecked)
                    }
                } else {
                    if(!mPremium) {
                        val adRequest = AdRequest.Builder().build()
                        // A load request is made on every non-premium switch change, before the
                        // isPressed check.
                        MainActivity.mInterstitialAd.loadAd(adRequest)
                        if (button.isPressed) {
                            if (disableList.isEmpty()) {
                                binding.viewModel?.onCheckChange(isChecked)
                            } else if (1 == disableList.size) {
                                binding.viewModel?.onCheckChange(isChecked)
                            } else if (1 < disableList.size) {
                                if (isChecked) {
                                    if (binding.switchBtn.isPressed && isChecked == true) {
                                        Log.d("TAG", "Teste switch e true.")
                                        if (MainActivity.mInterstitialAd.isLoaded) {
                                            MainActivity.mInterstitialAd.show()
                                            Log.d("TAG", "The interstitial wasn't loaded yet.")
                                        }
                                    }
                                    binding.viewModel?.onCheckChange(isChecked)
                                } else if (!isChecked) {
                                    binding.viewModel?.onCheckChange(isChecked)
                                }
                            } else if (!isChecked) {
                                binding.viewModel?.onCheckChange(false)
                            }
                        }
                    }
                }
            }
            // The model is assigned after the listeners are set. The listeners read
            // binding.viewModel only when they fire, so they act on this row's new model.
            binding.viewModel = AppViewModel(itemView.context, appInfo)
        }
    }
}
