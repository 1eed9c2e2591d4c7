/*
 * Lists the installed apps in a RecyclerView whose rows come from AppAdapter. Each time the filter
 * spinner picks a position, it queries the package manager again and builds fresh AppInfo objects,
 * so the list reflects current state rather than a cached copy. The options menu opens the premium
 * and mail screens. The interstitial ad sits in the companion, so code outside this activity can
 * reach it, and it is recreated on every onCreate.
 */
package com.belrilio.pt

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrilio.pt.MainHelpers.SendMail
import com.belrilio.pt.adapter.AppAdapter
import com.belrilio.pt.config.Settings
import com.belrilio.pt.model.AppInfo
import com.belrilio.pt.premium.Update
import com.google.android.gms.ads.InterstitialAd

class MainActivity : AppCompatActivity() {

    companion object {
        lateinit var mInterstitialAd: InterstitialAd
    }

    private val appAdapter by lazy { AppAdapter(this, mutableListOf()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This must run before any code reads mInterstitialAd, because reading a lateinit property
        // before it is assigned throws.
        mInterstitialAd = InterstitialAd(this)

        findViewById<RecyclerView>(R.id.app_list).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = appAdapter
        }
        findViewById<Spinner>(R.id.filter).apply {
            // The adapter starts with an empty list and only the selection listener below calls
            // setNewData, so the list fills only when a selection is reported.
            setSelection(Settings.SPINNER_USER_APP)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    appAdapter.setNewData(installedApps(position))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    /**
     * The installed apps that the filter at [position] keeps.
     */
    private fun installedApps(position: Int): List<AppInfo> =
        packageManager.getInstalledApplications(0).map { AppInfo(it) }.filter {
            // The favourite and hidden filters ignore this flag and can list user and system apps
            // alike; any position other than the three named ones falls through to system apps.
            val system = it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
            when (position) {
                Settings.SPINNER_STAR_APP -> it.favorite
                Settings.SPINNER_HIDDEN_APP -> it.hidden
                Settings.SPINNER_USER_APP -> !system
                else -> system
            }
        }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.premium -> startActivity(Intent(this, Update::class.java))
            R.id.send_mail -> startActivity(Intent(this, SendMail::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
