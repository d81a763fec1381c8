package com.prirator.alwaysshow.entity;

/**
 * Declaration order fixes the ordinals as Internal 0 and External 1. The storageType default of 0
 * matches Internal, so reordering changes its meaning.
 */
public enum SystemConfigEntity$StorageType {
    Internal,
    External;
}
