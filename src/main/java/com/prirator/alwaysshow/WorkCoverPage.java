/*
 * Serializable holder for a single list of work cover models.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.WorkCoverModel;

import java.io.Serializable;
import java.util.List;

public class WorkCoverPage implements Serializable {
    public List<WorkCoverModel> workCovers;
}
