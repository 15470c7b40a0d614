/*
 * Carries one InsContentBean reference, stored exactly as given by the constructor.
 */
package com.pelbenex.insave.event;

import com.pelbenex.insave.db.bean.InsContentBean;

public class DownloadSucEvent {
    public InsContentBean bean;

    public DownloadSucEvent(InsContentBean bean) {
        this.bean = bean;
    }
}
