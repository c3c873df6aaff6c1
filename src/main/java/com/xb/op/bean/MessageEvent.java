package com.xb.op.bean;

/**
 * EventBus payload: "onRefresh", "logout" or "selectRegion".
 */
public class MessageEvent {
    String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
