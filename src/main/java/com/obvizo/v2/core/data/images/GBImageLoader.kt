package com.obvizo.v2.core.data.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.LruCache
import android.widget.ImageView
import com.obvizo.v2.GBApplication
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap
import java.util.concurrent.Executors

/**
 * Loads images. A request built from init() loads its URL off the main thread and shows it in
 * its view, the default bitmap showing meanwhile (and staying if the load fails); useCache keeps
 * the loaded bitmap in memory for the next requests. loadBitmap loads at once, on the calling
 * thread.
 */
class GBImageLoader private constructor() {

    /** SETTINGS: a file of the app's assets, by its path. ITEM: a URL of the content. */
    enum class BitmapOriginType { SETTINGS, ITEM }

    /** Shows a loaded bitmap in its view in its own way. */
    interface DisplayPlugin {
        fun display(view: ImageView, bitmap: Bitmap)
    }

    private var mUrl: String? = null
    private var mView: ImageView? = null
    private var mDefaultBitmap: Bitmap? = null
    private var mUseCache = false
    private val mPlugins = ArrayList<DisplayPlugin>()

    fun url(url: String?) = apply { mUrl = url }

    fun displayInto(view: ImageView?) = apply { mView = view }

    fun defaultBitmap(bitmap: Bitmap?) = apply { mDefaultBitmap = bitmap }

    fun useCache() = apply { mUseCache = true }

    fun addImagePlugin(plugin: DisplayPlugin) = apply { mPlugins.add(plugin) }

    fun loadImage() {
        val view = mView ?: return
        val url = mUrl
        val cached = if (mUseCache && url != null) sCache.get(url) else null
        view.setImageBitmap(cached ?: mDefaultBitmap)
        if (cached != null || url.isNullOrEmpty()) {
            sPendingUrls.remove(view)
            return
        }
        // A recycled view may be given another URL before this one arrives: only the last one
        // asked is shown.
        sPendingUrls[view] = url
        sExecutor.execute {
            val bitmap = loadBitmap(url, BitmapOriginType.ITEM, -1, -1)
            sMainHandler.post {
                if (sPendingUrls[view] != url) return@post
                sPendingUrls.remove(view)
                if (bitmap == null) return@post
                if (mUseCache) sCache.put(url, bitmap)
                if (mPlugins.isEmpty()) view.setImageBitmap(bitmap) else mPlugins.forEach { it.display(view, bitmap) }
            }
        }
    }

    /**
     * The bitmap of url, scaled to width x height when both are positive; null when it cannot be
     * loaded.
     */
    fun loadBitmap(url: String?, origin: BitmapOriginType, width: Int, height: Int): Bitmap? {
        if (url.isNullOrEmpty()) return null
        val bitmap = try {
            when (origin) {
                BitmapOriginType.SETTINGS -> GBApplication.getAppContext().assets.open(url).use { BitmapFactory.decodeStream(it) }
                BitmapOriginType.ITEM -> {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.connectTimeout = TIMEOUT_MS
                    connection.readTimeout = TIMEOUT_MS
                    try {
                        connection.inputStream.use { BitmapFactory.decodeStream(it) }
                    } finally {
                        connection.disconnect()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Image not loaded from $url: $e")
            null
        }
        return if (bitmap != null && width > 0 && height > 0) Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
    }

    companion object {
        private const val TAG = "GBImageLoader"
        private const val TIMEOUT_MS = 15000

        private val sCache = object : LruCache<String, Bitmap>(16 * 1024 * 1024) {
            override fun sizeOf(key: String, value: Bitmap) = value.byteCount
        }
        private val sPendingUrls = WeakHashMap<ImageView, String>()
        private val sExecutor = Executors.newFixedThreadPool(3) { runnable -> Thread(runnable, TAG).apply { isDaemon = true } }
        private val sMainHandler = Handler(Looper.getMainLooper())

        fun init() = GBImageLoader()
    }
}
