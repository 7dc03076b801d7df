/*
 * Wraps AsyncTask's UI-thread callbacks around an optional ProgressDialog: onPreExecute shows it
 * before doInBackground starts, and onPostExecute dismisses it afterwards.
 */
package com.fennelin.sdx.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * AsyncTask whose doInBackground puts an error text into exception for onPostExecute to check.
 * With showDialog a progress dialog with the given message is shown while the task runs.
 */
public abstract class FennelinAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	protected String exception;
	private ProgressDialog mDialog;

	public FennelinAsyncTask(Activity activity, String message,
			boolean cancelable, boolean showDialog) {
		// With showDialog false mDialog stays null and both callbacks skip it; cancelable only
		// decides whether the user can dismiss the dialog.
		if (showDialog) {
			mDialog = new ProgressDialog(activity);
			mDialog.setMessage(message);
			mDialog.setCancelable(cancelable);
		}
	}

	@Override
	protected void onPreExecute() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	/**
	 * Subclasses overriding this must call super, or the dialog stays on screen.
	 */
	@Override
	protected void onPostExecute(Result result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
