package com.belrilio.pt

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, not part of the test suite: puts on the stand-in device the apps named by -Dapps
 * ("package:label[:system][:disabled]", comma-separated), starts MainActivity, prints each row
 * that the list shows and writes a screenshot to -Dscreenshot (default target/screenshot.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @Test
    fun start() {
        // Blank entries are dropped, so an empty -Dapps installs nothing and a trailing comma does
        // no harm.
        System.getProperty("apps", "").split(",").filter { it.isNotBlank() }.forEach {
            val parts = it.trim().split(":")
            // An entry without a label throws IndexOutOfBoundsException. The flags may come in any
            // order.
            installApp(parts[0], parts[1], "system" in parts, "disabled" in parts)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.rows().forEach {
            println("${it.name} | starred: ${it.starBtn.isFavorite} | hidden: ${it.switchBtn.isChecked}")
        }
        val screen = activity.window.decorView
        // setup() has laid out the decor view; a zero width or height would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot", "target/screenshot.png"))
        // PNG is lossless, so the quality of 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
