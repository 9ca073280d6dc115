// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// no registry here serves. Written from the callers in this tree.
package androidx.databinding;

/**
 * Holder of binding adapters handed to every binding. The layouts of this app use no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
