package com.ixnolia.qktx;

// Answer of the main process to a web-process action: code 200 (success) or 100 (failure).
interface IWebAidlCallback {
    void onResult(int code, String action, boolean success, String data);
}
