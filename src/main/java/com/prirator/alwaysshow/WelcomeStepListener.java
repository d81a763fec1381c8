package com.prirator.alwaysshow;

class WelcomeStepListener implements VersionCheckListener {
    final WelcomeActivity activity;

    WelcomeStepListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVersionChecked(VersionCheckResult result) {
        // The result is ignored; any finished check moves on to the first-launch step.
        activity.checkFirstLaunch();
    }
}
