// Stand-in for Material Components' date picker (under its short name): its input mode and the
// call that switches it, as ViewClickHandler uses them.
package com.google.android.material.datepicker;

public class l {
    public int J0;

    public void U(int mode) {
        J0 = mode;
    }
}
