/*
 * Helpers shared by the Robolectric tests. They install packages on the shadow package manager,
 * read the list's rows as bindings after draining the main looper, and read the log of commands
 * given to su.
 */
package com.belrilio.pt

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.belrilio.pt.adapter.AppAdapter
import com.belrilio.pt.databinding.ItemAppBinding
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Puts an app on the device's package manager, as an installed app would stand there. */
fun installApp(packageName: String, label: String, system: Boolean = false, disabled: Boolean = false,
               launchActivity: String? = null) {
    val context = RuntimeEnvironment.getApplication()
    val pm = shadowOf(context.packageManager)
    pm.installPackage(PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply {
            this.packageName = packageName
            nonLocalizedLabel = label
            // system sets FLAG_SYSTEM, which the user and system filters read; disabled clears
            // enabled, which the tests expect to show as a checked hide switch.
            flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            enabled = !disabled
        }
    })
    launchActivity?.let {
        val component = ComponentName(packageName, it)
        pm.addActivityIfNotPresent(component)
        // getLaunchIntentForPackage looks for a MAIN/LAUNCHER filter. Without launchActivity the
        // package has none, so clicking its row opens nothing.
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The bindings of the rows that the app list shows. */
fun MainActivity.rows(): List<ItemAppBinding> {
    // Pending main-thread work, such as a spinner selection, runs first so the RecyclerView holds
    // the current rows.
    idle()
    val list = findViewById<RecyclerView>(R.id.app_list)
    return (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as AppAdapter.ViewHolder).binding }
}

/**
 * This relies on the label TextView being the second child of the row's root view.
 */
val ItemAppBinding.name get() = (root as android.view.ViewGroup).getChildAt(1).let { (it as TextView).text.toString() }

/** The commands that the stand-in root shell (stubs/su) was given. */
fun rootShellLog(): List<String> = File(System.getenv("SU_LOG")).let { if (it.exists()) it.readLines() else emptyList() }
