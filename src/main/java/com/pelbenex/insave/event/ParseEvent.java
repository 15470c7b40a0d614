/*
 * Pairs a list of InsContentBean results with an error message string; the constructor stores both
 * references unchanged and accepts null for either.
 */
package com.pelbenex.insave.event;

import com.pelbenex.insave.db.bean.InsContentBean;

import java.util.List;

public class ParseEvent {
    public List<InsContentBean> list;
    public String errMessage;

    public ParseEvent(List<InsContentBean> list, String errMessage) {
        this.list = list;
        this.errMessage = errMessage;
    }
}
