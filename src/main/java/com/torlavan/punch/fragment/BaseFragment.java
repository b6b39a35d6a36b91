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
import rx.Subscriber;

/**
 * Base for fragments that make requests. Each subscription added to subscriptions is unsubscribed
 * in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {
    final String tag = "BaseFragment";
    /**
     * Entries are never removed here. onDestroyView skips the ones already unsubscribed.
     */
    public List<Subscriber> subscriptions = new ArrayList<>();

    @Override
    public void onHiddenChanged(boolean value) {
        super.onHiddenChanged(value);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses replace this with their own layout.
        return inflater.inflate(R.layout.fragment_base, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null and already-unsubscribed entries are skipped, so running onDestroyView again has no further
        // effect.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscriber s : subscriptions) {
                if (s != null && !s.isUnsubscribed()) {
                    s.unsubscribe();
                    Logger.log(tag, "撤销网络请求 subscriber unsubscribe");
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
