/*
 * Builds the in-race pause dialog. Builder.create picks a layout from the race mode: SINGLE gold
 * races get the gold layout, other SINGLE races get the task layout filled with three task texts
 * and prizes, and MULIT races get the challenge layout filled with prize icons and counts. The
 * button listeners must be set on the Builder before create, because create attaches only those
 * that are non-null. Task and prize data come from the PlayerInfo and RuntimeGameInfo singletons.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rae.Rush3D.Racing.games44.R;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.view2d.challenge.ChallengePrize;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/** 游戏暂停对话框 */
public class MyDialogGamePause extends MyDialog {
    public MyDialogGamePause(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Set to the window's decor view in setView, so lookups search the whole dialog window.
         */
        private View layout;
        private RaceInfo mRaceInfo;

        public Builder(Context context) {
            this.context = context;
        }

        private View.OnClickListener againButtonClickListener;
        private View.OnClickListener continueButtonClickListener;
        private View.OnClickListener exitButtonOnClickListener;

        /**
         * The race info is stored first because setView reads it to choose the layout.
         */
        public MyDialogGamePause create(RaceInfo raceInfo) {
            mRaceInfo = raceInfo;
            MyDialogGamePause dialog = new MyDialogGamePause(context);
            setView(dialog);

            if (continueButtonClickListener != null) {
                layout.findViewById(R.id.dialog_game_continue).setOnClickListener(continueButtonClickListener);
                dialog.dismiss();
            }

            if (againButtonClickListener != null) {
                layout.findViewById(R.id.dialog_game_again).setOnClickListener(againButtonClickListener);
                dialog.dismiss();
            }

            if (exitButtonOnClickListener != null) {
                layout.findViewById(R.id.dialog_game_exit).setOnClickListener(exitButtonOnClickListener);
            }
            return dialog;
        }

        public View getView() {
            return layout;
        }

        public Builder setAgainButton(View.OnClickListener listener) {
            againButtonClickListener = listener;
            return this;
        }

        public Builder setContinueButton(View.OnClickListener listener) {
            continueButtonClickListener = listener;
            return this;
        }

        public Builder setExitButton(View.OnClickListener listener) {
            exitButtonOnClickListener = listener;
            return this;
        }

        /**
         * Maps a prize type code to its icon. Any code not listed throws, so every prize type in a
         * challenge must appear here.
         */
        private int getImgResId(int type) {
            int imgResId;
            switch (type) {
                case 1:
                    imgResId = R.drawable.game_normal_missile;
                    break;
                case 2:
                    imgResId = R.drawable.game_normal_mine;
                    break;
                case 3:
                    imgResId = R.drawable.game_normal_defense;
                    break;
                case 4:
                    imgResId = R.drawable.game_normal_speed;
                    break;
                case 5:
                    imgResId = R.drawable.award_bigbomb;
                    break;

                case 30:
                    imgResId = R.drawable.award_fair;
                    break;
                case 31:
                    imgResId = R.drawable.award_crazy;
                    break;
                case 32:
                    imgResId = R.drawable.award_angry;
                    break;
                case 33:
                    imgResId = R.drawable.award_cool;
                    break;
                case 34:
                    imgResId = R.drawable.award_greedy;
                    break;
                case 404:
                    imgResId = R.drawable.award_oilbox;
                    break;
                default:
                    throw new RuntimeException("not find index==" + type);
            }
            return imgResId;
        }

        private void initChallengePrize() {
            ChallengePrize[] prizes = RuntimeGameInfo.getInstance().getcChallengeRaceInfo().prize;
            // Becomes 1 when any prize is gold (type 0), so itemCounts counts only one gold entry.
            int sub = 0;
            for (int i = 0; i < prizes.length; ++i) {
                if (prizes[i].type == 0) {
                    sub = 1;
                    break;
                }
            }

            int itemCounts = prizes.length - sub;
            LinearLayout slots = (LinearLayout) layout.findViewById(R.id.two);
            // The row has three slots. Removing from the end keeps indexes valid, because removing
            // index 2 first leaves index 1 in place. Three or more items keep all slots.
            if (itemCounts == 0) {
                slots.setVisibility(View.GONE);
            } else if (itemCounts == 1) {
                slots.removeViewAt(2);
                slots.removeViewAt(1);
            } else if (itemCounts == 2) {
            	slots.removeViewAt(2);
            }
            
            int slotIndex = 0, gold = 0;
            for (int i = 0; i < prizes.length; ++i) {
                if (prizes[i].type == 0) {
                    // If there are several gold entries the last one wins, and with none the gold
                    // display shows 0.
                    gold = prizes[i].num;
                } else {
                    int type = prizes[i].type;
                    int num = prizes[i].num;
                    
                    // slotIndex counts only non-gold prizes, so the slots fill in order with gold
                    // entries skipped. Child 0 is the icon and child 2 is the digit row.
                    LinearLayout laySub = (LinearLayout) slots.getChildAt(slotIndex);
                    laySub.setVisibility(View.VISIBLE);

                    ImageView img = (ImageView) laySub.getChildAt(0);
                    img.setBackgroundResource(getImgResId(type));
                    LinearLayout layNum = (LinearLayout) laySub.getChildAt(2);
                    Util.showNum(layNum, context, num, 1, null);
                    slotIndex++;
                }
            }
            LinearLayout layGold = (LinearLayout) layout.findViewById(R.id.challeng_prize_money);
            // Example: prizes [gold 500, type 1 × 2, type 30 × 1] give itemCounts 2, so slot 2 is
            // removed, slot 0 shows the missile icon with 2, slot 1 shows award_fair with 1, and
            // the gold row shows 500.
            Util.showNum(layGold, context, gold, 1, null);
        }

        private void initTask() {
            TextView txt1 = (TextView) layout.findViewById(R.id.task1_pause_txt);
            TextView txt2 = (TextView) layout.findViewById(R.id.task2_pause_txt);
            TextView txt3 = (TextView) layout.findViewById(R.id.task3_pause_txt);
            // The three tasks belong to the current map and map index held in PlayerInfo.
            txt1.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 1));
            txt2.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 2));
            txt3.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 3));

            TextView txtNum1 = (TextView) layout.findViewById(R.id.pause_task_num_1);
            TextView txtNum2 = (TextView) layout.findViewById(R.id.pause_task_num_2);
            TextView txtNum3 = (TextView) layout.findViewById(R.id.pause_task_num_3);

            // Appending "" makes a String, so setText shows the number instead of treating it as a
            // resource id.
            txtNum1.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 1)
                    + "");
            txtNum2.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 2)
                    + "");
            txtNum3.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 3)
                    + "");
        }

        private void setView(Dialog dialog) {
            int layoutId;
            // Each branch sets the content and assigns layout before any fill method runs, since
            // those methods search layout.
            switch (mRaceInfo.getRaceDescriptor().mode) {
                case SINGLE:
                    if (mRaceInfo.getRaceType() == Race.RaceType.GOLD) {
                        layoutId = R.layout.dialog_game_pause_gold;
                        // 设置内容区视图
                        dialog.setContentView(layoutId);
                        layout = dialog.getWindow().getDecorView();
                    } else {
                        layoutId = R.layout.dialog_game_pause;
                        // 设置内容区视图
                        dialog.setContentView(layoutId);
                        layout = dialog.getWindow().getDecorView();
                        initTask();
                    }

                    break;
                case MULIT:
                    layoutId = R.layout.dialog_game_pause_challenge;
                    // 设置内容区视图
                    dialog.setContentView(layoutId);
                    layout = dialog.getWindow().getDecorView();
                    initChallengePrize();
                    break;
                default:
                    throw new RuntimeException("not find the kind of gameType");
            }
        }

    }

    @Override
    protected void onSetContent(LayoutInflater inflater) {
    }

}
