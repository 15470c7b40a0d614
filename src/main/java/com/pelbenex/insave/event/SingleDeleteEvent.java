/*
 * Carries one InsContentBean and a source link string; the constructor stores both without any
 * checks.
 */
package com.pelbenex.insave.event;

import com.pelbenex.insave.db.bean.InsContentBean;

public class SingleDeleteEvent {
    public InsContentBean bean;
    public String sourceLink;

    public SingleDeleteEvent(InsContentBean bean, String sourceLink) {
        this.bean = bean;
        this.sourceLink = sourceLink;
    }
}
