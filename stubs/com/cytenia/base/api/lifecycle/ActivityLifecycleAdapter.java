// Stand-in for the maker's SDK: a lifecycle listener whose calls do nothing until overridden.
package com.cytenia.base.api.lifecycle;

public class ActivityLifecycleAdapter {
    public void onResume() {
    }

    public void onPause() {
    }
}
