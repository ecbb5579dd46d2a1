/*
 * Callback that hands a listener any number of boolean state flags.
 */
package com.solmedor;

public interface OnClickImage {
    void onClickImage(boolean... states);
}
