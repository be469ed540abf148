package com.brilano.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilano.android.testing.NodeApiServer
import com.brilano.android.testing.shownTexts
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: brings up the node-API stand-in on loopback, launches MainActivity under Robolectric,
 * lets the first screen settle, prints the texts it shows and writes target/start-screen.png. Not part of the test
 * suite (its name is not a test name); run with -Dtest=AppStart.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        NodeApiServer().use {
            System.getProperty("app.key")?.let { com.brilano.android.testing.storeKey(it) }
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitForIdle()
                Thread.sleep(1500)
                compose.waitForIdle()
                println("== first screen ==")
                compose.shownTexts().filter { it.isNotBlank() }.forEach { println(it) }
                val wm = WindowManagerGlobal.getInstance()
                val views = wm.viewRootNames.map { wm.getRootView(it) }
                val root = views.first()
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                views.forEach { it.draw(Canvas(bitmap)) }
                val png = File("target/start-screen.png")
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("== screenshot: ${png.absolutePath} ==")
            }
        }
    }
}
