/*
 * Captures the AIR app's root view into a fixed 300x300 bitmap and writes it as a JPEG to external
 * storage. The work runs in onCreate of a transient activity that finishes right away. The view is
 * taken from the FRE context's activity rather than from this activity.
 */
package com.dravefen.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.adobe.fre.FREContext;
import com.dravefen.AneExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityScreenshot extends Activity
{
	private static final String TAG = "screenshot";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.take_screenshot();

		this.finish();
	}

	private boolean take_screenshot()
	{
		// The numbered debug logs mark how far the capture got past each null check.
		Log.d(TAG, "1");

		FREContext a_context = AneExtension.common_fre_context;

		if(a_context != null)
		{
			Log.d(TAG, "2");

			Activity a_activity = a_context.getActivity();

			if(a_activity != null)
			{
				Log.d(TAG, "3");

		        // Root view of the AIR activity, not of this screenshot activity.
		        View a_view = a_activity.getWindow().getDecorView().getRootView();

		        if(a_view != null)
		        {
		        	Log.d(TAG, "4");

                    a_view.buildDrawingCache();
                    a_view.setDrawingCacheEnabled(true);

                    // Fixed size: the canvas clips drawing to the bitmap bounds, so only the
                    // top-left 300x300 pixels of the view are kept.
                    Bitmap captureView = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);

                    if(captureView != null)
                    {
                    	Log.d(TAG, "5");

        		        Canvas a_canvas = new Canvas(captureView);

        		        a_view.draw(a_canvas);

                        FileOutputStream out = null;

                        try
                        {
                       	 	String a_dir = Environment.getExternalStorageDirectory().getPath() + "/samplecapture";

                       	 	Log.d(TAG, "4 : " + a_dir);

                       	 	File path = new File(a_dir);

                       	 	// mkdirs creates any missing parent folders under the external storage
                       	 	// root.
                       	 	if( !path.isDirectory() )
                       	 	{
                       	 		path.mkdirs();
                       	 	}

                       	    // Fixed file name, so each capture overwrites the previous one.
                       	    out = new FileOutputStream(a_dir + "/test_screen.jpg");

                       	    captureView.compress(Bitmap.CompressFormat.JPEG, 100, out);

                       	    out.close();
                        }
                        catch(IOException e)
                        {
                            // A write failure is only logged, and the method still returns true.
                            Log.d(TAG, "IOException : " + e.getMessage());
                        }

                        return true;
                    }
		        }
			}
		}

		// False when the context, activity or view is missing; onCreate ignores the result either
		// way.
		return false;
	}
}
