package com.obsatix.fastfast_driver.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker fragment.
 *
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	private DateSetListener listener;
	/**
	 * Static and -1 when unset, so the last chosen date is shared by all instances and becomes the
	 * next dialog's start date.
	 */
	private static int year = -1;
	private static int month = -1;
	private static int day = -1;

	/**
	 * DateSetListener interface.
	 *
	 */
	public interface DateSetListener {
		public void onDateChosen(int day, int month, int year);
	}
	
	/**
	 * Required by the framework to recreate the fragment. The listener is then taken from the
	 * activity, which implements DateSetListener.
	 */
	public DatePickerFragment() {
	}

	/**
	 * The listener receives the chosen date in onDateSet.
	 */
	public DatePickerFragment(DateSetListener parListener) {
		listener = parListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (listener == null && getActivity() instanceof DateSetListener) listener = (DateSetListener) getActivity();
		final Calendar c = Calendar.getInstance();
		// Until a date is chosen, the dialog opens on today's month and day in 1985. The month is
		// zero-based, as Calendar.MONTH returns it.
		if (year <= -1) year = 1985;
		if (month <= -1) month = c.get(Calendar.MONTH);
		if (day <= -1) day = c.get(Calendar.DAY_OF_MONTH);

		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	@Override
	public void onDateSet(DatePicker view, int parYear, int parMonth, int parDay) {
		year = parYear;
		month = parMonth;
		day = parDay;
		// The listener receives day, month, year in that order, with the month still zero-based.
		listener.onDateChosen(day, month, year);
	}
}
