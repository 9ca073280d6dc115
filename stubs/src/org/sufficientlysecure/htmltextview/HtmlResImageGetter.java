// Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview): resolves <img src='name'> to the
// app's drawable of that name.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.ContextCompat;

public class HtmlResImageGetter implements Html.ImageGetter {

    private final Context mContext;

    public HtmlResImageGetter(Context context) {
        mContext = context;
    }

    /**
     * Null when the app has no drawable of that name.
     */
    @Override
    public Drawable getDrawable(String source) {
        int id = mContext.getResources().getIdentifier(source, "drawable", mContext.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
