/*
 * Dialog that shows a coin reward as "+" followed by the amount, with helpers that fade any given
 * view in or out. The layout is set and its views bound in onCreate. The two fade helpers each
 * keep their own animation field, cancelling only the previous animation of the same direction
 * before starting a new one.
 */
package com.torlavan.punch.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;

@Deprecated
public class StoryReadAddCoinDialog extends Dialog {
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;

    public StoryReadAddCoinDialog(@NonNull Context context) {
        super(context);
    }

    protected StoryReadAddCoinDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public StoryReadAddCoinDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor sets coinAmount; the others leave it at 0, so the dialog shows "+0".
     */
    public StoryReadAddCoinDialog(@NonNull Context context, int themeResId,int coinAmount) {
        super(context, themeResId);
        this.coinAmount=coinAmount;
    }

    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.ll_coin)
    LinearLayout ll_coin;

    int coinAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_story_read_add_coin_dialog);
        // Binding must follow setContentView: it looks the views up in the window's decor view and
        // fails if tv_coin or ll_coin is not there yet.
        ButterKnife.bind(this);
        tv_coin.setText("+"+coinAmount);
    }


    public void fadeOut(final View view, final int duration, AlphaAnimation.AnimationListener animationListener) {
        // A null view or a negative duration is ignored silently; a duration of 0 still runs and
        // ends at once.
        if (view == null || duration < 0) {
            return;
        }

        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
        }

        fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        fadeOutAnimation.setDuration(duration);
        // Fill-after keeps the view at alpha 0 after the animation ends, though its visibility
        // flag is unchanged.
        fadeOutAnimation.setFillAfter(true);

        if (animationListener != null) {
            fadeOutAnimation.setAnimationListener(animationListener);
        }
        view.startAnimation(fadeOutAnimation);
    }

    public void fadeIn(final View view, final int duration, AlphaAnimation.AnimationListener animationListener) {
        if (view == null || duration < 0) {
            return;
        }

        if (fadeInAnimation != null) {
            fadeInAnimation.cancel();
        }

        fadeInAnimation = new AlphaAnimation(0f, 1.0f);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setFillAfter(true);

        if (animationListener != null) {
            fadeInAnimation.setAnimationListener(animationListener);
        }

        view.startAnimation(fadeInAnimation);
    }
}
