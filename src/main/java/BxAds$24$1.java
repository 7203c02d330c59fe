/**
 * Nested runnable that starts sign-in through the outer object's services field.
 */
class BxAds$24$1
implements Runnable {
    final BxAds$24 this$1;

    BxAds$24$1(BxAds$24 outer) {
        this.this$1 = outer;
    }

    public void run() {
        this.this$1.this$0._mainActivityGoogleServices.googleServicesSignIn();
    }
}
