/*
 * Gives every subclass an int primary key marked with the xUtils Id annotation, read and written
 * through getId and setId.
 */
package com.prirator.alwaysshow.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Base of the single-row database entities; the one row is stored with id 1.
 */
public abstract class EntityBase {
    @Id
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
