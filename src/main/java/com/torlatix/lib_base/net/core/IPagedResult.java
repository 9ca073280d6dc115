/*
 * Pairs one page of typed items with the IPage that describes its position.
 */
package com.torlatix.lib_base.net.core;

import java.util.List;

public interface IPagedResult<T> {
    IPage getPage();

    List<T> getList();
}
