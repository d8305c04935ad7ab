package com.zj.zjsdk.utils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * The ad platforms that the SDK config marks as not to load.
 */
public enum PlatformFilter {
    /**
     * The one filter for the whole process.
     */
    INSTANCE;

    private final Set<String> filteredNames = new HashSet<>();

    /** Replaces the filter list; null clears it. */
    public synchronized void setFilteredNames(JSONArray names) {
        filteredNames.clear();
        // A null list leaves the set empty.
        for (int i = 0; names != null && i < names.length(); i++) {
            filteredNames.add(names.optString(i));
        }
    }

    public synchronized boolean isFiltered(String platform) {
        // Names match exactly, case included.
        return filteredNames.contains(platform);
    }
}
