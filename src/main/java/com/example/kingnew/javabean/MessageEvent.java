package com.example.kingnew.javabean;

/** EventBus event; msg is one of the MessageCollectUtil constants. */
public class MessageEvent {

    private String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
