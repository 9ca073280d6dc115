/*
 * Read-only pagination details: item and page counts, current positions, page size and last-page
 * flag.
 */
package com.torlatix.lib_base.net.core;

public interface IPage {
    int getTotalItems();

    int getCurItem();

    int getTotalPages();

    int getCurPage();

    int getPageCapacity();

    boolean isLastPage();
}
