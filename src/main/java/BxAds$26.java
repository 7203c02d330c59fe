/**
 * Runnable that forwards a request to show all leaderboards.
 */
class BxAds$26
implements Runnable {
    final BxAds this$0;

    BxAds$26(BxAds bxAds) {
        this.this$0 = bxAds;
    }

    public void run() {
        this.this$0._mainActivityGoogleServices.googleServicesShowLeaderboards();
    }
}
