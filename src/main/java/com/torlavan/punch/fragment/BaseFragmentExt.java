/*
 * Combines BaseFragment's subscription cleanup with the scrollable-view provider interface and
 * adds no behaviour of its own.
 */
package com.torlavan.punch.fragment;

import com.torlavan.punch.view.ScrollableHelper;

public abstract class BaseFragmentExt extends BaseFragment implements ScrollableHelper.ScrollableViewProvider {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
