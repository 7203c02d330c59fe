/**
 * Runnable that forwards a +1 hide request to _mainActivityGoogleServices.
 */
class BxAds$22
implements Runnable {
    final BxAds this$0;

    BxAds$22(BxAds bxAds) {
        this.this$0 = bxAds;
    }

    public void run() {
        this.this$0._mainActivityGoogleServices.googleServicesHidePlusOne();
    }
}
