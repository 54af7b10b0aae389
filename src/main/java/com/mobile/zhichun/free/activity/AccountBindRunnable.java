/*
 * Runnable that puts the formatted `statusValue` of the bind activity, reached through the held
 * watcher, into its status text.
 */
package com.mobile.zhichun.free.activity;

class AccountBindRunnable implements Runnable
{
	final AccountBindActivity.AccountBindTextWatcher owner;

    AccountBindRunnable(AccountBindActivity.AccountBindTextWatcher watcher)
    {
    	owner = watcher;
    }

    public void run()
    {
    	owner.activity.statusText.setText(owner.activity.formatStatus(owner.activity.statusValue));
    }
}
