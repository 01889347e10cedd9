package com.cytenia.adapter.admob.gdpr;

/**
 * Told when the consent flow has finished, whatever its outcome.
 */
public interface GdprCallback {
    void onGdprComplete();
}
