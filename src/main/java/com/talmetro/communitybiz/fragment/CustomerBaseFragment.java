package com.talmetro.communitybiz.fragment;

import android.support.v4.app.Fragment;

/**
 * A page that loads its data only once it is shown to the user.
 */
public abstract class CustomerBaseFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
