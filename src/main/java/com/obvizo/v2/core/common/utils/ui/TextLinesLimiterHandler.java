package com.obvizo.v2.core.common.utils.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shares a number of lines between the texts of a cell. Each text has a rank and a line limit of
 * its own; once the observed view is laid out, the texts take their lines in rank order, each at
 * most its limit and together at most the shared maximum, and end in an ellipsis.
 * Example: title (rank 0, 3 lines) and subtitle (rank 1, 2 lines) under 4 lines: a title of 3
 * lines leaves 1 line to the subtitle, a title of 1 line leaves it 2.
 */
public class TextLinesLimiterHandler implements View.OnLayoutChangeListener {

    private static class Rule {
        final TextView mTextView;
        final int mRank;
        final int mMaxLines;

        Rule(TextView textView, int rank, int maxLines) {
            mTextView = textView;
            mRank = rank;
            mMaxLines = maxLines;
        }
    }

    /** The handler last built for each observed view. */
    private static final Map<View, TextLinesLimiterHandler> sHandlers = new WeakHashMap<>();

    private final View mObservedView;
    private final List<Rule> mRules;
    private final int mMaxLines;

    private TextLinesLimiterHandler(View observedView, List<Rule> rules, int maxLines) {
        mObservedView = observedView;
        mRules = rules;
        mMaxLines = maxLines;
    }

    /**
     * Each text first gets its own limit, so that it is measured at full length; the shared limit
     * is applied at the next layout of the observed view.
     */
    private void start() {
        for (Rule rule : mRules) {
            rule.mTextView.setEllipsize(TextUtils.TruncateAt.END);
            rule.mTextView.setMaxLines(rule.mMaxLines);
        }
        // A recycled cell keeps the handler of its previous binding: that one goes.
        TextLinesLimiterHandler previous = sHandlers.put(mObservedView, this);
        if (previous != null) {
            mObservedView.removeOnLayoutChangeListener(previous);
        }
        mObservedView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        mObservedView.removeOnLayoutChangeListener(this);
        if (sHandlers.get(mObservedView) == this) {
            sHandlers.remove(mObservedView);
        }
        int remaining = mMaxLines;
        boolean changed = false;
        for (Rule rule : mRules) {
            int lines = Math.min(Math.max(rule.mTextView.getLineCount(), 1), rule.mMaxLines);
            lines = Math.max(1, Math.min(lines, remaining));
            remaining -= lines;
            if (rule.mTextView.getMaxLines() != lines) {
                rule.mTextView.setMaxLines(lines);
                changed = true;
            }
        }
        if (changed) {
            mObservedView.post(new Runnable() {
                @Override
                public void run() {
                    mObservedView.requestLayout();
                }
            });
        }
    }

    public static class TextLinesLimiterBuilder {

        private View mObservedView;
        private final List<Rule> mRules = new ArrayList<>();
        private int mMaxLines = Integer.MAX_VALUE;

        public TextLinesLimiterBuilder setObservedView(View observedView) {
            mObservedView = observedView;
            return this;
        }

        /**
         * textView takes its lines at the given rank (0 first), at most maxLines of them.
         */
        public TextLinesLimiterBuilder addRule(TextView textView, int rank, int maxLines) {
            mRules.add(new Rule(textView, rank, maxLines));
            return this;
        }

        /**
         * The lines that all the texts share.
         */
        public TextLinesLimiterBuilder setMaxLines(int maxLines) {
            mMaxLines = maxLines;
            return this;
        }

        public TextLinesLimiterHandler build() {
            Collections.sort(mRules, new Comparator<Rule>() {
                @Override
                public int compare(Rule first, Rule second) {
                    return Integer.compare(first.mRank, second.mRank);
                }
            });
            TextLinesLimiterHandler handler = new TextLinesLimiterHandler(mObservedView, mRules, mMaxLines);
            handler.start();
            return handler;
        }
    }
}
