package com.torlatix.lib_base.views;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A DialogFragment whose show() also works after the host saved its state (a reply arriving
 * while the screen is in the background): it commits allowing state loss instead of throwing.
 */
public class ResolveShowBugDialogFragment extends DialogFragment {

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
