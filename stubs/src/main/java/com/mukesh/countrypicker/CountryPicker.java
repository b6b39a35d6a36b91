// Small replacement for the country picker library's CountryPicker (com.mukesh.countrypicker),
// which Maven Central does not serve: a plain list dialog over a short fixed table of countries;
// tapping one hands it to the OnCountryPickerListener and closes the dialog.
package com.mukesh.countrypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CountryPicker {

    private static final String DIALOG_TAG = "COUNTRY_PICKER";

    /**
     * Only ten countries are offered here, unlike the library, which lists every country with its
     * flag.
     */
    static final List<Country> COUNTRIES = Collections.unmodifiableList(Arrays.asList(
            new Country("CN", "China", "+86"),
            new Country("HK", "Hong Kong", "+852"),
            new Country("MO", "Macau", "+853"),
            new Country("TW", "Taiwan", "+886"),
            new Country("SG", "Singapore", "+65"),
            new Country("JP", "Japan", "+81"),
            new Country("KR", "South Korea", "+82"),
            new Country("US", "United States", "+1"),
            new Country("GB", "United Kingdom", "+44"),
            new Country("AU", "Australia", "+61")));

    private final Context context;
    private final OnCountryPickerListener listener;

    private CountryPicker(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    /** Shows the country list; the pick goes to the listener given to the Builder. */
    public void showDialog(FragmentManager fragmentManager) {
        CountryPickerDialog dialog = new CountryPickerDialog();
        dialog.picker = this;
        dialog.show(fragmentManager, DIALOG_TAG);
    }

    void select(Country country) {
        if (listener != null) {
            listener.onSelectCountry(country);
        }
    }

    public static class Builder {
        private Context context;
        private OnCountryPickerListener listener;

        public Builder() {
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }

    /** The list dialog. After the screen is recreated it has no picker to report to, so it closes. */
    public static class CountryPickerDialog extends DialogFragment {
        CountryPicker picker;

        public CountryPickerDialog() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (picker == null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String[] labels = new String[COUNTRIES.size()];
            for (int i = 0; i < labels.length; i++) {
                Country country = COUNTRIES.get(i);
                labels[i] = country.name + " (" + country.dialCode + ")";
            }
            Context context = picker != null && picker.context != null ? picker.context : requireContext();
            // A plain list dialog, without the search box and flags of the library's picker.
            return new AlertDialog.Builder(context)
                    .setItems(labels, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (picker != null) {
                                picker.select(COUNTRIES.get(which));
                            }
                        }
                    })
                    .create();
        }
    }
}
