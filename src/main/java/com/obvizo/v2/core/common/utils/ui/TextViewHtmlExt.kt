package com.obvizo.v2.core.common.utils.ui

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.obvizo.v2.core.data.links.GBLinkContextBundle
import com.obvizo.v2.core.data.links.GBLinksManager

/**
 * Shows html in this TextView with its links clickable: the app's own links (sections) open in
 * the app, from sectionId; any other opens in the app that handles it. trimEnd drops the blank
 * lines that closing paragraphs leave at the end.
 */
fun TextView.setHTMLWithLinks(html: String, sectionId: String?, trimEnd: Boolean) {
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val text = SpannableStringBuilder(if (trimEnd) spanned.subSequence(0, spanned.trimEnd().length) else spanned)
    for (urlSpan in text.getSpans(0, text.length, URLSpan::class.java)) {
        val start = text.getSpanStart(urlSpan)
        val end = text.getSpanEnd(urlSpan)
        text.removeSpan(urlSpan)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = urlSpan.url
                if (!GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createSectionContext(widget.context, url, sectionId))) {
                    urlSpan.onClick(widget)
                }
            }
        }, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(text)
    movementMethod = LinkMovementMethod.getInstance()
}
