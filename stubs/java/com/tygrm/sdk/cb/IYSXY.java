// Stand-in for the channel SDK (com.tygrm.sdk): privacy-check callback.
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.YsxyBean;

public interface IYSXY {
    void onCall(boolean agreed, YsxyBean bean);
}
