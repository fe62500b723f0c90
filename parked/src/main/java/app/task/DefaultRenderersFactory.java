/*
 * Builds a fixed set of playback renderers, in the order video, audio, text, metadata and image.
 * It picks the audio output capabilities from a global setting, the API level and the sticky HDMI
 * plug broadcast. The same stored context also backs three small helpers: reflective creation of a
 * Glide module from a class name, starting an activity, and reading an identifier string from a
 * content provider chosen by a method code.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import app.player.MediaEventListener;
import app.player.Renderer;
import app.player.RenderersFactory;

import app.codec.AudioSink;

import app.audio.AudioCapabilities;
import app.audio.AudioFormats;
import app.audio.AudioProfile;
import app.audio.AudioProfiles;
import app.audio.AudioSinkConfig;
import app.audio.DefaultAudioSink;
import app.image.ImageRenderer;
import app.metadata.MetadataRenderer;
import app.text.TextOutputRenderer;
import app.util.DeviceInfo;
import app.video.VideoRenderer;

public final class DefaultRenderersFactory implements RenderersFactory {
  /**
   * Kept exactly as passed; the constructor does not call getApplicationContext on it.
   */
  public final Context applicationContext;

  public DefaultRenderersFactory(Context context) {
    applicationContext = context;
  }

  /**
   * Returns a new array on each call, and toArray keeps the list order: index 0 is video, 1 audio,
   * 2 text, 3 metadata and 4 image.
   */
  @Override
  public Renderer[] createRenderers(
      Handler eventHandler,
      MediaEventListener videoRendererEventListener,
      MediaEventListener audioRendererEventListener,
     MediaEventListener textRendererOutput,
     MediaEventListener metadataRendererOutput) {
    ArrayList<Renderer> renderersList = new ArrayList<>();
    Context context = applicationContext;
    
    // Video renderer.
    VideoRenderer videoRenderer = new VideoRenderer(
            context,
            eventHandler,
            videoRendererEventListener);
    
    // All three flags are cleared right after construction, before the renderer goes into the
    // list.
    videoRenderer.flagOne = false;
    videoRenderer.flagTwo = false;
    videoRenderer.flagThree = false;
    
    renderersList.add(videoRenderer);

    // Audio renderer.
    AudioCapabilities audioCapabilities = AudioCapabilities.DEFAULT_CAPABILITIES;

    // Registering a null receiver only returns the current sticky HDMI plug broadcast and
    // subscribes to nothing; the result is null if no such broadcast has been sent.
    Intent connectedAudioExtraIntent = context.registerReceiver(
        null, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));

    // True only on API 17 or later, on one of two listed manufacturers, when the global setting
    // reads 1; a missing setting counts as 0.
    boolean isMiVirtualSurroundEnabled = DeviceInfo.SDK_INT >= 17
        && ("Amazon".equals(DeviceInfo.MANUFACTURER) || "Xiaomi".equals(DeviceInfo.MANUFACTURER))
        && Settings.Global.getInt(context.getContentResolver(), "external_surround_sound_enabled", 0)
            == 1;

	// The branch order decides the outcome: the surround setting wins, API 29 and above then uses
	// the AudioFormats encodings, and only older devices read the plug broadcast. For example, an
	// API 30 device with HDMI plugged in still takes the second branch.
	if (isMiVirtualSurroundEnabled) {
	  audioCapabilities =
	      AudioCapabilities.EXTERNAL_SURROUND_CAPABILITIES;
	} else if (DeviceInfo.SDK_INT >= 29) {
	  int[] encodings = AudioFormats.getEncodings();
	  int channelMask = 8;
	  audioCapabilities = new AudioCapabilities(channelMask, encodings);
	} else if (connectedAudioExtraIntent != null
	    && connectedAudioExtraIntent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0)
	        != 0) {
	  // If the broadcast lacks the encodings extra, getIntArrayExtra returns null and that null
	  // goes into AudioCapabilities.
	  int[] encodings = connectedAudioExtraIntent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
	  // Falls back to 8 when the broadcast has no max channel count.
	  int channelMask =
	      connectedAudioExtraIntent.getIntExtra(
	          AudioManager.EXTRA_MAX_CHANNEL_COUNT, /* defaultValue= */ 8);
	  audioCapabilities = new AudioCapabilities(channelMask, encodings);
	} else {
	  audioCapabilities = AudioCapabilities.DEFAULT_CAPABILITIES;
	}

	// An empty profile array, so the sink config starts with no offload profiles.
	AudioProfile[] audioProfiles = new AudioProfile[0];
	AudioProfiles offloadProfiles = new AudioProfiles(audioProfiles);
	AudioSinkConfig sinkConfig = new AudioSinkConfig(audioCapabilities, offloadProfiles);

    AudioSink audioSink =
        new DefaultAudioSink(
        	context,
            eventHandler,
            audioRendererEventListener,
            sinkConfig);
    
    audioSink.flagOne = false;
    audioSink.flagTwo = false;
    audioSink.flagThree = false;
    
    renderersList.add(audioSink);
	
	// The text and metadata renderers both receive the looper that backs the event handler.
	Looper looper = eventHandler.getLooper();

    // Text renderer.
    TextOutputRenderer textOutputRenderer =
        new TextOutputRenderer(textRendererOutput, looper);
    renderersList.add(textOutputRenderer);

    // Metadata renderer.
    MetadataRenderer metadataRenderer =
        new MetadataRenderer(metadataRendererOutput, looper);
    renderersList.add(metadataRenderer);

    ImageRenderer imageRenderer = new ImageRenderer();
    renderersList.add(imageRenderer);

    return renderersList.toArray(new Renderer[0]);
  }
  
  /**
   * Always throws, but its return type is void, so the caller below still has to start module as
   * null to satisfy definite assignment.
   */
  public static void throwInstantiationError(
    Class<?> clazz, ReflectiveOperationException e) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }
  
  /**
   * A missing class gives IllegalArgumentException; any reflective failure, or an object of the
   * wrong type, gives RuntimeException carrying the cause.
   */
  public static OkHttpGlideModule instantiateGlideModule(String className) {
      Class<?> clazz;
      try {
        clazz = Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
      }

      Object module = null;
      try {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        module = constructor.newInstance();
      } catch (InstantiationException e) {
        throwInstantiationError(clazz, e);
      } catch (IllegalAccessException e) {
        throwInstantiationError(clazz, e);
      } catch (NoSuchMethodException e) {
        throwInstantiationError(clazz, e);
      } catch (InvocationTargetException e) {
        throwInstantiationError(clazz, e);
      }

      // This check also rejects a null module, since instanceof is false for null.
      if (!(module instanceof OkHttpGlideModule)) {
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
      }
      return (OkHttpGlideModule) module;
    } 
    
    public void startActivity(Intent intent) {
        applicationContext.startActivity(intent);
    }
    
    /**
     * Method codes 0 to 5 each map to a provider URI, and codes 1, 2 and 4 append appid to it; any
     * other code returns null without a query. Otherwise the value column of the first row is
     * returned, or null when the cursor is null or has no rows, or when the query or read throws.
     */
    public String readIdentifier(int method, String appid) {
        Cursor cursor = null;
        String value = null;
        Uri uri = null;
        switch (method) {
            case 0:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                break;
            case 1:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appid);
                break;
            case 2:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appid);
                break;
            case 3:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/UDID");
                break;
            case 4:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS_" + appid);
                break;
            // This is the last case, so no break is needed.
            case 5: {
                uri = Uri.parse("content://com.vivo.abe.exidentifier/guid");
            }
        }
        if (uri == null) {
            return null;
        }
        try {
            cursor = applicationContext.getContentResolver().query(uri, null, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex("value"));
                }
            } else {
                Log.d("VMS_SDK_DB", "return cursor is null,return");
            }
        } catch (Exception e) {
            Log.e("VMS_SDK_DB", "return cursor is error");
        } finally {
            // Closing in finally releases the cursor whether the read succeeded, found no row or
            // threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }
}
