package com.valrenor.temprature_sensor_lite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shown on Back instead of leaving: "Upgrade" opens the upgrade screen, "Exit" finishes the
 * activity and "Cancel" only closes the dialog.
 */
public class CrossPromotionDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage("The full version shows the same thermometer without ads.")
				.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(getActivity(), Upgrade.class));
					}
				})
				.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();
					}
				})
				.setNegativeButton("Cancel", null)
				.create();
	}
}
