/**
 * Runnable that forwards a request to show the achievements screen.
 */
class BxAds$28
implements Runnable {
    final BxAds this$0;

    BxAds$28(BxAds bxAds) {
        this.this$0 = bxAds;
    }

    public void run() {
        this.this$0._mainActivityGoogleServices.googleServicesShowAchievements();
    }
}
