// Stand-in for the ad SDK's delayed interstitial that VideoManagerActivity shows after a save.
// The ad SDK (com/milavia) is not in the build and ad services are not rebuilt here: it shows no ad.
package app.videopreview

class DelayedShowAdRunnable : Runnable {
    override fun run() {
    }
}
