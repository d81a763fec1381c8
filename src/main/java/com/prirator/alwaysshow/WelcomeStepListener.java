package com.prirator.alwaysshow;

class WelcomeStepListener implements VersionCheckListener {
    final WelcomeActivity activity;

    WelcomeStepListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVersionChecked(VersionCheckResult result) {
        // The result is ignored; any finished check moves on to the stored-token check.
        activity.checkStoredToken();
    }
}
