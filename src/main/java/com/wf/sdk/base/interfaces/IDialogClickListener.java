/*
 * TermsDialog maps cancel to onLeft and confirm to onRight.
 */
package com.wf.sdk.base.interfaces;

/**
 * 两个按钮的对话框回调；单按钮时只回调 onRight
 */
public interface IDialogClickListener {

    void onLeft();

    void onRight();
}
