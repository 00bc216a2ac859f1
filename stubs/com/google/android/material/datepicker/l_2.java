// Stands in for a material date-picker class whose click is ActionClickListener 13 (internal, obfuscated; which
// one is unclear): q2 is its click's action.
package com.google.android.material.datepicker;

public class l_2 {
    public int clicks;

    public void q2() {
        clicks++;
    }
}
