// Small replacement for the country picker library's OnCountryPickerListener
// (com.mukesh.countrypicker), which Maven Central does not serve: told which country was picked.
package com.mukesh.countrypicker;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
