// Stand-in for the maker's SDK: ad platforms.
package com.cytenia.base.api;

public enum AdPlatform {
    ADMOB
}
