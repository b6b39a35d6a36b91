package com.torlavan.punch.activity;

import static com.torlavan.punch.fragment.HomeFragmentTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class TipRecordActivityTest extends AppTestCase {

    /** The session user tips Bob's chapter through a WeChat order the test confirms. */
    static void tipBob(int fen, String message) throws Exception {
        String order = get("/api/v2/user/reward?entry_id=20201&amount=" + fen + "&message=" + message
                + "&token=" + UserSession.getToken()).getAsJsonObject("data").get("prepayid").getAsString();
        assertTrue(server.confirmPayment(order));
    }

    /** Every view with this id under root (list rows share their ids). */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Texts of every text view with this id under root. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The author sees a received tip at the top of the tip records, the tipper sees it as sent. */
    @Test
    public void receivedAndSentTipsAreListed() throws Exception {
        User tipper = signInNewUser();
        tipBob(500, "Thanks");
        View sent = Robolectric.buildActivity(TipRecordActivity.class).setup().get().findViewById(R.id.rv_tip_record);
        waitFor(() -> texts(sent, R.id.tv_amount_money).equals(List.of("- ￥5.0")));

        signIn("13800000002", "bob12345");
        View received = Robolectric.buildActivity(TipRecordActivity.class).setup().get().findViewById(R.id.rv_tip_record);
        waitFor(() -> !texts(received, R.id.tv_amount_money).isEmpty());
        assertEquals("+ ￥5.0", texts(received, R.id.tv_amount_money).get(0));
        assertEquals("\"" + tipper.getNickname() + "\"", texts(received, R.id.tv_nickname).get(0));
    }

    /** With no tips at all the empty view shows. */
    @Test
    public void noTipsShowsTheEmptyView() throws Exception {
        signInNewUser();
        TipRecordActivity records = Robolectric.buildActivity(TipRecordActivity.class).setup().get();
        waitFor(() -> records.findViewById(R.id.ll_empty_list).getVisibility() == View.VISIBLE);
    }

    /** A pull that fails to load (network down) doesn't stop the next pull, which shows a tip made since. */
    @Test
    public void aPullAfterAFailedPullShowsANewTip() throws Exception {
        signInNewUser();
        TipRecordActivity records = Robolectric.buildActivity(TipRecordActivity.class).setup().get();
        XRecyclerView list = records.findViewById(R.id.rv_tip_record);
        waitFor(() -> records.findViewById(R.id.ll_empty_list).getVisibility() == View.VISIBLE);
        offline(() -> pullToRefresh(list));
        tipBob(500, "Thanks");
        pullToRefresh(list);
        waitFor(() -> texts(list, R.id.tv_amount_money).equals(List.of("- ￥5.0")));
    }
}
