/*
 * Lifecycle stages; ReaderActivity.refreshData skips its reload when the stage is onRestart.
 */
package com.prirator.alwaysshow;

public enum LifecycleStage {
    onCreate,

    onRestart
}
