// Small replacement for the country picker library's Country (com.mukesh.countrypicker), which
// Maven Central does not serve: one country of the picker with its telephone dial code.
package com.mukesh.countrypicker;

/**
 * Only the dial code can be read here; the library's Country also has public name, code and flag
 * getters.
 */
public class Country {

    final String code;
    final String name;
    final String dialCode;

    Country(String code, String name, String dialCode) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
    }

    /** The telephone country code with its plus sign, e.g. "+86". */
    public String getDialCode() {
        return dialCode;
    }
}
