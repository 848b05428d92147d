/*
 * Binds the newsletter block into a recycler list. getViewCell creates the cell, initCell styles
 * it from the parameters, and refreshCell sets margins, borders, corners, header padding and the
 * two click listeners on every bind. The parameters are not built here but read back from the
 * item. A subscription runs a blocking HTTP POST on a new thread, and the field is cleared through
 * a main-looper handler only when the service answers with a 2xx code. Other answers and
 * exceptions are only logged.
 */
package com.obvizo.v2.core.widgets.content.newsletter.indicators;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.content.newsletter.GBWidgetNewsletter;
import com.obvizo.v2.core.widgets.content.newsletter.views.WNewsletterClassicCell;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Indicator of the newsletter block (type 76). The subscribe button hands the typed address to
 * the newsletter service that the widget's "service" setting names (a URL, relative to the
 * content server or absolute), as a form post "email=..."; an empty field sends nothing.
 */
public class GBWidgetNewsletterClassicIndicator extends WidgetBaseIndicator {

    private static final String TAG = GBWidgetNewsletterClassicIndicator.class.getSimpleName();
    /**
     * This applies separately to connecting and to reading, so a stalled service ends the worker
     * thread after about 15s in either phase.
     */
    private static final int TIMEOUT_MS = 15000;

    public GBWidgetNewsletterClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WNewsletterClassicCell(context);
    }

    /**
     * The cast holds when the parameters come from getUIParameters, which returns this block's
     * parameter class.
     */
    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters parameters) {
        ((WNewsletterClassicCell) holder.itemView).initUI((WNewsletterClassicCell.WNewsletterCellUIparams) parameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters parameters, int position, int columnPosition) {
        // The base binding runs first, and the newsletter-specific layout below is applied on top
        // of it.
        super.refreshCell(holder, adapter, parameters, position, columnPosition);
        final WNewsletterClassicCell cell = (WNewsletterClassicCell) holder.itemView;
        final WNewsletterClassicCell.WNewsletterCellUIparams params = (WNewsletterClassicCell.WNewsletterCellUIparams) parameters;

        manageMargins(cell, parameters);
        manageBorders(cell, parameters);
        manageWidgetCorners(cell, parameters);

        // The block's own header takes the paddings the default header would have had.
        int gutter = UiUtilsExtKt.getDynamicGutterOf(parameters.mCommonGutter, GutterType.NORMAL, true);
        // For example, with a 16px gutter and both flags true, the header gets 16px on the left,
        // top and right and 0 at the bottom. With both flags false it gets no padding at all.
        int headerHorizontal = getObjectData().getShouldApplyHeaderHorizontalsPadding() ? gutter : 0;
        cell.getHeaderTitleView().setPadding(headerHorizontal, getObjectData().getShouldApplyHeaderPaddingTop() ? gutter : 0, headerHorizontal, 0);
        // Only the bottom side of the block receives the gutter.
        cell.setWidgetPadding(0, 0, 0, gutter);

        // Each bind replaces the previous listener, so a recycled cell posts to the service from
        // the parameters of its latest bind.
        cell.getSubscribeButton().setOnClickListener(v -> {
            EditText field = cell.getField();
            // Trimming makes a field of only spaces count as empty, so nothing is sent for it.
            String address = field.getText().toString().trim();
            if (address.isEmpty()) {
                return;
            }
            // The URL is resolved on each click. The field is cleared only after a successful
            // send, so after a failure the typed address stays for another try.
            subscribe(DataManager.instance().getItemsAbsoluteUrl(params.mService), address, () -> field.setText(""));
        });

        // When the link is disabled the listener is set to null, so a recycled cell drops a
        // listener from an earlier bind.
        cell.getTermsView().setOnClickListener(params.mTermsLinkEnabled
                ? v -> GBLinkNavigationController.openLinkNavigation(v.getContext(), params.mTermsLink)
                : null);
    }

    /**
     * Posts the address to the service off the main thread; onDone runs on the main thread once
     * the service has taken it.
     */
    private static void subscribe(final String serviceUrl, final String address, final Runnable onDone) {
        // When Utils.isStringValid rejects the URL, no thread starts and the field keeps its text.
        if (!Utils.isStringValid(serviceUrl)) {
            Log.e(TAG, "No newsletter service");
            return;
        }
        // The handler is bound to the main looper, so onDone can touch views even though the post
        // runs on the worker thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new thread is started per tap with nothing to stop repeats, so two quick taps send two
        // posts.
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(serviceUrl).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                // The method, output flag and headers must be set before getOutputStream, which
                // starts the request.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("email=" + URLEncoder.encode(address, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode finishes the request and blocks until the status line arrives.
                int code = connection.getResponseCode();
                // Integer division maps 200 to 299 to success: 204/100 = 2, while 404/100 = 4 is
                // logged.
                if (code / 100 == 2) {
                    mainHandler.post(onDone);
                } else {
                    Log.e(TAG, "Newsletter service answered HTTP " + code);
                }
            } catch (IOException e) {
                // A malformed URL also ends up here, because MalformedURLException is an
                // IOException.
                Log.e(TAG, "Newsletter subscription not sent: " + e);
            } finally {
                // The connection is null only when openConnection threw. This cleanup runs after
                // success, an HTTP error and an exception alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "Newsletter").start();
    }

    @Override
    public WNewsletterClassicCell.WNewsletterCellUIparams getUIParameters(String sectionId) {
        // The loader made the parameters; they travel on the item.
        return (WNewsletterClassicCell.WNewsletterCellUIparams) getObjectData().getWidgetUiParameters();
    }

    /**
     * Narrowing the return type lets the header flag getters in refreshCell be called without a
     * cast.
     */
    @Override
    public GBWidgetNewsletter getObjectData() {
        return (GBWidgetNewsletter) super.getObjectData();
    }
}
