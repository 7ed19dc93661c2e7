/*
 * Runs the in-race item bar: five image buttons (missile, mine, speed-up, shield, big move) whose
 * counters mirror the player's stock in PlayerInfo and whose ClipDrawable levels show cooldown
 * progress. The constructor finds the buttons, shows only the slots of enabled equipped items and
 * routes their clicks to clickItem. A click either fires an item whose cooldown flag is set
 * without spending stock, spends one unit and fires it, or opens a purchase prompt. Cooldown state
 * in mCDFull is set by updateColdTimeOfItems and cleared by clearItemCD. Both purchase paths grant
 * a fixed bundle and refresh the counters on the UI thread.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ClipDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.joymeng.PaymentSdkV2.PaymentJoy;
import com.joymeng.PaymentSdkV2.PaymentParam;
import com.rae.Rush3D.Racing.games44.R;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button_RunText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

/**
 * 游戏内界面 道具层
 */
class ItemLayout {

    /**
     * Slot containers indexed by EquipItemInfo.typeToIndex, the same index used for mItemBg, so
     * this order must stay aligned with the button order in initView.
     */
    private static final int[] itemView = { R.id.missile_content, R.id.mine_content,
            R.id.speed_content, R.id.defense_content, R.id.big_content };

    /** 导弹 地雷 提速 护盾 大招 */
    private ImageView[] mItemBg;

    /** 进度条的最大值 */
    private final int MAX_PROGRESS = 10000;

    private View mView;

    /**
     * Equipped items from the runtime player data; only entries with enable set get a visible slot
     * and a click listener.
     */
    private EquipItemInfo.EquipItem[] mItems;

    /**
     * Kept in a field so showBuyBomb can skip building a second dialog while this one is showing.
     */
    private MyDialog3Button_RunText mBuyCarDialog;

    private Dialog mBuyItemDialog;

    private Activity mActivity;

    /**
     * Taken from the guide flag at construction; the first item click reports the mission and
     * clears it, so the report is sent at most once per layout.
     */
    private boolean mFirstPlay;

    /**
     * One flag per button, indexed like mItemBg; while a flag is set, a click uses that item
     * without taking stock.
     */
    private boolean[] mCDFull;

    ItemLayout(Activity activity, View rootView) {
        mActivity = activity;
        mFirstPlay = PlayerInfo.getInstance().Guide;
        this.mView = rootView;

        mItems = RuntimeGameInfo.getInstance().getPlayerData().getEquipItemInfo().getEquipItems();
        mCDFull = new boolean[mItems.length];

        // initView must fill mItemBg before the listeners are attached, or initOnClickListener
        // would index a null array.
        initView();
        initOnClickListener();

        // Listeners were attached with clicks turned off; this loop shows each enabled item's
        // container and turns its clicks back on.
        for (int i = 0; i < mItems.length; i++) {
            if (mItems[i].enable) {
                int type = mItems[i].type;
                int index = EquipItemInfo.typeToIndex(type);
                this.mView.findViewById(itemView[index]).setVisibility(View.VISIBLE);

                mItemBg[index].setClickable(true);
            }
        }
        updateAllItemNum();
    }

    // 将道具CD清空（大招除外）
    void clearAllItemsCD() {
        // Type 5, the big move, is skipped, so its cooldown display is kept.
        for (int i = 0; i < mItems.length; i++) {
            if (mItems[i].enable) {
                final int type = mItems[i].type;
                if (type != 5) {
                    clearItemCD(type);
                }
            }
        }
    }

    // 禁用按钮
    void disableButton() {
        // Covers all five buttons, including slots of items that are not enabled; enableButton
        // likewise makes every one of them clickable.
        for (int i = 0; i < mItemBg.length; i++) {
            mItemBg[i].setEnabled(false);
            mItemBg[i].setClickable(false);
        }
    }

    // 启用按钮
    void enableButton() {
        for (int i = 0; i < mItemBg.length; i++) {
            mItemBg[i].setEnabled(true);
            mItemBg[i].setClickable(true);
        }
    }

    /**
     * 根据道具的CD 时间更新进度
     * 
     * @param coldTime
     *            冷却时间
     */
    void updateColdTimeOfItems(int type, long coldTime) {
        Debug.assertTrue(type != 5);
        int i = EquipItemInfo.typeToIndex(type);
        float fullCdTime = Skill.getFullCDTime(type, PlayerInfo.getInstance().skillTree);
        // Fraction of the cooldown already passed, using float division; e.g. full time 20000 and
        // coldTime 5000 give ratio 0.75, so the level becomes 7500 of the 10000 maximum and three
        // quarters of the image is revealed.
        float ratio = 1.0f - coldTime / fullCdTime;

        int progress = (int) (MAX_PROGRESS * ratio);
        ClipDrawable drawable = (ClipDrawable) mItemBg[i].getDrawable();
        drawable.setLevel(progress);
        // Only a remaining time of exactly zero marks the slot ready; the flag is never cleared
        // here, only by clearItemCD.
        if (coldTime == 0) {
            mCDFull[i] = true;
        }
    }

    /**
     * 根据道具类型对道具个数进行增减
     * 
     * @param type
     *            道具类型
     * @param num
     *            个数变化
     */
    private void addItem(int type, int num) {
        // Type codes: 1 missile, 2 mine, 3 shield, 4 speed-up, 5 big move; num is negative when
        // spending, and no lower bound is checked here, so callers check hasItem first.
        switch (type) {
        case 1: // 导弹
            PlayerInfo.getInstance().setItemMissile(
                    PlayerInfo.getInstance().getItemMissile() + num);
            break;
        case 2: // 地雷
            PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + num);
            break;
        case 3: // 护盾
            PlayerInfo.getInstance().setItemDefense(
                    PlayerInfo.getInstance().getItemDefense() + num);
            break;
        case 4: // 提速
            PlayerInfo.getInstance().setItemSpeedUp(
                    PlayerInfo.getInstance().getItemSpeedUp() + num);
            break;
        case 5: // 大招
            PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig() + num);
            break;
        default:
            throw new RuntimeException("错误的道具类型：" + type);
        }
    }

    /*
     * 道具cd清零
     */
    private void clearItemCD(int type) {
        int i = EquipItemInfo.typeToIndex(type);
        // Level 0 clips the whole image away, and clearing the flag makes the next click spend
        // stock again.
        ClipDrawable drawable = (ClipDrawable) mItemBg[i].getDrawable();
        drawable.setLevel(0);
        mCDFull[i] = false;
    }

    /** 购买道具支付处理结果的接口 */
    public void buyItem(int type) {
        PayConfig config = new PayConfig();
        config.autoResumeGame = true;
        // On success the bundle is 2 big moves and 10 of each other item.
        Fee.getSingleton().pay(config, type, new PayResult() {

            @Override
            public void paySuccess(String payId) {
                addItem(5, 2);
                addItem(4, 10);
                addItem(2, 10);
                addItem(1, 10);
                addItem(3, 10);

                Activity activity = mActivity;
                // Posting to the decor view runs the counter refresh on the UI thread, whatever
                // thread delivers the payment result.
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        updateAllItemNum();
                    }
                });

                GivenForPay.getSingleton().handlePaySuccess(payId);
            }
        });
        // Message 3400 with arg1 0 goes to the main thread handler; the gold dialog sends the same
        // message before it shows and 3401 when it closes.
        Message msg = Message.obtain();
        msg.what = 3400;
        msg.arg1 = 0;
        WooUtils.mainThreadHandler.sendMessage(msg);

        // When isEnglishEdit is set, a charge with PaymentParam 11 is also started through
        // PaymentJoy with MainActivity's callback.
        if (MainActivity.isEnglishEdit) {
            PaymentParam param = new PaymentParam(11);
            // 传递回调方法。
            PaymentJoy.getInstance(MainActivity.getCurActivity(), MainActivity.getCallback())
                    .startCharge(MainActivity.getCurActivity(), param);
        }
        // Once this flag is set, showBuyItemDialog returns at once, so the gold dialog cannot open
        // on top of this purchase.
        MainActivity.setShowBuy(true);
    }

    /**
     * canbuy is decided by the caller; when false the right button only sends 3401 and closes,
     * granting nothing.
     */
    private void showBuyBomb(final boolean canbuy) {
        if (mBuyCarDialog == null || !mBuyCarDialog.isShowing()) {
            Message msg = Message.obtain();
            msg.what = 3400;
            msg.arg1 = 0;
            WooUtils.mainThreadHandler.sendMessage(msg);
            mBuyCarDialog = new MyDialog3Button_RunText(MainActivity.getCurActivity());
            mBuyCarDialog.setOnClickListener(MyDialog3Button.Button.LEFT, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WooUtils.mainThreadHandler.sendEmptyMessage(3401);
                    mBuyCarDialog.dismiss();
                }
            });
            mBuyCarDialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canbuy) {
                        addItem(5, 2);
                        addItem(4, 10);
                        addItem(2, 10);
                        addItem(1, 10);
                        addItem(3, 10);

                        // Stock is already updated at this point; the counter refresh is posted
                        // and runs on a later UI pass.
                        mActivity.getWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                updateAllItemNum();
                            }
                        });

                        // 1000000 gold is deducted after the bundle is added; this is the same
                        // amount showBuyItemDialog compared against.
                        PlayerInfo.getInstance().setMoney(
                                (PlayerInfo.getInstance().getMoney() - 1000000));
                    }
                    WooUtils.mainThreadHandler.sendEmptyMessage(3401);
                    mBuyCarDialog.dismiss();
                }
            });
            if (canbuy) {
                mBuyCarDialog.setText("It cost1000000gold，buy it?");
            } else {
                mBuyCarDialog.setText("more gold is required！");
            }
            ImageView imageview = (ImageView) mBuyCarDialog
                    .findViewById(R.id.dialog_right_button);
            imageview.setImageResource(R.drawable.buy_btn);
            mBuyCarDialog.show();
        }
    }

    /* 购买道具对话框 */
    private void showBuyItemDialog(int type, String dialogText) {
        // A new prompt is built only when no dialog is stored or the stored one is hidden.
        if (mBuyItemDialog == null || !mBuyItemDialog.isShowing()) {
            if (MainActivity.getShowBuy()) {
                return;
            }
            // The boundary is inclusive: exactly 1000000 gold allows the purchase, 999999 does
            // not.
            if (PlayerInfo.getInstance().getMoney() >= 1000000) {
                showBuyBomb(true);
            } else {
                showBuyBomb(false);
            }
        }
    }

    /* 点击按钮触发使用道具 */
    private void clickItem(int type) {
        // A set cooldown flag takes priority over stock, so a ready slot fires even with zero
        // items.
        if (!isCdFull(type)) // 无道具cd 转满
        {
            if (hasItem(type)) { // 判断是否有道具
                // 扣除道具
                final PlayerInfo.Info info = PlayerInfo.getInstance();
                // Extra big skills from the special car attribute are spent before the player's
                // own big stock.
                if (type == 5 && info.getExtraBig_SpecialCarAttribute() > 0) {
                    info.setExtraBig_SpecialCarAttribute(info
                            .getExtraBig_SpecialCarAttribute() - 1);
                } else {
                    addItem(type, -1);
                }
                // The counter is refreshed before the item fires, so it already shows the reduced
                // count.
                updateItemNum(type); // 更改道具个数
                useItem(type); // saves the stock just taken
            } else {
                showBuyItemDialog(type, null);
            }
        } else // 道具cd 转满
        {
            // Clearing first restarts the cooldown display from empty and drops the flag before
            // the item is used.
            clearItemCD(type); // 将道具cd 清零
            useItem(type); // 使用道具
        }

        // Runs after every click path, including one that only opened a purchase prompt.
        if (mFirstPlay) {
            Report.mission.onBegin("第一次比赛中使用道具");
            Report.mission.onCompleted("第一次比赛中使用道具");
            mFirstPlay = false;
        }
    }

    private boolean hasItem(int type) {
        boolean result;
        final PlayerInfo.Info info = PlayerInfo.getInstance();
        switch (type) {
        case 1:
            result = PlayerInfo.getInstance().getItemMissile() > 0;
            break;
        case 2:
            result = PlayerInfo.getInstance().getItemMine() > 0;
            break;
        case 3:
            result = PlayerInfo.getInstance().getItemDefense() > 0;
            break;
        case 4:
            result = PlayerInfo.getInstance().getItemSpeedUp() > 0;
            break;
        case 5:
            // The big move counts both pools, e.g. 0 own plus 1 extra from the car attribute gives
            // true.
            result = (info.getItemBig() + info.getExtraBig_SpecialCarAttribute()) > 0;
            break;
        default:
            throw new RuntimeException("错误的道具类型: " + type);
        }
        return result;
    }

    /*
     * 监听器
     */
    private void initOnClickListener() {
        for (int i = 0; i < mItems.length; i++) {
            if (mItems[i].enable) {
                final int type = mItems[i].type;
                int index = EquipItemInfo.typeToIndex(type);
                // type is captured per iteration, so each button reports its own item type.
                mItemBg[index].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickItem(type);
                    }
                });
                // Left unclickable here; the constructor turns clicks back on right after this
                // loop.
                mItemBg[index].setClickable(false);
            }
        }
    }

    private void initView() {
        // Always five slots, however many items are equipped; disabled slots keep their buttons
        // but get no listener.
        mItemBg = new ImageView[5];
        mItemBg[0] = (ImageView) mView.findViewById(R.id.click_missile);
        mItemBg[1] = (ImageView) mView.findViewById(R.id.click_mine);
        mItemBg[2] = (ImageView) mView.findViewById(R.id.click_speed);
        mItemBg[3] = (ImageView) mView.findViewById(R.id.click_defense);
        mItemBg[4] = (ImageView) mView.findViewById(R.id.click_big);
    }

    private boolean isCdFull(int type) {
        int i = EquipItemInfo.typeToIndex(type);
        return mCDFull[i];
    }

    /**
     * Each call reads its own stock and view, so the order of these calls does not matter.
     */
    private void updateAllItemNum() {
        updateItemNum(2);
        updateItemNum(1);
        updateItemNum(4);
        updateItemNum(3);
        updateItemNum(5);
    }

    /**
     * A zero count hides the counter instead of showing 0; any code outside 1 to 5 throws.
     */
    public void updateItemNum(int itemId) {
        final PlayerInfo.Info info = PlayerInfo.getInstance();
        switch (itemId) {
        case 2: {
            TextView mineNum = (TextView) mView.findViewById(R.id.mine_num);
            if (info.getItemMine() == 0) {
                mineNum.setVisibility(View.INVISIBLE);
            } else {
                mineNum.setVisibility(View.VISIBLE);
                mineNum.setText("" + info.getItemMine());
            }
        }
            break;
        case 1: {
            TextView missileNum = (TextView) mView.findViewById(R.id.missile_num);
            if (info.getItemMissile() == 0) {
                missileNum.setVisibility(View.INVISIBLE);
            } else {
                missileNum.setVisibility(View.VISIBLE);
                missileNum.setText("" + info.getItemMissile());
            }
        }
            break;
        case 4: {
            TextView speedNum = (TextView) mView.findViewById(R.id.speed_num);
            if (info.getItemSpeedUp() == 0) {
                speedNum.setVisibility(View.INVISIBLE);
            } else {
                speedNum.setVisibility(View.VISIBLE);
                speedNum.setText("" + info.getItemSpeedUp());
            }
        }
            break;
        case 3: {
            TextView defenseNum = (TextView) mView.findViewById(R.id.defense_num);
            if (info.getItemDefense() == 0) {
                defenseNum.setVisibility(View.INVISIBLE);
            } else {
                defenseNum.setVisibility(View.VISIBLE);
                defenseNum.setText("" + info.getItemDefense());
            }
        }
            break;
        case 5: {
            TextView bigNum = (TextView) mView.findViewById(R.id.big_num);
            // Hidden only when both pools are empty; e.g. 2 own and 1 extra shows 3.
            if (info.getItemBig() == 0 && info.getExtraBig_SpecialCarAttribute() == 0) {
                bigNum.setVisibility(View.INVISIBLE);
            } else {
                bigNum.setText("" + (info.getItemBig() + info.getExtraBig_SpecialCarAttribute()));
                bigNum.setVisibility(View.VISIBLE);
            }
        }
            break;
        default:
            throw new RuntimeException("道具id错误");
        }
    }

    /** 使用道具 */
    private void useItem(int type) {

        // The usage record carries only the type; Handler3D receives it before the save, the use
        // report and the special-attribute attack.
        ItemUsageInfo usageInfo = new ItemUsageInfo();
        usageInfo.type = type;
        Handler3D.useItem(usageInfo);

        Init.save(mActivity);
        // The reported name comes from the pay item registered for this type, with a count of 1
        // per use.
        Report.item.onUseItem(Item.getInstance().getPayItem(type).name, 1);
        CarSpecialAttrbuteSystem.triggerAttack(type);
    }
}
