/*
 * Declares a support-library Fragment subclass that adds nothing to Fragment.
 */
package com.pellavia.mid;

import android.support.v4.app.Fragment;

public class WXT_Fragment extends Fragment {
 
}
