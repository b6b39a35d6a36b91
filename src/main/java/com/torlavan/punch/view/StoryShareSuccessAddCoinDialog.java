/*
 * Dialog that shows a coin reward: a type code picks the success message, and the coin count is
 * shown with a leading plus sign. Only the four-argument constructor sets coins and type. The
 * others leave both at 0, so the message keeps the layout's text and the count reads +0.
 */
package com.torlavan.punch.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;

@Deprecated
public class StoryShareSuccessAddCoinDialog extends Dialog {

    long coins;
    int type;
    /**
     * Type codes matched in onCreate; any other value leaves the message text unchanged.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_COLLECT = 3;
    public static final int TYPE_PUBLISH = 4;

    @BindView(R.id.tv_coin)
    TextView tv_coin;
    @BindView(R.id.tv_oper_des)
    TextView tv_oper_des;

    public StoryShareSuccessAddCoinDialog(@NonNull Context context) {
        super(context);
    }

    public StoryShareSuccessAddCoinDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public StoryShareSuccessAddCoinDialog(@NonNull Context context, int themeResId, long coins, int type) {
        super(context, themeResId);
        this.coins = coins;
        this.type = type;
    }

    protected StoryShareSuccessAddCoinDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_story_share_success_add_coin_dialog);
        // Binding needs the inflated content, so it must follow setContentView; the generated
        // binding looks up tv_coin and tv_oper_des under the window's decor view.
        ButterKnife.bind(this);
        if (type == TYPE_COMMENT) {
            tv_oper_des.setText(R.string.pinglunchenggong);
        } else if (type == TYPE_SHARE) {
            tv_oper_des.setText(R.string.fenxiangchenggong);
        } else if (type == TYPE_COLLECT) {
            tv_oper_des.setText(R.string.shoucangchenggong);
        } else if (type == TYPE_PUBLISH) {
            tv_oper_des.setText(R.string.fabuchenggong);
        }
        tv_coin.setText("+" + coins);
    }
}
