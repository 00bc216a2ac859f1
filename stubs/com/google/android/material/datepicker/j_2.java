// Stands in for material's MaterialCalendar (its selector field and setter are private in the artifact), as
// ClickDispatcher 17 toggles it between the day grid and the year list.
package com.google.android.material.datepicker;

public class j_2 {
    public enum a_2 { DAY, YEAR }

    public a_2 e = a_2.DAY;

    public void q2(a_2 selector) {
        e = selector;
    }
}
