/*
 * The load tasks move a panel from LOADING back to IDLE.
 */
package com.brinevan.uitools.views;

public enum PullingState {
    IDLE, //无动作,即手机不在刷新状态
    RELEASE_TO_UPDATE,//释放更新刷新
    LOADING;//正在加载中(已经松开手)
}
