/*
 * Shows a screen with a message and an image while a kill switch is active, and blocks back
 * navigation. launchAndClearStack starts it in a cleared task with Base64-encoded extras, which
 * onCreate decodes. The message is rendered as HTML, and the decoded image string is loaded
 * through the application's Coil loader. Between onStart and onStop, the activity is registered on
 * the event bus and polls KillSwitchManager every 15 seconds. Once the switch is off, it opens
 * LoginActivity and finishes. A sticky ConfigReady event schedules the config worker and is then
 * removed.
 */
package com.draratec.tgcplus.teachcoplus.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.KillSwitchManager

import java.nio.charset.Charset

import org.greenrobot.eventbus.ThreadMode

import draratec.com.framework.configs.Configuration

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import coil3.request.ImageRequest
import coil3.request.target
import androidx.activity.OnBackPressedCallback
import org.greenrobot.eventbus.Subscribe

class AppDisabledActivity : BaseActivity() {
    private var mMainLayout: LinearLayout? = null
    /**
     * Main-looper handler, so the kill switch checks and the login launch run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Polls the kill switch and returns to login once it is no longer active
    private val killSwitchChecker: Runnable = object : Runnable {
        override fun run() {
            if (!KillSwitchManager.isActive()) {
                val intent = Intent(this@AppDisabledActivity, LoginActivity::class.java)
                intent.putExtra("SIGNINTAPPED", true)
                // NEW_TASK is set on the intent that opens the login screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            } else {
                // Reschedules itself while the switch is active; onStop stops the loop with
                // removeCallbacks.
                handler.postDelayed(this, 15000L)
            }
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT. Bad input is caught and gives an empty string, so the screen still
     * opens.
     */
    private fun decodeBase64(encoded: String): String {
        try {
            val bytes = Base64.decode(encoded, 0)
            return String(bytes, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            // ignore and fall through to default handling below
        }
        return ""
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before registration arrives when
     * onStart registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onConfigReady(event: BusEvents.ConfigReady) {
        val configuration: Configuration? = DraraTecPlusApplication.getConfiguration()
        val refresh: Configuration.Refresh? = configuration?.getRefresh()
        // Falls back to 60 when there is no configuration or no refresh section.
        val refreshInterval: Int = if (refresh != null) {
            refresh.getConfigUpdateInterval()
        } else {
            60
        }
        DraraTecPlusApplication.scheduleConfigWorker(refreshInterval)
        // Removing the sticky event keeps it from being redelivered when the bus registration is
        // repeated in later onStart calls.
        GlobalBus.getBus().removeStickyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_app_disabled)
        mMainLayout = findViewById(R.id.disabled_root)
        mMainLayout?.setBackgroundResource(R.drawable.create_account_background)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.disabled_root)) { view, zt ->
            val system = zt.getInsets(519)
            // Pads every side by the system insets so content stays clear of the bars under
            // edge-to-edge.
            view.setPadding(system.left, system.top, system.right, system.bottom)
            // Returns the insets unconsumed.
            zt
        }
        // A missing extra becomes an empty string and passes through decodeBase64 unchanged.
        val message: String = getIntent().getStringExtra("extra_kill_switch_message") ?: ""
        val imageBase64: String = getIntent().getStringExtra("extra_kill_switch_image") ?: ""
        val decodedMsg: String = decodeBase64(message)
        val decodedImg: String = decodeBase64(imageBase64)
        (findViewById<View>(R.id.kill_message) as TextView).setText(
            Html.fromHtml(
                decodedMsg,
                Html.FROM_HTML_MODE_COMPACT
            )
        )
        val killImage: ImageView = findViewById(R.id.kill_image)
        // The decoded string is passed to Coil as the image data.
        DraraTecPlusApplication.imageLoaderHelper.enqueue(ImageRequest.Builder(this).data(decodedImg).target(killImage).build())
        // An enabled callback with an empty body swallows every back press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back navigation is disabled on this screen
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Registration happens in onStart and unregistration in onStop, so the subscription only
        // exists while the screen is started.
        GlobalBus.getBus().register(this)
        // Posting rather than delaying runs the first check immediately.
        handler.post(killSwitchChecker)
    }

    override fun onStop() {
        super.onStop()
        GlobalBus.getBus().unregister(this)
        handler.removeCallbacks(killSwitchChecker)
    }

    companion object {
        /**
         * CLEAR_TASK with NEW_TASK removes existing activities from the task, so nothing lies
         * behind this screen.
         */
        fun launchAndClearStack(from: Context, encodedMessage: String, encodedImageUrl: String) {
            val intent = Intent(from, AppDisabledActivity::class.java)
            intent.putExtra("extra_kill_switch_message", encodedMessage)
            intent.putExtra("extra_kill_switch_image", encodedImageUrl)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            from.startActivity(intent)
        }
    }
}
