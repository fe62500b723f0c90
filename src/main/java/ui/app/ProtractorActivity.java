/*
 * Shows a camera preview on a surface view that a toggle switches on and off and that the activity
 * lifecycle restarts and stops. All camera work goes through the static CameraController.instance,
 * which onCreate creates if it does not yet exist. The surfaceReady flag tells initSurface whether
 * to start the preview at once or to register for surface callbacks and wait for surfaceCreated.
 * Switching off and pausing both stop the preview, make the reflective FALSE call when a target is
 * set, release the camera and clear its field.
 */
package ui.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import java.io.IOException;

import camera.CameraController;
import camera.ReflectionHelper;
import com.gyf.immersionbar.ImmersionBar;
import app.main.R;

public class ProtractorActivity extends Activity implements SurfaceHolder.Callback, CompoundButton.OnCheckedChangeListener
{
	public SurfaceView surfaceView;
	public boolean surfaceReady;
	
	
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		this.setContentView(R.layout.activity_protractor);		
		ImmersionBar.with( this ).init();
		
		final Application app = this.getApplication();
		// The controller is static and built from the Application, so later activity instances
		// reuse it instead of creating another.
		if ( CameraController.instance == null )
		{
			CameraController.instance = new CameraController(app);
		}
		
		this.surfaceReady = false;
		final DisplayMetrics m = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(m);
		final ToggleButton toggle = this.findViewById(R.id.toggle);
		toggle.setOnCheckedChangeListener(this);
	}

	
	@Override
	public final void onDestroy()
	{
		CameraController.instance.stopPreview();
		super.onDestroy();
	}
	

	@Override
	public final void onCheckedChanged
	(
		final CompoundButton buttonView, 
		final boolean isChecked
	)
	{
		// surfaceView stays null until initSurface has run once, hence the null checks below.
		final SurfaceView view = this.surfaceView;
		if ( isChecked )
		{	
			if ( view != null )
				view.setVisibility(View.VISIBLE);
			this.initSurface();
		}
		else
		{	
			if ( view != null )
				view.setVisibility(View.INVISIBLE);
			CameraController.instance.stopPreview();
			final CameraController controller = CameraController.instance;
			if ( controller.camera != null )
			{
				// Reflective call with FALSE before the camera is released
				final Object target = ReflectionHelper.target;
				if ( target != null )
				{
					try
					{
						ReflectionHelper.invoke(target, ReflectionHelper.method, Boolean.FALSE);
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
				controller.camera.release();
				// Clearing the field after release makes a later pause or switch-off skip the
				// release.
				controller.camera = null;
			}
		}
	}
	
	
	@Override
	public final void onResume() {
		super.onResume();
		// On the first resume surfaceReady is still false, so this only registers the callback and
		// the preview starts in surfaceCreated.
		this.initSurface();
	}


	@Override
	public final void onPause()
	{
		super.onPause();
		// Same teardown as switching off, but the surface view's visibility is left as it is.
		CameraController.instance.stopPreview();
		final CameraController controller = CameraController.instance;
		if ( controller.camera != null )
		{
			// Reflective call with FALSE before the camera is released
			final Object target = ReflectionHelper.target;
			if ( target != null )
			{
				try
				{
					ReflectionHelper.invoke(target, ReflectionHelper.method, Boolean.FALSE);
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
			controller.camera.release();
			controller.camera = null;
		}
	}
	
	
	public final void initSurface()
	{
		final SurfaceView view = this.findViewById(R.id.surface);
		this.surfaceView = view;
		final SurfaceHolder holder = view.getHolder();
		// An existing surface sends no new surfaceCreated, so the preview has to start here.
		if ( this.surfaceReady )
		{
			try
			{ 
				// Failures are only logged; the activity keeps running without a preview.
				CameraController.instance.startPreview(holder);
			}
			catch ( IOException e ) { e.printStackTrace(); }
			catch ( RuntimeException t ) { t.printStackTrace(); }
		}
		else
		{
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);	
		}
	}

	
	@Override
	public final void surfaceCreated(final SurfaceHolder h)
	{
		// Keeps a repeated callback from starting the preview twice before surfaceDestroyed resets
		// the flag.
		if ( this.surfaceReady ) return;
		this.surfaceReady = true;
		
		try
		{ 
			CameraController.instance.startPreview(h);
		}
		catch ( IOException e ) { e.printStackTrace(); }
		catch ( RuntimeException t ) { t.printStackTrace(); }
	}
	

	@Override
	public final void surfaceChanged
	(
		final SurfaceHolder h, 
		final int format, 
		final int width, 
		final int height
	)
	{
		
	}
	

	@Override
	public final void surfaceDestroyed(final SurfaceHolder h)
	{ this.surfaceReady = false; }
}
