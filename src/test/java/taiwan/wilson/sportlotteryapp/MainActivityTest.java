/*
 * Runs MainActivity under Robolectric and checks the game-count, bet-choice and odds screens by
 * typing into views, tapping buttons and reading views and the latest toast. Each test starts a
 * fresh activity, enters the stake first, and runs pending main-looper work after a tap so that
 * fragment transactions finish. It also checks money totals and that a quick repeated tap leaves
 * one proper screen.
 */
package taiwan.wilson.sportlotteryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drives MainActivity as a user does: type, tap, then read the views and toasts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The three arrays are ordered so that index i belongs to game i + 1, or to the button for i +
     * 1 games.
     */
    static final int[] COUNT = { R.id.button_game_count_single, R.id.button_game_count_two,
            R.id.button_game_count_three, R.id.button_game_count_four,
            R.id.button_game_count_five, R.id.button_game_count_six,
            R.id.button_game_count_seven, R.id.button_game_count_eight };
    static final int[] TOGGLES = { R.id.ToggleButton_one, R.id.ToggleButton_two,
            R.id.ToggleButton_three, R.id.ToggleButton_four, R.id.ToggleButton_five,
            R.id.ToggleButton_six, R.id.ToggleButton_seven, R.id.ToggleButton_eight };
    static final int[] ODDS = { R.id.editText_game_one_odds, R.id.editText_game_two_odds,
            R.id.editText_game_three_odds, R.id.editText_game_four_odds,
            R.id.editText_game_five_odds, R.id.editText_game_six_odds,
            R.id.editText_game_seven_odds, R.id.editText_game_eight_odds };

    private Activity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the game-count fragment added in onCreate is
        // already showing.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks without letting pending fragment transactions run, as a quick second tap does. */
    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void tap(int id) {
        click(id);
        // Idling the main looper runs committed fragment transactions before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asserts that exactly the first n of the views are visible. */
    private void assertFirstVisible(int n, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            // Views after the first n must be INVISIBLE, so a GONE view fails here.
            assertEquals("view " + (i + 1), i < n ? View.VISIBLE : View.INVISIBLE,
                    activity.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void startShowsStakeResultsAndCountButtons() {
        assertNotNull(activity.findViewById(R.id.editText_userbuy));
        assertNotNull(activity.findViewById(R.id.textView_price));
        assertNotNull(activity.findViewById(R.id.textView_cost));
        assertNotNull(activity.findViewById(R.id.textView_bounds));
        // The count screen shows all eight count buttons.
        assertFirstVisible(8, COUNT);
    }

    @Test
    public void gameCountNeedsStakeThenShowsThatManyToggles() {
        tap(COUNT[2]);
        assertEquals("下注金額未填!!", ShadowToast.getTextOfLatestToast());
        // With no stake the screen stays the same, so no toggle exists yet.
        assertNull(activity.findViewById(R.id.ToggleButton_one));

        type(R.id.editText_userbuy, "1");
        click(COUNT[2]); // tapped twice before the screen changes
        tap(COUNT[2]);
        // The count fragment has been replaced, so its buttons are no longer found.
        assertNull(activity.findViewById(COUNT[2]));
        assertFirstVisible(3, TOGGLES);
    }

    @Test
    public void togglesCountBetsAndOkNeedsStakeThenShowsOdds() {
        type(R.id.editText_userbuy, "1");
        tap(COUNT[3]);
        // Toggle index k adds every combination of k + 1 of the chosen games.
        tap(TOGGLES[1]); // C(4,2) = 6
        tap(TOGGLES[0]); // + C(4,1) = 4
        tap(TOGGLES[0]); // unchecked: back to 6

        type(R.id.editText_userbuy, "");
        tap(R.id.button_game_choose_ok);
        assertEquals("下注金額未填!!", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(ODDS[0]));

        type(R.id.editText_userbuy, "2");
        click(R.id.button_game_choose_ok);
        tap(R.id.button_game_choose_ok);
        assertFirstVisible(4, ODDS);
        for (int i = 0; i < 4; i++) type(ODDS[i], "2");
        tap(R.id.button_game_odds_cal);
        // Bounds is price minus cost, here 480 − 120.
        assertEquals("120", text(R.id.textView_cost)); // 6 bets * 2 * 10
        assertEquals("480", text(R.id.textView_price)); // 6 pairs at 4.0, * 2 * 10
        assertEquals("360", text(R.id.textView_bounds));
    }

    @Test
    public void calculateNeedsEveryOddsThenSumsCombinationsRoundedHalfUp() {
        type(R.id.editText_userbuy, "1");
        tap(COUNT[2]);
        tap(TOGGLES[1]);
        tap(TOGGLES[2]);
        tap(R.id.button_game_choose_ok);
        // The third odds field is left empty, so the calculation is refused and the price stays
        // blank.
        type(ODDS[0], "1.5");
        type(ODDS[1], "2.0");
        tap(R.id.button_game_odds_cal);
        assertEquals("賠率不得為空值", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.textView_price));

        type(ODDS[2], "2.5");
        tap(R.id.button_game_odds_cal);
        tap(R.id.button_game_odds_cal); // totals start from zero on each calculation
        // With games 1.5, 2.0 and 2.5, toggles two and three give 3 pairs plus 1 triple, which is
        // 4 bets. The cost is 4 × 1 × 10 = 40, and the bounds are 193 − 40 = 153.
        assertEquals("193", text(R.id.textView_price)); // (3 + 3.75 + 5 + 7.5) * 10 = 192.5
        assertEquals("40", text(R.id.textView_cost));
        assertEquals("153", text(R.id.textView_bounds));

        type(R.id.editText_userbuy, "2"); // the stake is read when 計算 is pressed
        tap(R.id.button_game_odds_cal);
        // 192.5 × 2 is exactly 385, so no rounding happens. The cost doubles to 4 × 2 × 10.
        assertEquals("385", text(R.id.textView_price));
        assertEquals("80", text(R.id.textView_cost));
        type(R.id.editText_userbuy, "");
        tap(R.id.button_game_odds_cal);
        assertEquals("下注金額未填!!", ShadowToast.getTextOfLatestToast());
        // A refused calculation leaves the earlier results on screen.
        assertEquals("385", text(R.id.textView_price));
    }

    @Test
    public void backButtonsReturnToCountScreen() {
        type(R.id.editText_userbuy, "1");
        tap(COUNT[1]);
        // Both the choice screen and the odds screen are exited with a double back tap, which must
        // still land on the count screen.
        click(R.id.button_game_choose_back);
        tap(R.id.button_game_choose_back);
        assertFirstVisible(8, COUNT);

        tap(COUNT[1]);
        tap(R.id.button_game_choose_ok);
        click(R.id.button_game_odds_back);
        tap(R.id.button_game_odds_back);
        // After back, the odds fields are gone and the eight count buttons show again.
        assertNull(activity.findViewById(ODDS[0]));
        assertFirstVisible(8, COUNT);
    }
}
