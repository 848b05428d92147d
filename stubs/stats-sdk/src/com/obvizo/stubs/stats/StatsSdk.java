package com.obvizo.stubs.stats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the analytics SDKs behind the app's external stats providers (Facebook,
 * SmartProfile, Firebase, Countly, AppsFlyer): one recorder a SDK, by name, that keeps the calls it
 * is given, in order, as "call arg1 arg2 ...". Nothing is sent anywhere.
 */
public final class StatsSdk {

    private static final Map<String, StatsSdk> sSdks = new ConcurrentHashMap<>();

    private final List<String> mCalls = new ArrayList<>();

    private StatsSdk() {
    }

    /** The SDK of that name (e.g. "facebook"). */
    public static StatsSdk get(String name) {
        return sSdks.computeIfAbsent(name, n -> new StatsSdk());
    }

    public synchronized void record(String call, Object... args) {
        StringBuilder line = new StringBuilder(call);
        for (Object arg : args) line.append(' ').append(arg);
        mCalls.add(line.toString());
    }

    /** The calls recorded so far. */
    public synchronized List<String> getCalls() {
        return new ArrayList<>(mCalls);
    }

    public synchronized void clear() {
        mCalls.clear();
    }
}
