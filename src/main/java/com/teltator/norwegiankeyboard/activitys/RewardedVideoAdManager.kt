package com.teltator.norwegiankeyboard.activitys

/**
 * Rewarded-video state shared by the process; MainActivity.onDestroy sets every field back to
 * these starting values (false, -1).
 */
object RewardedVideoAdManager {
    var adsInitializedPartner = false
    var lastWatchStatus = -1
    var videoStatus = -1
    var videoWatchStatus = -1
    var trailBuyRestore = -1
    var lastWatchStatusVideo = -1
}
