package com.obvizo.v2.core.data.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.GBIcon;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gives the app its content. A list's items are fetched over HTTP from the content source URL of
 * the settings, off the main thread; the feed is parsed into GBItem objects and the listener is
 * called back on the main thread. A feed is {"items": [...], "nextPage": "..."}, nextPage being
 * the request of the following page (absent on the last page).
 * It also hands out the settings images and icons (files under the app's assets) and keeps the
 * favourites (see FavoritesManager).
 */
public class DataManager {

    private static final String TAG = DataManager.class.getSimpleName();
    private static final int TIMEOUT_MS = 15000;
    private static final String SETTINGS_ICONS_FOLDER = "icons/";

    private static DataManager sInstance;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "DataManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ObjectMapper mMapper = new ObjectMapper();
    // The lists loaded so far, one per section, subsection and sorting
    private final Map<String, IDataManager.ItemsContainer> mCache = new HashMap<>();
    private final Map<String, Bitmap> mSettingsBitmaps = new HashMap<>();

    public static synchronized DataManager instance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    /**
     * Loads the first page of a section (subsectionIndex -1) or of one of its subsections, from
     * the content source of the settings, with no sorting. useCache: the list loaded before is
     * answered first, then the network copy.
     */
    public void getItems(IDataManager listener, String sectionId, int subsectionIndex, boolean useCache) {
        GBContentSource contentSource = subsectionIndex == -1 ? Settings.getGbsettingsSectionsContentsourceObject(sectionId)
                : Settings.getGbsettingsSectionsSubsectionsContentsourceObject(sectionId, subsectionIndex);
        if (!contentSource.isValid()) {
            Log.e(TAG, "No content source for section " + sectionId + " / " + subsectionIndex);
            mMainHandler.post(listener::itemsNotRetrieved);
            return;
        }
        String request = contentSource.getRequestString();
        if (subsectionIndex != -1) {
            request = request.replace("[GROUP]", Settings.getGbsettingsSectionsSubsectionsIds(sectionId, subsectionIndex));
        }
        getItems(listener, request, sectionId, subsectionIndex, "", useCache, false, true, false, true);
    }

    /**
     * Loads the items of request ("[SORT]" becomes sorting), a URL that may be relative to the
     * content server.
     *
     * @param useCache          answer the list kept for this section, subsection and sorting, when there is one
     * @param isNextPage        the request is the nextPage of an earlier answer: its items continue the kept list
     * @param saveInCache       keep the answer (or add it to the kept list when isNextPage)
     * @param onlyCache         never go to the network: without a kept list, the items are not retrieved
     * @param refreshAfterCache after an answer from the cache, fetch the network copy and answer again
     */
    public void getItems(final IDataManager listener, String request, String sectionId, int subsectionIndex, String sorting,
                         boolean useCache, final boolean isNextPage, final boolean saveInCache, boolean onlyCache, boolean refreshAfterCache) {
        final String cacheKey = sectionId + "|" + subsectionIndex + "|" + (sorting == null ? "" : sorting);
        if (useCache || onlyCache) {
            final IDataManager.ItemsContainer cached = getCachedCopy(cacheKey);
            if (cached != null) {
                mMainHandler.post(() -> listener.itemsRetrieved(cached));
                if (!refreshAfterCache) return;
            }
            if (onlyCache) {
                if (cached == null) mMainHandler.post(listener::itemsNotRetrieved);
                return;
            }
        }

        final String url = getItemsAbsoluteUrl(request == null ? null : request.replace("[SORT]", sorting == null ? "" : sorting));
        mExecutor.execute(() -> {
            try {
                final IDataManager.ItemsContainer answer = fetchItems(url);
                if (saveInCache) {
                    putInCache(cacheKey, answer, isNextPage);
                }
                mMainHandler.post(() -> listener.itemsRetrieved(answer));
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Items not retrieved from " + url + ": " + e);
                mMainHandler.post(listener::itemsNotRetrieved);
            }
        });
    }

    private IDataManager.ItemsContainer fetchItems(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            JsonNode feed;
            try (InputStream in = connection.getInputStream()) {
                feed = mMapper.readTree(in);
            }
            IDataManager.ItemsContainer container = new IDataManager.ItemsContainer();
            for (JsonNode itemNode : feed.path("items")) {
                GBItem item = GBItem.fromJson(itemNode);
                if (item != null) container.items.add(item);
            }
            container.nextPage = feed.path("nextPage").asText(null);
            return container;
        } finally {
            connection.disconnect();
        }
    }

    private synchronized void putInCache(String cacheKey, IDataManager.ItemsContainer answer, boolean isNextPage) {
        IDataManager.ItemsContainer kept = mCache.get(cacheKey);
        if (!isNextPage || kept == null) {
            kept = new IDataManager.ItemsContainer();
            mCache.put(cacheKey, kept);
        }
        kept.items.addAll(answer.items);
        kept.nextPage = answer.nextPage;
    }

    private synchronized IDataManager.ItemsContainer getCachedCopy(String cacheKey) {
        IDataManager.ItemsContainer kept = mCache.get(cacheKey);
        if (kept == null) return null;
        IDataManager.ItemsContainer copy = new IDataManager.ItemsContainer();
        copy.items = new ArrayList<>(kept.items);
        copy.nextPage = kept.nextPage;
        copy.isFromCache = true;
        return copy;
    }

    /**
     * A URL of the content (feed, image, font) relative to the content server becomes absolute;
     * absolute URLs and empty ones are returned as they are.
     */
    public String getItemsAbsoluteUrl(String url) {
        if (url == null || url.isEmpty() || Uri.parse(url).isAbsolute()) return url;
        String root = Settings.getGbsettingsContentServerUrl();
        if (!root.endsWith("/")) root += "/";
        return root + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * An image of the settings: a file of the app's assets, given by its path. Null when absent.
     */
    public synchronized Bitmap getSettingsBitmap(String url) {
        if (url == null || url.isEmpty()) return null;
        if (!mSettingsBitmaps.containsKey(url)) {
            mSettingsBitmaps.put(url, GBImageLoader.Companion.init().loadBitmap(url, GBImageLoader.BitmapOriginType.SETTINGS, -1, -1));
        }
        return mSettingsBitmaps.get(url);
    }

    /**
     * A settings icon (assets/icons/NAME.png) painted in the icon's colour. Null when absent.
     */
    public Bitmap getSettingsIcon(GBIcon icon) {
        Bitmap source = getSettingsBitmap(SETTINGS_ICONS_FOLDER + icon.getName() + ".png");
        if (source == null) return null;
        Bitmap colored = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(icon.getColor(), PorterDuff.Mode.SRC_IN));
        new Canvas(colored).drawBitmap(source, 0, 0, paint);
        return colored;
    }

    public String getStringFromResources(int rawResId) {
        try (InputStream in = GBApplication.getAppResources().openRawResource(rawResId)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read raw resource " + rawResId + ": " + e);
            return "";
        }
    }

    public static Drawable getVectorDrawableFromResource(int drawableResId) {
        return AppCompatResources.getDrawable(GBApplication.getAppContext(), drawableResId);
    }

    /**
     * Shows an image in imageView: an item image loaded off the main thread (the default bitmap
     * shows meanwhile), or, with fromSettings, an image of the settings.
     */
    public void loadItemImage(String url, ImageView imageView, Bitmap defaultBitmap, boolean fadeIn, boolean useCache, boolean fromSettings) {
        if (fromSettings) {
            Bitmap bitmap = getSettingsBitmap(url);
            imageView.setImageBitmap(bitmap != null ? bitmap : defaultBitmap);
            return;
        }
        GBImageLoader loader = GBImageLoader.Companion.init().url(url).displayInto(imageView).defaultBitmap(defaultBitmap);
        if (useCache) loader.useCache();
        if (fadeIn) loader.addImagePlugin(new FadeDisplayImagePlugin());
        loader.loadImage();
    }

    public void addFavorite(GBItem item, String sectionId) {
        FavoritesManager.addFavorite(item, sectionId);
    }

    public void deleteFavorite(GBItem item) {
        FavoritesManager.deleteFavorite(item);
    }

    public boolean isFavorite(GBItem item) {
        return FavoritesManager.isFavorite(item);
    }
}
