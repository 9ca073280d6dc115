// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// no registry here serves. Written from the callers in this tree.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout id to the binding class made for it. Each module has one; a mapper that does not
 * own a layout answers null.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /*
     * The app's generated mapper overrides the next three; nothing in this tree asks them, so by
     * default a mapper owns no such layout, tag or id.
     */

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }

    /**
     * Mappers of the modules this one depends on; MergedDataBinderMapper asks them too.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
