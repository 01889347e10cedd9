// Stand-in for the maker's billing SDK: the billing client's setup result.
package com.cytenia.googleiap.api.listener;

public interface OnStartSetupFinishedListener {
    void onSetupSuccess();

    void onSetupFail(int code);

    void onSetupError();
}
