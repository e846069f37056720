package com.galvovo.mcc.events;

/**
 * MainActivity订阅的界面事件基类
 */
public class UIBaseEvent {
}
