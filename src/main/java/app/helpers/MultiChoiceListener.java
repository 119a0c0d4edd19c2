/*
 * Copies each checkbox toggle of a multi-choice dialog into the shared array by item index, so the
 * caller can read the final choices there.
 */
package app.helpers;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final boolean[] checked;

	MultiChoiceListener(boolean[] checked1) {
		checked = checked1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		checked[which] = isChecked;
	}
}
