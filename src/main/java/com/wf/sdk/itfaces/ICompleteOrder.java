/*
 * Single argument-free call telling the game that the order was consumed.
 */
package com.wf.sdk.itfaces;

/**
 * 补单完成回调（游戏侧）
 */
public interface ICompleteOrder {

    void onConsume();
}
