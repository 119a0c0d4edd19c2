/*
 * Finishes the activity held by the EulaDialog when the license dialog's Cancel button is clicked.
 */
package app.helpers;

import android.content.DialogInterface;

final class EulaExitListener implements android.content.DialogInterface.OnClickListener {
	final EulaDialog eula;

	EulaExitListener(EulaDialog eulaDialog) {
		eula = eulaDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		eula.activity.finish();
	}
}
