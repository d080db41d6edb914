/*
 * Stand-in for the Facebook SDK's WebDialog (the Facebook sign-in service is not rebuilt here):
 * the requests dialog is a plain dialog with send and cancel. Send completes with a "request" id,
 * cancel with FacebookOperationCanceledException.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int requests = 0;
	private final AlertDialog dialog;

	WebDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public static class RequestsDialogBuilder {
		private final Context context;
		private final Bundle parameters;
		private OnCompleteListener listener;

		/**
		 * The session argument is ignored here, while the SDK's builder takes its app id and
		 * access token from it.
		 */
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.parameters = parameters;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(new AlertDialog.Builder(context)
					.setMessage(parameters.getString("message"))
					.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Bundle values = new Bundle();
							// The request id comes from a counter in this process rather than from
							// Facebook.
							values.putString("request", String.valueOf(++requests));
							listener.onComplete(values, null);
						}
					})
					.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							listener.onComplete(new Bundle(), new FacebookOperationCanceledException());
						}
					})
					.create());
		}
	}
}
