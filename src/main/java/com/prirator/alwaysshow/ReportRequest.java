/*
 * Serializable pair of the kind of target being reported and that target's id, so it can be stored
 * in a Bundle.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.Enum.ReportSendType;

import java.io.Serializable;

public class ReportRequest implements Serializable {
    public ReportSendType sendType;
    public long targetId;

    public ReportRequest(ReportSendType sendType, long targetId) {
        this.sendType = sendType;
        this.targetId = targetId;
    }
}
