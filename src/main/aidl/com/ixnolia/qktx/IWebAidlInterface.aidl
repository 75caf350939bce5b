package com.ixnolia.qktx;

import com.ixnolia.qktx.IWebAidlCallback;

// Actions that the web process asks the main process to run (see processweb.RemoteConstant).
interface IWebAidlInterface {
    void handleWebAction(String action, String jsonParams, IWebAidlCallback callback);
}
