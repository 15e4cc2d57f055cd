/*
 * Last step of login in LoginActivity: saves the code image, opens MainActivity, closes the
 * loading dialog while ignoring any failure there, then finishes the login screen.
 */
package com.example.admin.sharewithyou.activity;

class LoginFinishTask implements Runnable {
    final LoginActivity activity;

    LoginFinishTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveCodeImage();
        activity.openActivity(MainActivity.class);
        try {
            activity.loadingDialog.dismiss();
        } catch (Exception ignore) {}
        activity.finish();
    }
}
