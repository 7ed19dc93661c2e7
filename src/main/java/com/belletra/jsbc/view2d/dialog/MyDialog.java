/*
 * An abstract base dialog with the mydialog style that back and outside touches cannot dismiss. It
 * calls onSetContent from its constructor, before any subclass constructor body or field
 * initializer has run.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.rae.Rush3D.Racing.games44.R;

/**
 * 对话框基类
 * 抽象类
 *
 */
public abstract class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context, R.style.mydialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        onSetContent((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * 设置窗体
     *
     * @param inflater 侦放器
     */
    protected abstract void onSetContent(LayoutInflater inflater);

}
