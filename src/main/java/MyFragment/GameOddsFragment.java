/*
 * Collects the odds for each game and computes the prize, cost and net gain of a combination bet.
 * On creation it reads from its arguments the game count, the total bet count and a pick size for
 * each game, then shows one odds field per game and hides the rest. Pressing calculate checks the
 * visible fields and the stake and stores each odds value times 100. For every pick size m, it
 * sums the products of all m-game odds combinations times stake times 10. Results go to TextViews
 * in the hosting activity, and the back button swaps in a fresh GameCountFragment.
 */
package MyFragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import taiwan.wilson.sportlotteryapp.R;

public class GameOddsFragment extends Fragment implements View.OnClickListener {
    Button bt_back, bt_cal;
    TextView textView_gameBounds, textView_gameCost, textView_bounds;
    EditText editText_userBuy;
    Bundle bundle;
    FragmentTransaction ft;
    GamePlayChooseFragment gamePlayChooseFragment;
    EditText editText_gameOdds_1, editText_gameOdds_2, editText_gameOdds_3,
            editText_gameOdds_4, editText_gameOdds_5, editText_gameOdds_6,
            editText_gameOdds_7, editText_gameOdds_8;
    /**
     * The initializer copies the named fields while they are still null, so the entries stay null
     * until setupUI stores the eight views into the array slots.
     */
    EditText[] editTextArray = { editText_gameOdds_1, editText_gameOdds_2,
            editText_gameOdds_3, editText_gameOdds_4, editText_gameOdds_5,
            editText_gameOdds_6, editText_gameOdds_7, editText_gameOdds_8, };
    /**
     * Odds for each game multiplied by 100, filled by saveOdds, with one slot per shown game.
     */
    private float Odds[];
    /**
     * Rebuilt for each pick size; its length must equal C(n, m) because Combination writes into it
     * by index.
     */
    private float saveCombinateOdds[];
    private int totalGameCount = 0, totalAssemble = 0, totalCost = 0,
            userBuy = 0;
    /**
     * gamePick[i] is a combination size m, not a game index; each entry adds a full set of m-game
     * combinations to the prize.
     */
    private int[] gamePick;
    /**
     * Running sums for one calculate press, reset to zero after the results are shown.
     */
    private float totalPrice = 0, totalBounds = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_odds, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        bundle = getArguments();
        // Bundle.getInt gives 0 for a missing key, so an absent pick becomes m = 0, which adds
        // nothing to the prize.
        totalGameCount = bundle.getInt(GameCountFragment.bundle_key_GameCount);
        totalAssemble = bundle
                .getInt(GamePlayChooseFragment.bundle_key_Assemble);
        Odds = new float[totalGameCount];
        gamePick = new int[totalGameCount];
        for (int i = 0; i < totalGameCount; i++)
            gamePick[i] = bundle
                    .getInt(GamePlayChooseFragment.Bundle_KEY[i]);
        // setupUI hides all eight odds fields, then showEditText reveals the first totalGameCount;
        // swapping the two calls would leave every field hidden.
        setupUI();
        showEditText(totalGameCount);
        gamePlayChooseFragment = new GamePlayChooseFragment();
        ft = getFragmentManager().beginTransaction();
        // GameCountFragment only moves on with a non-empty stake, but non-numeric text would still
        // make parseInt throw here.
        userBuy = Integer.parseInt(editText_userBuy.getText().toString());
        super.onActivityCreated(savedInstanceState);
    }

    private void setupUI() {
        bt_back = (Button) getView().findViewById(R.id.button_game_odds_back);
        bt_back.setOnClickListener(this);
        bt_cal = (Button) getView().findViewById(R.id.button_game_odds_cal);
        bt_cal.setOnClickListener(this);
        editTextArray[0] = (EditText) getView().findViewById(
                R.id.editText_game_one_odds);
        editTextArray[0].setVisibility(View.INVISIBLE);
        editTextArray[1] = (EditText) getView().findViewById(
                R.id.editText_game_two_odds);
        editTextArray[1].setVisibility(View.INVISIBLE);
        editTextArray[2] = (EditText) getView().findViewById(
                R.id.editText_game_three_odds);
        editTextArray[2].setVisibility(View.INVISIBLE);
        editTextArray[3] = (EditText) getView().findViewById(
                R.id.editText_game_four_odds);
        editTextArray[3].setVisibility(View.INVISIBLE);
        editTextArray[4] = (EditText) getView().findViewById(
                R.id.editText_game_five_odds);
        editTextArray[4].setVisibility(View.INVISIBLE);
        editTextArray[5] = (EditText) getView().findViewById(
                R.id.editText_game_six_odds);
        editTextArray[5].setVisibility(View.INVISIBLE);
        editTextArray[6] = (EditText) getView().findViewById(
                R.id.editText_game_seven_odds);
        editTextArray[6].setVisibility(View.INVISIBLE);
        editTextArray[7] = (EditText) getView().findViewById(
                R.id.editText_game_eight_odds);
        editTextArray[7].setVisibility(View.INVISIBLE);
        textView_gameBounds = (TextView) getActivity().findViewById(
                R.id.textView_price);

        editText_userBuy = (EditText) getActivity().findViewById(
                R.id.editText_userbuy);
        textView_gameCost = (TextView) getActivity().findViewById(
                R.id.textView_cost);
        textView_bounds = (TextView) getActivity().findViewById(
                R.id.textView_bounds);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_game_odds_back:
            totalPrice = 0; // 初始化獎金
            // A transaction commits only once, so each click begins its own.
            ft = getFragmentManager().beginTransaction();
            // A new GameCountFragment is created, so its buttons and bundle start fresh.
            ft.replace(R.id.FrameLayout, new GameCountFragment(), null);
            ft.commit();
            break;
        case R.id.button_game_odds_cal:
            // Hidden fields count as passing, so check reaches 8 only when every visible field is
            // filled. With three games and one blank field, check is 7, one toast appears and
            // nothing is computed.
            int check = 0 ;
            for( int i = 0 ; i < editTextArray.length ; i++){
                if(CheckEditText(editTextArray[i]))
                    check++;
            }
            if(check == 8){
            // The stake can be edited while this screen is shown, so it is read on each press.
            if (editText_userBuy.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "下注金額未填!!", Toast.LENGTH_SHORT).show();
                break;
            }
            userBuy = Integer.parseInt(editText_userBuy.getText().toString());
            // Only the first totalGameCount fields are read, and Float.parseFloat throws on text
            // that is not a number.
            saveOdds(totalGameCount); // 儲存賠率
            int sizeOfSaveCombinateOdds;
            for (int i = 0; i < totalGameCount; i++) {
                // C(n, m) = n!/(m!(n-m)!); for n = 3 and m = 2 that is 6 / (2 * 1) = 3. n comes
                // from the count screen, at most 8, so 8! = 40320 fits in an int.
                sizeOfSaveCombinateOdds = N_factorial(totalGameCount)
                        / (N_factorial(gamePick[i]) * N_factorial(totalGameCount
                                - gamePick[i]));
                saveCombinateOdds = new float[sizeOfSaveCombinateOdds]; // 記錄[m]賠率內容
                // Cn and Odds.length are both totalGameCount here; Combination takes its bit width
                // from the array length.
                Combination(Odds, totalGameCount, gamePick[i],
                        saveCombinateOdds); // 賠率組合，宣告長度要先設定好
                CovertOddsToFloat(saveCombinateOdds); // 賠率除以100還原

                for (int j = 0; j < saveCombinateOdds.length; j++) {
                    // With odds 1.5 and 2.0 and m = 2, the single combination is 3.0; a stake of 2
                    // adds 3.0 * 2 * 10 = 60.
                    totalPrice += saveCombinateOdds[j] * userBuy * 10; // 獎金計算公式
                };
            }
            // Cost uses the bet count passed in from the previous screen, not the number of
            // combinations computed here.
            totalCost = totalAssemble * userBuy * 10; // 寫死
                                                        // 倍率10，每注10元
            totalBounds = totalPrice - totalCost;
            textView_gameCost.setText(totalCost + "");
            // new BigDecimal(float) widens the float to its exact binary double, then setScale
            // rounds half up to a whole number, so 59.5 shows as 60.
            textView_bounds.setText(new BigDecimal(totalBounds).setScale(0,
                    BigDecimal.ROUND_HALF_UP) + "");
            textView_gameBounds.setText(new BigDecimal(
                    totalPrice).setScale(0, BigDecimal.ROUND_HALF_UP) + "");

            // Reset only after display; without it, a second press would add onto the previous
            // prize.
            totalPrice = 0;
            totalBounds = 0;
            totalCost = 0;}
            break;
        default:
            break;
        }
    }
    /**
     * Reveals fields 0 through count-1; a count above 8 would index past the end of editTextArray.
     */
    private void showEditText(int ControlEditText) {
        for (int i = 0; i < ControlEditText; i++) {
            editTextArray[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * The factor of 100 applied here is undone in two stages: Combination divides by 10^(2m-2),
     * then CovertOddsToFloat divides by 100.
     */
    private boolean saveOdds(int gameCount) {

        // 儲存賠率
        for (int i = 0; i < gameCount; i++)
            Odds[i] = Float.parseFloat(editTextArray[i].getText().toString())
                    * 100;// 存進陣列的數值，賠率*100，要還原

        return true;
    }

    //賠率組合問題，矩陣
    private void Combination(float[] Odds, int Cn, int Cm,
            float[] SaveCombinateOdds) {
        // With Cm = 0 the caller sized the array as n!/(0! * n!) = 1, so it keeps its single 0 and
        // adds nothing to the prize.
        if ((Cn < Cm) || (Cm == 0))
            return;
        /*
         * 基本排列組合公式 C = n! / (m!(n-m)!)，n = 要組合元素個數(Odds size)，m = 組合數
         */
        String binstr[];
        int size = Odds.length;
        // Each integer from 0 to 2^size - 1 is a bitmask that picks a subset of games; size 3
        // gives 8 masks.
        int q = (int) Math.pow(2, size);
        binstr = new String[q];
        for (int i = 0; i < q; i++) {
            binstr[i] = Integer.toBinaryString(i);
        }
        // The binary string is parsed as a decimal number and reformatted with zero padding to
        // exactly size digits, so mask 5 with size 3 becomes 101. For size 8 the largest value,
        // 11111111, still fits in an int.
        String formatStr = "%0" + size + "d";// %0 = 要幾個位數(數字)
        int num[] = new int[q];
        for (int i = 0; i < binstr.length; i++) {
            num[i] = Integer.parseInt(binstr[i]);
            binstr[i] = String.format(formatStr, num[i]);
        }
        float odds;
        int icount = 0;
        int putData = 0;
        for (int k = 0; k < q; k++) {
            // count 為二進位預設全部為0，如果組合1的個數 == 就算
            icount = 0;
            for (int i = 0; i < binstr[k].length(); i++) {
                if (binstr[k].charAt(i) == '1')
                    icount++;
            }
            // Masks with exactly Cm ones are the Cm-game combinations; for size 3 and Cm = 2 these
            // are 011, 101 and 110.
            if (icount == Cm) {
                odds = 1; // 重新初始化odds
                for (int i = 0; i < size; i++) {
                    // Character i of the padded string selects Odds[i], so the leftmost digit
                    // stands for game 0.
                    if (binstr[k].charAt(i) == '1') {
                        odds *= Odds[i];
                    }
                }
                SaveCombinateOdds[putData] = odds;
                // Each chosen odd carries a factor of 100, so the product carries 100^Cm, and
                // dividing by 10^(2Cm-2) leaves a factor of 100. For example, 150 * 200 = 30000,
                // divided by 10^2 gives 300, which CovertOddsToFloat turns into 3.0.
                SaveCombinateOdds[putData] = (float) (SaveCombinateOdds[putData] / Math
                        .pow(10, (Cm * 2) - 2));
                putData++;
            }
        }

    }

    private void CovertOddsToFloat(float[] SaveCovertToFloatOdds) {
        // 賠率先乘100運算，這裡除以100還原
        for (int i = 0; i < SaveCovertToFloatOdds.length; i++) {
            SaveCovertToFloatOdds[i] = SaveCovertToFloatOdds[i] / 100;
        }
    }
    /**
     * A plain int product, and n = 0 skips the loop and returns 1. 13! would overflow, but the
     * game count passed in is at most 8.
     */
    private int N_factorial(int n) {
        int temp = 1;
        // 排列組合的計算的 階乘
        for (int x = 1; x <= n; x++)
            temp *= x;
        return temp;
    }
    private boolean CheckEditText(EditText edittext) {
        boolean result = false;
        // Hidden fields pass without a check, which lets the caller loop over all eight fields.
        if (edittext.getVisibility() == View.VISIBLE) { // 檢查有顯示賠率格
            if (edittext.getText().toString().isEmpty()) { // 檢查賠率不為空值
                Toast.makeText(getActivity(), "賠率不得為空值", Toast.LENGTH_SHORT).show();

            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }
}
