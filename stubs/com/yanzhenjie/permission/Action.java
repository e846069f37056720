// Stand-in for the AndPermission library: callback with the permissions a request ended with.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
