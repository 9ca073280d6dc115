/*
 * Shows an HTML info string inside a WebViewEx. The string reaches the fragment either through the
 * arguments set by newInstance or later through updateData. Both paths store it in mInfo and call
 * showInfo, which does nothing for null or empty text. Before loading, the HTML is wrapped in a
 * page with a device-width, non-scalable viewport and an upgrade-insecure-requests policy, and
 * Jsoup forces every img tag to full width.
 */
package com.valvador.shixue.main.modules.fen_lei.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.torlatix.lib_base.ui.widget.WebViewEx;
import com.valvador.shixue.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AlbumIntroductionFragment extends BaseMvpFragment {

    private static final String EXTRA_INFO = "info";

    private String mInfo;

    private WebViewEx mWebContent;

    @Override
    public void initView() {
        mWebContent = (WebViewEx) $(R.id.webView);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mInfo = arguments.getString(EXTRA_INFO);
        }

        showInfo();
    }

    private void showInfo() {
        if (!TextUtils.isEmpty(mInfo)) {
            // The base URL and history URL are both null, and the content is loaded as UTF-8 HTML.
            mWebContent.loadDataWithBaseURL(null, getHtmlData(mInfo), "text/html", "utf-8", null);
        }
    }

    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <meta http-equiv=\"Content-Security-Policy\" content=\"upgrade-insecure-requests\"></head><body>";
        String foot = "</body></html>";
        return head + changeImgWidth(bodyHTML) + foot;
    }

    /**
     * Jsoup.parse wraps a fragment in html, head and body tags, so the returned string is a whole
     * document that then sits inside the outer body built by getHtmlData. Any style attribute an
     * img already had is replaced, not merged.
     */
    public static String changeImgWidth(String content) {
        Document doc = Jsoup.parse(content);
        Elements imgs = doc.getElementsByTag("img");
        // The early return gives the same output the loop would give for zero images.
        if (imgs.size() == 0) {
            return doc.toString();
        }
        for (Element img : imgs) {
            img.attr("style", "width:100%");
        }
        return doc.toString();
    }

    /**
     * mWebContent must already be bound by initView, because showInfo dereferences it when the
     * text is not empty.
     */
    public void updateData(String info) {
        mInfo = info;

        showInfo();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_layout_album_introduction;
    }

    public static AlbumIntroductionFragment newInstance(String info) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INFO, info);
        AlbumIntroductionFragment fragment = new AlbumIntroductionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
