package com.obvizo.v2.core.users.v1.list.adapters;

import java.util.List;

/**
 * The pages of a users section, one list a sorting. Its map is told of the users that each list
 * loads, through UsersListMapListener.
 */
public class UsersListPagerAdapter {

    /**
     * Told of the users that a list (subsection subSectionIndex, sorted by sorting) has loaded,
     * to show them on the map.
     */
    public interface UsersListMapListener {
        void refreshMapPoints(List<Object> items, int subSectionIndex, String sorting);
    }
}
