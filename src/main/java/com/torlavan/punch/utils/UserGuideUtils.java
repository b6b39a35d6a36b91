/*
 * Shows a guide view only the first time its guide code is seen, and records that it was shown.
 * Both methods look the code up in NewUserGuideDao. If no record exists, they make the view
 * visible, store a record so later calls skip it, and hide the view when it is tapped.
 * showGuideWithCallback also notifies a callback right after the view becomes visible.
 */
package com.torlavan.punch.utils;

import android.view.View;

import com.torlavan.punch.db.dao.NewUserGuideDao;
import com.torlavan.punch.model.NewUserGuidePO;

import logging.Logger;

public class UserGuideUtils {
    private static String TAG = "UserGuideUtils";

    /**
     * *只显示一次的提示
     *
     * @param guideView
     * @param guideCode
     */
    public static void showGuideOnce(final View guideView, final int guideCode) {
        // A null view returns before the DAO is read or written, so the guide stays unrecorded and
        // can still show on a later call.
        if (guideView == null) {
            Logger.error(TAG, "showGuideViewAndUpdateGuideStatusBindClickEvent view is null!!!");
            return;
        }

        // The record is stored as soon as the view is shown, not when it is dismissed, so a guide
        // the user never taps still counts as seen.
        if (NewUserGuideDao.getInstance().findByGuideCode(guideCode) == null) {
            //只显示一次的提示
            guideView.setVisibility(View.VISIBLE);
            NewUserGuideDao.getInstance().insertOrUpdate(new NewUserGuidePO(guideCode));
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 可以显示回调的提示
     * @param guideView
     * @param guideCode
     * @param callback
     */
    public static void showGuideWithCallback(final View guideView, final int guideCode,GuideCallback callback) {

        if (guideView == null) {
            Logger.error(TAG, "showGuideViewAndUpdateGuideStatusBindClickEvent view is null!!!");
            return;
        }

        if (NewUserGuideDao.getInstance().findByGuideCode(guideCode) == null) {
            //只显示一次的提示
            guideView.setVisibility(View.VISIBLE);
            if (callback != null) {
                // Called after the view is made visible, but before the record is stored and
                // before the click listener is set.
                callback.onGuideShown(guideView, guideCode);
            }
            NewUserGuideDao.getInstance().insertOrUpdate(new NewUserGuidePO(guideCode));
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Receives the same view and guide code that were passed to showGuideWithCallback.
     */
    public interface GuideCallback {
        void onGuideShown(View view, int guideCode);
    }
}
