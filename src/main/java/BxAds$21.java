/**
 * Runnable that forwards a +1 show request to _mainActivityGoogleServices.
 */
class BxAds$21
implements Runnable {
    final BxAds this$0;

    BxAds$21(BxAds bxAds) {
        this.this$0 = bxAds;
    }

    public void run() {
        this.this$0._mainActivityGoogleServices.googleServicesShowPlusOne();
    }
}
