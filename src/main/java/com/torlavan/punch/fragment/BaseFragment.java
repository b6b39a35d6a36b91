package com.torlavan.punch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torlavan.punch.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import rx.n_2;

/**
 * Base for fragments that make requests. Each subscription added to subscriptions is unsubscribed
 * in y0.
 */
public abstract class BaseFragment extends Fragment {
    final String tag = "BaseFragment";
    /**
     * Entries are never removed here. y0 skips the ones already unsubscribed.
     */
    public List<n_2> subscriptions = new ArrayList<>();

    @Override
    public void B0(boolean value) {
        super.B0(value);
    }

    @Override
    public void M0() {
        super.M0();
    }

    @Override
    public void Z1(boolean value) {
        super.Z1(value);
    }

    @Override
    public void r0(Bundle savedInstanceState) {
        super.r0(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses replace this with their own layout.
        return inflater.inflate(R.layout.fragment_base, container, false);
    }


    @Override
    public void y0() {
        super.y0();
        // Null and already-unsubscribed entries are skipped, so running y0 again has no further
        // effect.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (n_2 s : subscriptions) {
                if (s != null && !s.isUnsubscribed()) {
                    s.unsubscribe();
                    Logger.log(tag, "撤销网络请求 subscriber unsubscribe");
                }
            }
        }
    }

    @Override
    public void z0() {
        super.z0();

    }
}
