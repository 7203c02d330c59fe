/*
 * Bridges calls from native game code to Android services on the activity in
 * LoaderActivity.m_Activity: private int preferences, message dialogs, a reusable web view, the
 * account email, a notification, an email-subscription prompt and a network check. The
 * AuxModule_ShowMsg methods store dialog text, type and redirect URL in fields. showMessageReal
 * then reads them on the UI thread, and onClick records the answer so callers can poll
 * AuxModule_HasAnsweredDialog and AuxModule_GetLastReponse. The email is fetched by
 * AuxModule_ObtainUserEmail and then read one character per call. The subscription prompt is
 * suppressed once the HAS_SUBSCRIBED preference is set.
 */
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.boxitsoft.UserEmailFetcher;
import com.cytelor.marmalade.LoaderActivity;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Acts as the click listener for its own message dialogs, so one set of fields describes the
 * latest requested dialog; a second request queued before the first runs overwrites title, message
 * and URL for both.
 */
class AuxModule implements DialogInterface.OnClickListener{
	 
	/**
	 * Ok shows a single OK button; YesNo shows Yes and No.
	 */
	enum EnumMsgType { Ok, YesNo};
	EnumMsgType _msgType = EnumMsgType.Ok;
	/**
	 * When non-null, a positive click opens this URL with ACTION_VIEW.
	 */
	String _redirectUrl = null; 
	String _message = null;
	String _title = null;
	String _userEmail = null;
	/**
	 * Set true by onClick when any button is pressed, and read by AuxModule_HasAnsweredDialog.
	 */
	boolean _hasAsweredDialog = false;
	/**
	 * 1 after a positive click and 0 after a negative one; it starts at 0, so it reads 0 before
	 * any answer.
	 */
	int _lastButtonDialogPressed = 0;

	// User preferences
	public void AuxModule_SetInt(String prefname, int value)
	{
		// getPreferences opens this activity's private preference file; commit() writes
		// synchronously, so a read right after sees the value.
		SharedPreferences settings = LoaderActivity.m_Activity.getPreferences(Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt(prefname, value);
	    editor.commit();
	}

	/**
	 * Reads the same activity preference file that AuxModule_SetInt writes, and returns
	 * defaultvalue when prefname was never stored.
	 */
	public int AuxModule_GetInt(String prefname, int defaultvalue){
	    SharedPreferences settings = LoaderActivity.m_Activity.getPreferences(Context.MODE_PRIVATE);
	    return settings.getInt(prefname, defaultvalue);
	}
	
	// MessageBox
	
	public void AuxModule_ShowMsgYesNoRedirectOnYes(String title, String message, String url)
	{
    	// Fills the shared fields and then posts m_ShowMessage; the fields are read later on the
    	// UI thread, not during this call.
    	_msgType = EnumMsgType.YesNo;
		_redirectUrl = url; 
		_message = message;
		_title = title;
		LoaderActivity.m_Activity.runOnUiThread(m_ShowMessage);	
		// Clears the answer flag so that a caller polling AuxModule_HasAnsweredDialog waits for a
		// click on this dialog.
		_hasAsweredDialog = false;
	}
	
	public void AuxModule_ShowMsgOk(String title, String message)
	{
		_msgType = EnumMsgType.Ok;
		// Clears any URL left by an earlier dialog, so that OK only dismisses.
		_redirectUrl = null; 
		_message = message;
		_title = title;
		LoaderActivity.m_Activity.runOnUiThread(m_ShowMessage);
		_hasAsweredDialog = false;
	}
	
	public void AuxModule_ShowMsgOkRedirectOnOk(String title, String message, String url)
	{
		_msgType = EnumMsgType.Ok;
		// With the Ok type the single OK button is the positive one, so pressing it opens this
		// URL.
		_redirectUrl = url; 
		_message = message;
		_title = title;
		LoaderActivity.m_Activity.runOnUiThread(m_ShowMessage);
		_hasAsweredDialog = false;
	}
	
	 /**
	  * Wraps showMessageReal so that it can be posted with runOnUiThread; the dialog has to be
	  * built on the UI thread.
	  */
	 private final Runnable m_ShowMessage = new Runnable() 
	 {
         public void run() 
         {
        	 showMessageReal(); 
         }
     };
     
 	
    // Builds and shows the message dialog on the UI thread
    private void showMessageReal()
    {
        // Display Message
        final  AlertDialog.Builder builder = new AlertDialog.Builder( LoaderActivity.m_Activity );
        
        builder.setTitle( _title );
        builder.setMessage( _message );
        
        // Every button passes this object as its listener, so all clicks reach onClick below.
        if( _msgType == EnumMsgType.Ok)
        {
        	builder.setPositiveButton("OK", this);  	
        }
        
        if( _msgType == EnumMsgType.YesNo)
        {
        	builder.setPositiveButton("Yes", this);
        	builder.setNegativeButton("No", this);
        }
        
        final AlertDialog dialog = builder.create();
        
        dialog.show();
          
    }
      
    // callback dialog
    public void onClick(DialogInterface dialog, int which) {

		// Only the positive and negative buttons change the last response.
		if (which == DialogInterface.BUTTON_POSITIVE) { 
			_lastButtonDialogPressed = 1; // yes 
		}
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			_lastButtonDialogPressed = 0; // no
		}
				
        _hasAsweredDialog = true;
        
    	// Only a positive click redirects. For example, Yes on a dialog from
    	// AuxModule_ShowMsgYesNoRedirectOnYes opens its URL, while No only records 0 and
    	// dismisses.
    	if ( (which == DialogInterface.BUTTON_POSITIVE) && (_redirectUrl != null))
    	{
		    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(_redirectUrl));
		    LoaderActivity.m_Activity.startActivity(i);
		}
    	dialog.dismiss();
    }   
     
    // Webviews
    String _ulrMoreGames = null;
    /**
     * Created on the first show and then reused; hiding only changes its visibility.
     */
    WebView _webview = null;
    
	final Runnable _showWebView = new Runnable() 
	 {
         public void run() 
         {
        	 // Created once and added to the loader's frame layout; later shows reuse it and only
        	 // load the new URL.
        	 if(_webview == null) 
        	 {
	        	 _webview = new WebView(LoaderActivity.m_Activity);
	        	 LoaderActivity.m_Activity.m_FrameLayout.addView(_webview);
        	 }
        	 
        	 _webview.setVisibility(View.VISIBLE);
        	 // Loads the URL that AuxModule_ShowWebView stored just before posting this runnable.
        	 _webview.loadUrl(_ulrMoreGames);
         }
     };
	
     public void AuxModule_ShowWebView(String url)
     {
    	 _ulrMoreGames = url;
    	 LoaderActivity.m_Activity.runOnUiThread(_showWebView);
     }
     
     public void AuxModule_HideWebView()
     {
    	 LoaderActivity.m_Activity.runOnUiThread(new Runnable() 
		 {
	         public void run() 
	         {
	    	     if(_webview != null)
	    	     {
	        	     // GONE takes no layout space; the hidden view stays in the frame layout
	        	     // with its page loaded.
	        	     _webview.setVisibility(View.GONE);
	    	     }
	         }
	     });
     }
     
     // Dialog has response?
     public boolean AuxModule_HasAnsweredDialog()
     {
    	 return _hasAsweredDialog;
     }
     
     /**
      * Returns 1 for Yes or OK and 0 for No; the value is meaningful only once
      * AuxModule_HasAnsweredDialog returns true.
      */
     public int AuxModule_GetLastReponse()
     {
    	 return _lastButtonDialogPressed;
     }
     
     /**
      * Caches the email for AuxModule_GetUserEmailCharAt and returns its length, or 0 when none is
      * found. For example, a 13-character address returns 13, and callers then read indices 0 to
      * 12.
      */
     public int AuxModule_ObtainUserEmail()
     {
    	 _userEmail = UserEmailFetcher.getEmail(LoaderActivity.m_Activity);
    	 if(	_userEmail == null)
    	 {
    		 return 0;
    	 }
    	 return _userEmail.length();
     }
     
     /**
      * Returns the UTF-16 char at index as an int, or 0 when no email is cached; index must lie
      * between 0 and length minus one, or charAt throws.
      */
     public int AuxModule_GetUserEmailCharAt(int index)
     {
    	int res = 0;
    	if(_userEmail != null)
    	{
    		res = _userEmail.charAt(index); 
    	}
    	return res;
     }
     

	
	     /* The news notification */
	 
	 public void AuxModule_SendNotification(String title, String subtitle, String url)
	 {
	    	NotificationManager mNotificationManager = (NotificationManager)
					LoaderActivity.m_Activity.getSystemService(Context.NOTIFICATION_SERVICE);
	    	
		    // Looks up the drawable named icon in the app package at run time; getIdentifier
		    // returns 0 when no such resource exists.
		    int icon = LoaderActivity.m_Activity.getResources().getIdentifier("icon", "drawable", LoaderActivity.m_Activity.getPackageName());
		    
		    
		    CharSequence tickerText = "Hello";
		    long when = System.currentTimeMillis();
	
		    Notification notification = new Notification(icon, tickerText, when);
		
		    Context context = LoaderActivity.m_Activity.getApplicationContext();
		   
		    Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    // Tapping the notification opens url with ACTION_VIEW.
		    PendingIntent contentIntent  = PendingIntent.getActivity(LoaderActivity.m_Activity, 0, notificationIntent, 0);
		
		    notification.setLatestEventInfo(context, title,
		    		subtitle, contentIntent);
				
			
		    // Uses the fixed id 1, so each new notification replaces the previous one instead of
		    // adding another.
		    mNotificationManager.notify( 1, notification);

	 }
	 
	 
	 /**
	  * Shows the prompt only while HAS_SUBSCRIBED is 0 and a network is available; otherwise it
	  * does nothing.
	  */
	 public void AuxModule_AskToSubscribe( final String Title, final String Message )
	 {
		  // We only do that if this is the first time 
		 if( AuxModule_GetInt( "HAS_SUBSCRIBED", 0 ) == 0)
		 {
			 if( AuxModule_IsNetworkAvailable() == true) // Internet available
			 {
				 LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
					 public void run() {

							final AlertDialog.Builder alert = new AlertDialog.Builder( LoaderActivity.m_Activity );
							alert.setTitle( Title ); 
							alert.setMessage( Message );
							
					        // Both buttons get a SubscribeListener; only a positive click acts,
					        // and a negative one just dismisses.
					        alert.setPositiveButton("Yes", new SubscribeListener());
					        alert.setNegativeButton("No", new SubscribeListener());
	
					        final AlertDialog dialog = alert.create();
					        
					        dialog.show();
			        
					 }});
			 }
		 }
		 
	 }
	 
		/**
		 * On Yes with a known email, sends the package name and email in a GET request and marks
		 * the user subscribed when the reply is EMAIL_SAVED.
		 */
		class SubscribeListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) { // yes  
			
						final String email = UserEmailFetcher.getEmail(LoaderActivity.m_Activity);
								
						if( email != null)
						{
							// The request blocks, so it runs on its own thread, off the UI thread.
							new Thread(new Runnable() { public void run() {
							try {
								// The email is URL-encoded as UTF-8, so characters such as @ and +
								// survive in the query string.
								String ext = "https://www.publisher.example/googleplay/subscribe_email.asp?package=" + LoaderActivity.m_Activity.getPackageName()
										+ "&email=" + URLEncoder.encode(email, "UTF-8");
								URL url = new URL(ext);
						        URLConnection ucon = url.openConnection();
						
						        /*
						         * Define InputStreams to read from the URLConnection.
						         */
						        InputStream is = ucon.getInputStream();
						        BufferedInputStream bis = new BufferedInputStream(is);
						
						        /*
						         * Read bytes to the Buffer until there is nothing more to read(-1).
						         */
						        ByteArrayBuffer baf = new ByteArrayBuffer(50);
						        int current = 0;
	
						        try {
						        // Reads one byte at a time into the growable buffer until end of
						        // stream; the finally block closes the stream even when a read
						        // throws.
						        while ((current = bis.read()) != -1) {
						                baf.append(current);
						        }
						        } finally {
						        	bis.close();
						        }
						        
						        // Decodes with the platform default charset; the comparison
						        // ignores case, so email_saved also matches.
						        String response = new String( baf.toByteArray());
	
						        if(response.compareToIgnoreCase("EMAIL_SAVED") == 0)
						        {
						        	// We just subscribed (so don't do that again)
						        	SharedPreferences settings = LoaderActivity.m_Activity.getPreferences(Context.MODE_PRIVATE);
								    SharedPreferences.Editor editor = settings.edit();
								    // Writes the same key and file that AuxModule_AskToSubscribe
								    // reads, so later calls skip the prompt.
								    editor.putInt("HAS_SUBSCRIBED", 1);
								    editor.commit(); 
	
						        }
						        
	
							} catch( Exception e)
							{
								
							}
							}}).start();
							
						}
					
				 }
				 // Dismisses on every button, whether or not a request was started.
				 dialog.dismiss();
			}
		}
	 
	 
	 // General purpose 
		
	 public boolean AuxModule_IsNetworkAvailable() 
	 {
	    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) LoaderActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    // True only when an active network exists and is connected or connecting; a null
		    // result means there is no network.
		    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	 }
	    
};
