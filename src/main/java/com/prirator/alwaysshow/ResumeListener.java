/*
 * Once a version check finishes, whatever its result, the activity reloads its data through
 * refreshData.
 */
package com.prirator.alwaysshow;

class ResumeListener implements VersionCheckListener {
    final BaseActivity activity;

    ResumeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVersionChecked(VersionCheckResult result) {
        activity.refreshData();
    }
}
