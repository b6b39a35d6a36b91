/*
 * Checks the coin ranking screen against the server's ranking list, with the screen started
 * directly rather than from home. The first three entries fill named header views, and the rest go
 * into the list adapter. The guide button must open a web page with the guide title.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PunchCoinRankingActivityTest extends AppTestCase {

    private static JsonArray serverRanking() throws Exception {
        return get("/api/v2/user/coin/rank").getAsJsonArray("data");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Entry hidden in home, screen started directly: the top three sit in the header, the rest from 4th place in rows. */
    @Test
    public void showsTheTopThreeAboveTheRankedRows() throws Exception {
        // Fetched before the screen starts; the screen's own request must yield the same order for
        // the comparisons below.
        JsonArray ranking = serverRanking();
        PunchCoinRankingActivity activity = Robolectric.buildActivity(PunchCoinRankingActivity.class).setup().get();
        // The adapter holds every entry after the top three, so a ranking of 10 gives 7 rows.
        waitFor(() -> activity.adapter.getItemCount() == ranking.size() - 3);
        assertEquals(ranking.get(0).getAsJsonObject().get("nickname").getAsString(), activity.firstNickname.getText().toString());
        assertEquals(ranking.get(2).getAsJsonObject().get("nickname").getAsString(), activity.thirdNickname.getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv);
        // Scrolls to list position 2 and idles the main looper so a view holder exists there. That
        // position must show 4th place, numbered "04" with two digits.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View fourth = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("04", text(fourth, R.id.tv_number));
        assertEquals(ranking.get(3).getAsJsonObject().get("nickname").getAsString(), text(fourth, R.id.tv_nickname));

        // Tapping the first-place avatar must open that user's profile with their user_id as the
        // extra.
        activity.firstAvatar.performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(ranking.get(0).getAsJsonObject().get("user_id").getAsInt(), user.getIntExtra("user_id", 0));
    }

    /** The coin guide opens as a web page. */
    @Test
    public void coinGuideOpensTheRulesPage() {
        PunchCoinRankingActivity activity = Robolectric.buildActivity(PunchCoinRankingActivity.class).setup().get();
        tap(activity.findViewById(R.id.btn_get_coin));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.huobigonglue), page.getStringExtra("title"));
    }
}
