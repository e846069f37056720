/*
 * Empty support-library fragment that adds nothing to Fragment.
 */
package com.galvovo.shell.seventh;

import android.support.v4.app.Fragment;

public class LoginSeventhFragment extends Fragment {
}
