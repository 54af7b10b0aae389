/*
 * Sets the resend button label from the activity's current countdown; since it touches a view it
 * must run on the main thread.
 */
package com.mobile.zhichun.free.activity;

class RegistNextLabelRunnable implements Runnable {
  final RegistNextActivity.CountdownTask task;

  RegistNextLabelRunnable(RegistNextActivity.CountdownTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    this.task.activity.resendButton.setText(this.task.activity.getResendText(this.task.activity.countdown));
  }

}
