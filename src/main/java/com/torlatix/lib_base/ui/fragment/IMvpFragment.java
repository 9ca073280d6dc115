/*
 * Contract for MVP fragments, adding nothing beyond the base fragment hooks.
 */
package com.torlatix.lib_base.ui.fragment;

public interface IMvpFragment extends IBaseFragment {
}
