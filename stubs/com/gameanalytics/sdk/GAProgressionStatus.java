// Stand-in for the GameAnalytics SDK: progression statuses.
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Start, Complete
}
