/*
 * Callbacks for an author page: the author's details, pages of the author's works with refresh and
 * has-more flags, and the result of a follow toggle, each paired with a no_cause string.
 */
package com.valvador.shixue.main.modules.home.iview;

import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.home.response.bean.AuthorBean;
import com.valvador.shixue.main.modules.home.response.bean.AuthorWorksBean;

import java.util.List;

/**
 * package: com.valvador.shixue.main.modules.home.iview
 */
public interface IAuthorPageView extends IAddPresenterView {

    void onAuthorDetailReturn(AuthorBean authorBean, String no_cause);

    void onAuthorWorksListReturn(boolean isRefresh, boolean hasMoreItem, List<AuthorWorksBean> dataList, String no_cause);

    void onToFollowReturn(boolean hasFollowed, String no_cause);
}
