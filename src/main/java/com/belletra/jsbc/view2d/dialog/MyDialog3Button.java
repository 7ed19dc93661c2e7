/*
 * A dialog with left, right and center image buttons taken from the layout that the subclass sets
 * in onSetContent. Those views can be looked up in the constructors because the base constructor
 * has already installed the layout. Of the three constructors, the plain one hides the center
 * button and makes left dismiss. The int one keeps every button and sets no listener. The boolean
 * one hides center only when the flag is false, and its left handler also clears
 * MainActivity.IsExchangeGiftShow while the flag is set.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rae.Rush3D.Racing.games44.R;
import com.belletra.jsbc.main.MainActivity;

/**
 * 三个按钮的对话框
 *
 */
@SuppressWarnings("deprecation")
public abstract class MyDialog3Button extends MyDialog {

    public enum Button {
        LEFT,
        RIGHT,
        CENTER
    }

    private ImageView mLeftButton;
    private ImageView mCenterButton;
    private ImageView mRightButton;
    private ImageView mRealLeftButton;
    /**
     * Read when the left button is clicked, so a change made later through setCentershowButton
     * alters the click behavior but not the center button's visibility.
     */
    boolean IsCentershowButton=false;
    public MyDialog3Button(Context context) {
        super(context);
        mLeftButton   = (ImageView) findViewById(R.id.dialog_left_button);
        mCenterButton = (ImageView) findViewById(R.id.dialog_center_button);
        mRightButton  = (ImageView) findViewById(R.id.dialog_right_button);
        mCenterButton.setVisibility(View.GONE);
        setOnClickListener(Button.LEFT, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
        	
        });
    }
    //不隐藏中间按钮，也不设置左按钮的默认监听
    public MyDialog3Button(Context context,int dialogindex) {
    	super(context);
        mLeftButton   = (ImageView) findViewById(R.id.dialog_left_button);
        mCenterButton = (ImageView) findViewById(R.id.dialog_center_button);
        mRightButton  = (ImageView) findViewById(R.id.dialog_right_button);
       
    }
    //控制显示或隐藏中间的按钮（确定）
    public MyDialog3Button(Context context,boolean iscentershow) {
        super(context);
        IsCentershowButton =iscentershow;
        mLeftButton   = (ImageView) findViewById(R.id.dialog_left_button);
        mCenterButton = (ImageView) findViewById(R.id.dialog_center_button);
        mRightButton  = (ImageView) findViewById(R.id.dialog_right_button);
        // Visibility is decided once, here, from the constructor flag.
        if(!IsCentershowButton)
        	mCenterButton.setVisibility(View.GONE);
        setOnClickListener(Button.LEFT, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//如果在此窗口上点击了确定以后，让兑换奖品窗口允许弹出
				if(IsCentershowButton){
				     MainActivity.IsExchangeGiftShow=false;
					 
				}
				dismiss();
			}
        	
        });
    }

    public void setCentershowButton(boolean centershow) {

    	IsCentershowButton=centershow;
	}
    
	/**
	 * A null argument throws NullPointerException from the enum switch, while the default branch
	 * covers only values outside the three listed.
	 */
	public ImageView getButton(Button button) {
        ImageView ret;
        switch (button) {
            case LEFT:
                ret = mLeftButton;
                break;
            case RIGHT:
                ret = mRightButton;
                break;
            case CENTER:
                ret = mCenterButton;
                break;
            default:
                throw new RuntimeException("错误的button 类型： " + button);
        }
        return ret;
    }

    public void setBackground(int resId) {
        View bg = findViewById(R.id.dialog_bg);
        bg.setBackgroundResource(resId);
    }

    public void setButtonVisible(Button button, int visibility) {
        ImageView view = getButton(button);
        view.setVisibility(visibility);
    }

    public void setTitleResouce(int resId) {
        ImageView title = (ImageView) findViewById(R.id.dialog_title);
        title.setBackgroundResource(resId);
    }

    /**
     * 设置按钮的回调函数
     *
     * @param button   按钮
     * @param listener 监听
     */
    public void setOnClickListener(Button button, View.OnClickListener listener) {
        // Replaces any listener already on that button, including the default dismiss on LEFT.
        getButton(button).setOnClickListener(listener);
    }
}
