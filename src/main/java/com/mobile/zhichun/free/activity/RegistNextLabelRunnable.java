package com.mobile.zhichun.free.activity;

/**
 * Refreshes the resend button label from the activity's current countdown value.
 */
class RegistNextLabelRunnable implements Runnable {
  final RegistNextActivity.CountdownTask countdowntask;

  RegistNextLabelRunnable(RegistNextActivity.CountdownTask countdowntask) {
    this.countdowntask = countdowntask;
  }

  @Override
  public void run() {
    this.countdowntask.activity.resendButton.setText(this.countdowntask.activity.getResendText(this.countdowntask.activity.countdown));
  }

}
