/*
 * Static helpers that give the game's rendering code access to Android: texture uploads into the
 * current GL context, asset reads, sensors, a text-entry dialog, opening a browser, buffer
 * swapping and ad display. All state lives in static fields, and Init must store the activity
 * first, because almost every method reaches resources, assets, sensors, views or the renderer
 * through it. Methods that touch views or ad libraries post a Runnable to the main looper and
 * return at once, so any boolean they return only says the work was queued. Texture loading runs
 * on the calling thread, which needs a current GL context. loadTexture picks PKM levels or a
 * decoded PNG or JPG, hands bitmaps to loadGLTextureFromBitmap to build and upload the mip chain,
 * and reports sizes through a caller-supplied int array.
 */
package com.helper.glengine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.ETC1;
import android.opengl.ETC1Util;
import android.opengl.ETC1Util.ETC1Texture;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.appbrain.AdOptions;
import com.appbrain.AppBrain;
import com.chartboost.sdk.Chartboost;

import hu.appcoder.solitaire.SolitaireActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class COpenGLHelper {
	
	/**
	 * Shared by every method below; it stays null until Init runs, and each method dereferences it
	 * without a check.
	 */
	static SolitaireActivity s_context;
	/**
	 * The quit flags below are written by ShowAdsOnQuit and read by the Runnable that ExitGame
	 * posts. A showAppFloodOnQuit value above zero counts as enabled.
	 */
	static boolean showAppbrainOnQuit = true;
	static boolean showAppbrainOnQuitAlways = false;
	static boolean showRevmobOnQuit = false;
	static boolean showStartAppOnQuit = false;
	static int showAppFloodOnQuit = 0;
	
	public static void Init(SolitaireActivity context)
	{
		s_context = context;
	}
	
	/**
	 * Returns true only when an active network exists and reports itself connected. A missing
	 * connectivity service or no active network gives false.
	 */
	public static boolean checkInternetConnection() {
		ConnectivityManager cm = 
				(ConnectivityManager) s_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null)
		{
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo!=null && netInfo.isConnected())
				return true;
		}
		return false;
	}
	
  
    /**
     * bpp is bytes per pixel. A negative originalBPP makes the method derive it from the bitmap's
     * row stride. mipMapCount 0 means no limit, so levels continue until a side would drop to 2 or
     * less. Levels are uploaded in order, each half the size of the one before. Example: a 256x256
     * bitmap with count 0 uploads 256, 128, 64, 32, 16, 8, 4 and 2, which is eight levels. The
     * caller's bitmap is never recycled here; only the scaled copies made inside are.
     */
    public static void loadGLTextureFromBitmap(Bitmap bitmap,int mipMapCount,int paletteSize,int originalBPP)
    {
    	int bpp = originalBPP;
    	if(bpp < 0)
    	{
        	// Row bytes divided by width gives bytes per pixel, for example 2 for ARGB_4444 and 4
        	// for ARGB_8888. A bitmap with padded rows would give a larger value and land in the
        	// default upload branches.
        	bpp = bitmap.getRowBytes() / bitmap.getWidth();    		
    	}
    	
    	// Set Mip-Map
    	int maxMipMapCount = mipMapCount;
        if(maxMipMapCount == 0)
        {
        	maxMipMapCount = 999;
        }
        
        int currentMipmapLevel = 0;
        boolean bitmapRecycle = false;
        for(int mipMapLevel = 0; mipMapLevel < maxMipMapCount; mipMapLevel++)
        {
        	// Level 0 uploads the input unchanged. From level 1 on, each level is the previous
        	// bitmap scaled to half its width and height with filtering.
        	if(mipMapLevel >= 1)
        	{
	        	if(bitmap.getWidth() <= 2 || bitmap.getHeight() <= 2)
	        	{
	        		break;
	        	}
	        	
	        	Bitmap mipmap = Bitmap.createScaledBitmap(
					bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
	        	
	        	// At level 1 the previous bitmap is the caller's, so it is kept. From level 2 on,
	        	// the previous bitmap is a copy made here and is freed as soon as its half-size
	        	// successor exists.
	        	if(mipMapLevel > 1)
	        	{
	        		bitmap.recycle();
	        	}
	        	
	        	bitmap = mipmap;
	        	bitmapRecycle = true;
        	}
	        
	        // paletteSize 4 or 8 selects the matching paletted OES internal format for 3- or
	        // 4-byte pixels. Any other bpp falls back to the format GLUtils infers from the
	        // bitmap.
	        if (paletteSize == 4)
	        {
	        	if(bpp == 3)
	        	{
	        		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, currentMipmapLevel, GL10.GL_PALETTE4_RGB8_OES, 
	        				bitmap, GL10.GL_UNSIGNED_BYTE, 0);	        		
	        	}
	        	else if (bpp == 4)
	        	{
	        		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, currentMipmapLevel, GL10.GL_PALETTE4_RGBA8_OES, 
	        				bitmap, GL10.GL_UNSIGNED_BYTE, 0);
	        	}
	        	else
	        	{
	        		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, currentMipmapLevel, bitmap, 0);
	        	}
	        }
	        else if (paletteSize == 8)
	        {
	        	if(bpp == 3)
	        	{
	        		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, currentMipmapLevel, GL10.GL_PALETTE8_RGB8_OES, 
	        				bitmap, GL10.GL_UNSIGNED_BYTE, 0);	        		
	        	}
	        	else if (bpp == 4)
	        	{
	        		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, currentMipmapLevel, GL10.GL_PALETTE8_RGBA8_OES, 
	        				bitmap, GL10.GL_UNSIGNED_BYTE, 0);
	        	}
	        	else
	        	{
	        		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, currentMipmapLevel, bitmap, 0);
	        	}
	        }
	        else
	        {
	        	// Without a palette, both 3- and 4-byte pixels are uploaded with GL_RGBA as the
	        	// internal format. Other sizes, such as the 2-byte bitmaps made by
	        	// loadGLTextureFromResource, use the format GLUtils infers.
	        	if(bpp == 3)
	        	{
	        		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, currentMipmapLevel, GL10.GL_RGBA, 
	        				bitmap, GL10.GL_UNSIGNED_BYTE, 0);
	        	}
	        	else if (bpp == 4)
	        	{
	        		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, currentMipmapLevel, GL10.GL_RGBA, 
	        				bitmap, GL10.GL_UNSIGNED_BYTE, 0);
	        	}
	        	else
	        	{
	        		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, currentMipmapLevel, bitmap, 0);
	        	}
	        }

	        currentMipmapLevel++;
        }
        
        // Only set once a scaled copy exists. At that point bitmap holds the last copy, which no
        // later level has freed.
        if(bitmapRecycle)
        {
	        //Clean up
	        bitmap.recycle();        	
        }
    }
    
    /**
     * Rasterizes a drawable resource into a power-of-two ARGB_4444 bitmap and uploads it through
     * loadGLTextureFromBitmap, whose bpp derivation then yields 2.
     */
    public static void loadGLTextureFromResource(int resourceID, 
    	boolean scale, int mipMapCount, int paletteSize)
    {
        // Get base icon dimensions
        Resources res =  s_context.getResources();
    	Drawable dr = res.getDrawable(resourceID);
        DisplayMetrics metrics = res.getDisplayMetrics();
        float density = metrics.density;
        // Intrinsic sizes are in density-scaled pixels, so dividing by density gives the unscaled
        // size. Example: at density 2, a 200x120 drawable becomes 100x60, which rounds up to a
        // 128x64 target.
        int drawableWidth = (int)(dr.getIntrinsicWidth()/density);
        int drawableHeight = (int)(dr.getIntrinsicHeight()/density);
    	
    	// Get power of two dimensions
    	int powerOf2Width = getNextHighestPO2(drawableWidth);
        int powerOf2Height = getNextHighestPO2(drawableHeight);
        
        // Set bounds according to whether image is full-scaled or scaled
        if(scale)
        	dr.setBounds(0, 0, powerOf2Width, powerOf2Height);
        else
        	dr.setBounds(0, 0, drawableWidth, drawableHeight);
        
        // Draw to a bigger bitmap
    	Bitmap bitmap = Bitmap.createBitmap(powerOf2Width, powerOf2Height, Config.ARGB_4444);
    	Canvas canvas = new Canvas(bitmap);
    	bitmap.eraseColor(Color.TRANSPARENT);
    	dr.draw(canvas);
    	
    	// -1 asks loadGLTextureFromBitmap to derive bpp. That method leaves this bitmap alone, so
    	// it is recycled here.
    	loadGLTextureFromBitmap(bitmap, mipMapCount, paletteSize, -1);
        bitmap.recycle();
    }
    
	/**
	 * Rounds n up to the nearest power of two; a value that is already a power of two is returned
	 * unchanged. Example: 100 becomes 99, shifting ORs spread its top bit down to 127, and adding
	 * 1 gives 128. For 64 the result is 64, and 0 wraps to -1 and comes back as 0. In Java an int
	 * shift by 32 is masked to a shift by 0, so the last OR leaves n as it is.
	 */
	public static int getNextHighestPO2( int n ) {
	    n -= 1;
	    n |= n >> 1; 
	    n |= n >> 2; 
	    n |= n >> 4; 
	    n |= n >> 8; 
	    n |= n >> 16;
	    n |= n >> 32;
	    return n + 1;
	}
    
	/**
	 * Loads an asset texture into the currently bound GL texture and returns true when level 0 was
	 * loaded. On success textureDetails must hold at least 4 ints: width, height, bits per pixel
	 * and an estimated byte size. An IOException ends the load and returns whatever retValue holds
	 * at that point.
	 */
	public static boolean loadTexture(String filename,int mipMapCount,int paletteSize,int [] textureDetails) 
	{   
		boolean retValue = false;
	    
	    try{
	    	// Check if there is any PKM file
	    	InputStream pkmStream = GetStream(filename + ".pkm");
	    	boolean pkmFileExists = (pkmStream != null);
	    	if(pkmFileExists)
	    	{	
	    		pkmStream.close();
		    	// Set Mip-Map
		    	int maxMipMapCount = mipMapCount;
		        if(maxMipMapCount == 0)
		        {
		        	maxMipMapCount = 999;
		        }
		        
		        String mipmapFilename = filename;
		        
		        // Level 0 is filename.pkm and level n is filename_n.pkm. A missing level is
		        // skipped rather than ending the loop, so with count 0 all 999 level names are
		        // tried.
		        for(int mipMapLevel = 0; mipMapLevel < maxMipMapCount; mipMapLevel++)
		        {
		        	if(mipMapLevel > 0)
		        	{
		        		mipmapFilename = filename + "_" + mipMapLevel;
		        	}
		
		        	InputStream loadStr = GetStream(mipmapFilename + ".pkm");
		        	if(loadStr != null)
		        	{
			        	// PKM texture from the assets
						ETC1Texture texture = ETC1Util.createTexture(loadStr);
						loadStr.close();
						
						// Load the texture into GL
						ETC1Util.loadTexture(GL10.GL_TEXTURE_2D, mipMapLevel, 0, 
							GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, texture);
						
						// Set texture details for return if on lowest level
						if(mipMapLevel == 0)
						{
							textureDetails[0] = texture.getWidth();
							textureDetails[1] = texture.getHeight();
							// ETC1 data is reported as 24 bits per pixel, the RGB layout it
							// decodes to.
							textureDetails[2] = 24;
							
							// Try to calculate BMP size
					    	if(ETC1Util.isETC1Supported()){
					    		// When ETC1 is supported, the size reported is the compressed
					    		// payload size. Otherwise the upload was decoded, so the size
					    		// counts 3 bytes per pixel, for example 256x256x3 = 196608.
					    		textureDetails[3] = ETC1.getEncodedDataSize(
					    				texture.getWidth(),texture.getHeight());
					    	}
					    	else
					    	{
					    		// Is not supported
					    		textureDetails[3] = texture.getWidth()*texture.getHeight()*3;
					    	}
					    	
							retValue = true;	
						}
		        	}
		        }
			}
			else
			{
		    	// PNG texture, or JPG if there is no PNG
				Options options = new BitmapFactory.Options();
				Bitmap bitmap = null;
				
				// A PNG is tried first and uploaded with 4 bytes per pixel. If it is missing or
				// fails to decode, bitmap stays null and the JPG branch runs.
				InputStream imageStream = GetStream(filename + ".png");
				if(imageStream != null)
				{
					options.inPreferredConfig = Config.ARGB_8888;
					bitmap = BitmapFactory.decodeStream(imageStream,null,options);
					imageStream.close();
					if(bitmap != null)
						loadGLTextureFromBitmap(bitmap,mipMapCount,paletteSize,4);
				}
				
				if(bitmap == null)
				{
					options.inPreferredConfig = Config.ARGB_8888;
					// This opens the stream directly rather than through GetStream, so a missing
					// JPG throws IOException, which the outer catch turns into a false result.
					imageStream = s_context.getAssets().open(filename + ".jpg");
					bitmap = BitmapFactory.decodeStream(imageStream, null, options);
					imageStream.close();
					loadGLTextureFromBitmap(bitmap,mipMapCount,paletteSize,3);
				}
				
			    // Bits per pixel from the row stride; an ARGB_8888 decode gives 4 * 8 = 32.
			    int bpp = ((bitmap.getRowBytes() / bitmap.getWidth()) * 8);
			
			    textureDetails[0] = bitmap.getWidth();
			    textureDetails[1] = bitmap.getHeight();
			    textureDetails[2] = bpp;
			    
			    if(paletteSize == 0)
			    {
			    	// Unpaletted size is width * height * bpp / 8, for example 256 * 256 * 32 / 8
			    	// = 262144.
			    	textureDetails[3] = bitmap.getWidth() * bitmap.getHeight() * bpp / 8;
			    }
			    else
			    {
			    	// A palette estimate counts one byte per pixel plus a colour table: 256
			    	// entries for 8-bit palettes and 16 for 4-bit ones. Example at 32 bpp: 256x256
			    	// with palette 8 gives 65536 + 1024 = 66560, and palette 4 gives 65536 + 64.
			    	int paletteTableSize = 256 * bpp / 8;
			    	
			    	if (paletteSize == 4)
			    	{
			    		paletteTableSize = 16 * bpp / 8;
			    	}
			    	
			    	textureDetails[3] = bitmap.getWidth() * bitmap.getHeight() + paletteTableSize;
			    }
			    
			    // The caller's bitmap is still intact here, since loadGLTextureFromBitmap frees
			    // only its own scaled copies.
			    bitmap.recycle();
			    retValue = true;	
			}
	    }
	    catch (IOException e) {}
	    
	    return retValue;
	}
	
	/**
	 * retCharWidth needs room for 256 widths and retHeaderValues for 6 ints. Both are written only
	 * when the font loads, and an IOException leaves them untouched and returns false.
	 */
	public static boolean CreateFont(String szFontName, int[] retCharWidth, int[] retHeaderValues){
		boolean retValue = false;
		
		try {
			// create and load font
			COpenGLBitmapFont font = new COpenGLBitmapFont(s_context);
	        if(font.LoadFont(szFontName))
	        {
	        	// initialize values
	        	System.arraycopy(font.charWidth, 0, retCharWidth, 0, 256);
	        	retHeaderValues[0] = font.fntTexWidth;
	        	retHeaderValues[1] = font.fntTexHeight;
	        	retHeaderValues[2] = font.fntCellWidth;
	        	retHeaderValues[3] = font.fntCellHeight;
	        	retHeaderValues[4] = font.firstCharOffset;
	        	retHeaderValues[5] = font.BPP;
	    
	        	retValue = true;
	        }
			
		} catch (IOException e) {
		}
		
		return retValue;
	}
	
	/**
	 * Uses available() on a buffered asset stream as the file length. Returns -1 when the asset
	 * cannot be opened.
	 */
	public static int GetAssetBufferSize(String szFilePath){
		int retValue = -1;
		try{
			AssetManager assetManager = s_context.getAssets();
            InputStream uStream = assetManager.open(szFilePath,AssetManager.ACCESS_BUFFER);
            retValue = uStream.available();
            uStream.close();
		}
		catch (IOException e) {
        }
		
		return retValue;
	}
	
	/**
	 * Skips nIndex bytes, then makes a single read into byteData from offset 0. It returns true
	 * only when that one read delivers exactly nSize bytes, so byteData must hold at least nSize.
	 */
	public static boolean GetAssetBuffer(String szFilePath,int nIndex,int nSize,byte[] byteData){
		boolean retValue = false;
		
		try{
			AssetManager assetManager = s_context.getAssets();
            InputStream uStream = assetManager.open(szFilePath,AssetManager.ACCESS_BUFFER);
            uStream.skip(nIndex);
            if(uStream.read(byteData,0,nSize) == nSize)
            {
	            // Everything is ok
	            retValue = true;
            }
            uStream.close();
		}
		catch (IOException e) {
        }
		
		return retValue;
	}
	
	/**
	 * Reads text from an asset after skipping initialSkip bytes. A length of 0 or less means the
	 * rest of the file.
	 */
	public static String GetAssetTxtString(String szFilePath,int initialSkip,int length,int[] rValues){
		String retValue = "";
		
		try {
            AssetManager assetManager = s_context.getAssets();
            InputStream uStream = assetManager.open(szFilePath);
            
            // how many bytes total
            int totalLength = length;
            if(totalLength <= 0)
            {
            	// Example: 100 bytes available with initialSkip 10 gives a 90-byte buffer.
            	totalLength = uStream.available() - initialSkip;
            }
            
            // skip initial bytes
            byte[] data = new byte[totalLength];
            uStream.skip(initialSkip);
            // read returns -1 at end of stream. Clamping to 0 turns that into an empty string
            // rather than a bad length.
            int readLength = Math.max(uStream.read(data, 0, totalLength), 0);
            uStream.close();
            
            // write back how many bytes were read
            if(rValues != null)
            	rValues[0] = readLength;
            
            // return the string
            retValue = new String(data, 0, readLength);
       }
       catch (IOException e) {
       }        
		
       return retValue;
	}
	
	/**
	 * The last parameter has the same name as a static field, so the field is set through the
	 * class name.
	 */
	static void ShowAdsOnQuit(boolean showAppbrain, boolean showAppbrainAlways, boolean showRevmob, int showAppFlood, boolean showStartAppOnQuit){
		showAppbrainOnQuit = showAppbrain;
		showAppbrainOnQuitAlways = showAppbrainAlways;
		showRevmobOnQuit = showRevmob;
		showAppFloodOnQuit = showAppFlood;
		COpenGLHelper.showStartAppOnQuit = showStartAppOnQuit;
		
		if (showRevmob){
			cacheRevMobFullscreenAd("");
		}
	}
	
	public static void ExitGame(){
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		boolean displayAppFlood = false;
	    		
	    		if (showAppbrainOnQuit){
	    			AdOptions options = new AdOptions(); // Default settings.
	    			options.setListener(s_context);
	    			
	    			// The always option calls showInterstitial, and the other option calls
	    			// maybeShowInterstitial, which may decline. The activity is passed as the
	    			// listener for ad callbacks.
	    			if (showAppbrainOnQuitAlways){
	    				if (!AppBrain.getAds().showInterstitial(s_context, options))
	    					displayAppFlood = true;
	    			}
	    			else{
	    				if (!AppBrain.getAds().maybeShowInterstitial(s_context, options))
	    					displayAppFlood = true;
	    			}
	    		}
	    		else
	    			displayAppFlood = true;
	    		
	    		// The renderer's quit flag is set here only when no interstitial was shown, either
	    		// because the option is off or because the call returned false.
	    		if (displayAppFlood){
	    			s_context.m_renderer.m_gameQuit = true;
	    		}
	    		
	    		if (displayAppFlood){
	        		if (showAppFloodOnQuit > 0 && checkInternetConnection()){
	        			
	        		}
	        		else if (showRevmobOnQuit){
	        		}
	        		else if (showStartAppOnQuit){	        			
	    				
	        		}
	        		else{
	        			
	        		}
	    		}
	    	}
	    });
	}
	
	/**
	 * Type 0 registers both the accelerometer and the magnetometer, and type 1 registers the
	 * accelerometer only. Other values do nothing. The null checks stop a sensor already held in
	 * the activity from being registered twice, and the activity itself receives the events.
	 */
	public static void EnableSensor(int sensorType)
	{
		if (sensorType == 0)
		{
	    	if(s_context.mAccelerometer == null)
	    	{
	    		s_context.mAccelerometer = 
	    				s_context.sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		        s_context.sm.registerListener(s_context, s_context.mAccelerometer, 
		        		SensorManager.SENSOR_DELAY_GAME);
	    	}	
	    	
	    	if(s_context.magnetometer == null)
	    	{
	    		s_context.magnetometer = s_context.sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	            // register magnetometer event listener
	    		s_context.sm.registerListener(s_context, s_context.magnetometer, SensorManager.SENSOR_DELAY_GAME);
	    	}
		}
		else if (sensorType == 1)
		{
	    	if(s_context.mAccelerometer == null)
	    	{
	    		s_context.mAccelerometer = 
	    				s_context.sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		        s_context.sm.registerListener(s_context, s_context.mAccelerometer, 
		        		SensorManager.SENSOR_DELAY_GAME);
	    	}	
		}
	}
	
	/**
	 * Mirrors EnableSensor. Each sensor is unregistered and its field set back to null, so a later
	 * EnableSensor registers it again.
	 */
	public static void DisableSensor(int sensorType)
	{
		if (sensorType == 0)
		{
	    	if(s_context.mAccelerometer != null)
	    	{
    		    s_context.sm.unregisterListener(s_context, s_context.mAccelerometer);
    		    s_context.mAccelerometer = null;
	    	}	
	    	
	    	if(s_context.magnetometer != null)
	    	{
		        s_context.sm.unregisterListener(s_context, s_context.magnetometer);
	    		s_context.magnetometer = null;
	    	}
		}
		else if (sensorType == 1)
		{
	    	if(s_context.mAccelerometer != null)
	    	{
    		    s_context.sm.unregisterListener(s_context, s_context.mAccelerometer);
    		    s_context.mAccelerometer = null;
	    	}	
		}
	}
	
	public static String GetDir(String dirName){
		// Context.getDir creates the app-private directory when it does not exist and returns its
		// path.
		return s_context.getDir(dirName, Context.MODE_PRIVATE).getPath();
	}
	
	public static void SetFPS(float fps){
	
		s_context.m_renderer.SetFPS(fps);
	}
	
	/**
	 * Returns true at once. The user's answer arrives later, on the main thread, through the
	 * renderer's SetTextLabel with true for OK and false for cancel or dismiss.
	 */
	static boolean ShowTextEdit(String text,int maxLength, int constraintsBitfieldValue,boolean passwordField)
	{		
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run(){
	    		// Create text field
	    		final AlertDialog alertDialog = new AlertDialog.Builder(s_context).create();
	    		alertDialog.setTitle(null);
	    		alertDialog.setMessage(null);
	    		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	    		final EditText editText = new EditText(s_context);
	    		editText.setSingleLine();
	    		editText.setText(text);
	    		
	    		InputFilter conversionFilter = new InputFilter(){
	    			@Override
	    			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	    				// When the source is a SpannableStringBuilder, characters above 127 are
	    				// deleted in place. Walking from end - 1 down to start keeps deletions
	    				// from shifting the positions still to be checked.
	    				if (source instanceof SpannableStringBuilder) {
	    					SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
	    					for (int i = end - 1; i >= start; i--) { 
	    						char currentChar = source.charAt(i);
	    						int ascii = currentChar;
	    						if (ascii > 127)
	    							sourceAsSpannableBuilder.delete(i, i+1);
	    					}
	    					return source;
	    				} 
	    				else{
	    					// For any other source, a new string is built from characters 0 to end
	    					// - 1, keeping only those at or below 127.
	    					StringBuilder filteredStringBuilder = new StringBuilder();
	    					for (int i = 0; i < end; i++) { 
	    						char currentChar = source.charAt(i);
	    						int ascii = currentChar;
	    						if (ascii <= 127)
	    							filteredStringBuilder.append(currentChar);
	    					}
	    					return filteredStringBuilder.toString(); 
	    				}
	    			} 
	    		}; 
	    		

	    		// The conversion filter always runs first, so a length limit counts only the
	    		// characters it keeps. maxLength 0 means no length filter.
	    		InputFilter[] allFilters;
	    		if (maxLength == 0){
	    			allFilters = new InputFilter[1];
	    		}
	    		else{
	    			allFilters = new InputFilter[2];
	    			allFilters[1] = new InputFilter.LengthFilter(maxLength);
	    		}
	    		allFilters[0] = conversionFilter;
	    		editText.setFilters(allFilters);
	    		
	    		// Example: a bitfield of 6 sets bits 2 and 4, giving TYPE_CLASS_NUMBER plus
	    		// CAP_CHARACTERS, and the class rule below then adds nothing. With no bits set and
	    		// no password, the EditText keeps its default input type.
	    		int inputTypeFlags = 0;
	    		// A bit test: (v|2)==v is true when bit 2 is set.
	    		if ((constraintsBitfieldValue|2)==constraintsBitfieldValue)
	    			inputTypeFlags+=InputType.TYPE_CLASS_NUMBER;
	    		if ((constraintsBitfieldValue|4)==constraintsBitfieldValue)
	    			inputTypeFlags+=InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
	    		if ((constraintsBitfieldValue|8)==constraintsBitfieldValue)
	    			inputTypeFlags+=InputType.TYPE_TEXT_FLAG_CAP_WORDS;
	    		if (passwordField){
	    			inputTypeFlags+=InputType.TYPE_TEXT_VARIATION_PASSWORD;
	    			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
	    		}
	    		// Caps and password flags belong to the text class, unless the number class is set.
	    		if (inputTypeFlags>0 && (inputTypeFlags&InputType.TYPE_CLASS_NUMBER)==0)
	    			inputTypeFlags+=InputType.TYPE_CLASS_TEXT;
	    		
	    		if (inputTypeFlags>0)
	    			editText.setInputType(inputTypeFlags);
	    		
	    		alertDialog.setView(editText);
	    		editText.requestFocus();
	    		
	    		//OK Button Handler
	    		alertDialog.setButton(s_context.getString(android.R.string.ok),
	    				new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				// Each handler updates the label while holding the renderer's update lock,
	    				// so the change cannot interleave with other code synchronized on the same
	    				// object.
	    				synchronized (GLRenderer.m_lockObjectUpdate){
	    					s_context.m_renderer.SetTextLabel(editText.getText().toString(), true);
	    				}
	    			}
	    		});
	
	    		//Cancel Button Handler
	    		alertDialog.setButton2(s_context.getString(android.R.string.cancel),
	    				new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				synchronized (GLRenderer.m_lockObjectUpdate){
	    					s_context.m_renderer.SetTextLabel(editText.getText().toString(), false);
	    				}
	    			}
	    		});
	
	    		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    			@Override
	    			public void onCancel(DialogInterface dialog) {
	    				synchronized (GLRenderer.m_lockObjectUpdate){
	    					s_context.m_renderer.SetTextLabel(editText.getText().toString(), false);
	    				}
	    			}
	    		});
	
	    		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	    			@Override
	    			public void onDismiss(DialogInterface dialog) {
	    				synchronized (GLRenderer.m_lockObjectUpdate){
	    					s_context.m_renderer.SetTextLabel(editText.getText().toString(), false);
	    				}
	    			}
	    		});
	
	    		alertDialog.show();
			}
		});

		return true;
	}
	
	public static void OpenBrowser(String URL)
	{
		// Uri.parse does not check the string. If no installed app handles the VIEW intent,
		// startActivity throws ActivityNotFoundException.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
		s_context.startActivity(browserIntent);
	}
	
	public static void SwapBuffers()
	{
		try 
		{
			// Swaps the EGL draw surface current on the calling thread, so this must run on the
			// thread that owns the GL context. Any exception is swallowed.
			EGL10 egl = (EGL10) EGLContext.getEGL();
			egl.eglSwapBuffers(egl.eglGetCurrentDisplay(), egl.eglGetCurrentSurface(EGL10.EGL_DRAW));
		} catch(Exception e) {
			
		}
	}
	
	public static boolean showAd(final int horizontalGravity, final int verticalGravity)
	{
		// The requested gravity is stored on the activity before posting, so it is recorded even
		// when no ad view exists yet.
		s_context.horizontalGravity = horizontalGravity;
		s_context.verticalGravity = verticalGravity;
		
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		if(s_context.adView != null)
	    		{
			        RelativeLayout.LayoutParams lParams = 
			        		(RelativeLayout.LayoutParams) s_context.adView.getLayoutParams();
			        if(lParams != null)
			        {
			        	// Rules from an earlier call go first, so that only the new gravity applies.
			        	for (int rule : new int[] {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_RIGHT,
			        			RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_BOTTOM})
			        		lParams.removeRule(rule);
			        	
			        	// 0, 1 and 2 map to left, centre and right here, and to top, centre and
			        	// bottom below. Any other value adds no rule on that axis.
			        	switch(horizontalGravity){
			        		case 0: lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT); break;
			        		case 1: lParams.addRule(RelativeLayout.CENTER_HORIZONTAL); break;
			        		case 2: lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); break;
			        	}
			        	
			        	switch(verticalGravity){
			        		case 0: lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); break;
			        		case 1: lParams.addRule(RelativeLayout.CENTER_VERTICAL); break;
			        		case 2: lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); break;
			        	}
			        	
			        	s_context.adView.setLayoutParams(lParams);
		    			s_context.adView.setVisibility(View.VISIBLE);
			        }
	    		}
	    	}
		});
		
		return true;
	}
	
	public static boolean hideAd()
	{
		// -1 on both axes records that no banner position is requested.
		s_context.horizontalGravity = -1;
		s_context.verticalGravity = -1;		
		
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		if(s_context.adView != null)
	    		{
	    			// INVISIBLE hides the banner but keeps its space in the layout.
	    			s_context.adView.setVisibility(View.INVISIBLE);
	    		}
	    	}
		});
		
		return true;
	}
		
	public static boolean AmazonShowAd(int horizontalGravity, int verticalGravity)
	{
		return false;
	}

	public static boolean AmazonHideAd()
	{
		return false;
	}
	
	public static void AmazonRefreshAd()
	{
		
	}
	
	public static boolean AmazonShowInterstitialAd()
	{
		return false;
	}
	
	public static boolean AmazonCacheInterstitialAd()
	{
		return false;
	}
	
	public static boolean AmazonIsCachedInterstitialAd()
	{
		return false;
	}
	
	public static boolean showLeadBoltInterstitial(String slotId)
	{
		return false;
	}
	
	public static boolean hideLeadBoltInterstitial()
	{
		return false;
	}
	
	public static boolean isShowLeadBoltInterstitial()
	{
		return false;
	}
	
	public static boolean cacheChartboostInterstitial(final String location)
	{
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		// An empty location is mapped to "Default", here and in the other location-based
	    		// calls. A null location throws from equals.
	    		if(location.equals("")){
	    			Chartboost.cacheInterstitial("Default");
	    		}else{
	    			Chartboost.cacheInterstitial(location);
	    		}
	    	}
		});
		
		return true;
	}
	
	public static boolean hasCachedChartboostInterstitial(String location)
	{
		if(location.equals("")){
			return Chartboost.hasInterstitial("Default");
		}else{
			return Chartboost.hasInterstitial(location);
		}
	}
	
	public static boolean showChartboostInterstitial(final String location,final boolean showPopup)
	{
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		if(location.equals(""))
	    		{
	    			// With showPopup false the interstitial is shown even when nothing is cached.
	    			// After each show, a fresh one is cached for next time.
	    			if(Chartboost.hasInterstitial ("Default") || !showPopup)
	    			{
	    				Chartboost.showInterstitial ("Default");
	    				Chartboost.cacheInterstitial("Default");
	    			}
	    		}
	    		else
	    		{
	    			if(Chartboost.hasInterstitial (location) || !showPopup)
	    			{
	    				Chartboost.showInterstitial (location);
	    				Chartboost.cacheInterstitial(location);
	    			}
	    		}
	    	}
	    });
	    
		return true;
	}
	
	public static boolean cacheChartboostMoreApps()
	{
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		Chartboost.cacheMoreApps("Default");
	    	}
	    });
	    
		return true;
	}
	
	public static boolean showChartboostMoreApps(final boolean showPopup)
	{
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
				// Same rule as the interstitial: show when cached or when showPopup is false, then
				// cache again.
				if(Chartboost.hasMoreApps ("Default") || !showPopup)
				{
					Chartboost.showMoreApps ("Default");
					Chartboost.cacheMoreApps("Default");
				}
	    	}
	    });
	    
		return true;
	}
	
	public static boolean hasCachedChartboostMoreApps()
	{
		return Chartboost.hasMoreApps ("Default");
	}
		
	public static boolean cacheRevMobFullscreenAd(final String placementId)
	{
		return false;
	}
	
	public static boolean showRevMobFullscreenAd(final String placementId,boolean showImmediatelyIfNotCached)
	{
		return false;
	}
	
	public static boolean cacheRevMobLinkAd(final String placementId)
	{
		return false;
	}
	
	public static boolean showRevMobLinkAd(final String placementId,boolean showImmediatelyIfNotCached)
	{
		return false;
	}
	
	public static boolean showRevMobPopup(final String placementId)
	{
		return false;
	}
	
	public static String AppBrainGetSettings(String key, String defaultValue){
		return AppBrain.getSettings().get(key, defaultValue);
	}
	
	public static void AppBrainShowDirectOfferWall(){
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		AppBrain.getAds().showOfferWall(s_context);
	    	}
		});
	}
	
	public static void AppBrainShowInterstitial(){
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		AppBrain.getAds().showInterstitial(s_context);
	    	}
		});
	}
	
	public static void AppBrainMaybeShowInterstitial(){
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		AppBrain.getAds().maybeShowInterstitial(s_context);
	    	}
		});
	}
	
	public static void AdBuddizShowAd(){
		
	}
	
	public static boolean AdBuddizHasCachedInterstitial(){
		return false;
	}
	
	public static void GiftizMissionComplete(){
		
	}
	
	public static void GiftizInAppPurchase(float value){
		
	}
	
	public static int GiftizGetButtonStatus(){
		return 0;
	}
	
	public static void GiftizButtonClicked(){
		
	}
	
	public static void TrackEvent(String category, String action, String label, int value){
		
	}
	
	public static void TrackView(String view){
		
	}
	
	public static void TrackSocial(String network, String action, String target){
		
	}
	
	public static void TrackTiming(String category, int interval, String name, String label){
		
	}
	
	public static void HeyZapShowLeaderboard(String name){
		
	}
	
	public static void HeyZapSubmitScore(float score, String scoreDisplay, String leaderboardId, boolean skipModalDialog){
		
	}
	
	public static void HeyZapCheckin(String checkinMessage){
		
	}
	
	public static void HeyZapEnableAds(){
		
	}
	
	public static void HeyZapAdFetch(String adName){
		
	}
	
	public static boolean HeyZapAdIsLoaded(String adName){
		return false;
	}
	
	public static void HeyZapShowAd(String adName){
		
	}
	
	public static void HeyZapHideAd(){
		
	}
	
	static void HeyZapShowAchievements(){
		
	}
	
	static void HeyZapUnlockAchievement(String id, boolean skipModalDialog){
		
	}
	
	public static void TapJoyShowOffers(){
		
	}
	
	public static void TapJoyShowOffersWithCurrencyID(String currencyId, boolean isAudioEnabled){
		
	}
	
	public static boolean IsAmazon(){
		return false;
	}
	
	/**
	 * helpersAvailable must hold at least 5 entries. After the call, only index 1 is true.
	 */
	static void GetHelperClasses(boolean[] helpersAvailable){
		helpersAvailable[0] = false;
		helpersAvailable[1] = false;
		helpersAvailable[2] = false;
		helpersAvailable[3] = false;
		helpersAvailable[4] = false;
		
		helpersAvailable[1] = true;
	}
	
	static String GetLocaleCode(){
		// Returns only the language part of the default locale, such as "en", without the country.
		return Locale.getDefault().getLanguage();
	}

	static void PlayHapticEffect(int effectID){
		
	}
	
	static void StopHapticEffect(){
		
	}
	
	public static boolean cacheAdmobInterstitial()
	{
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		try{
					// Loads using the request object the activity holds. Any exception, including
					// a null interstitial, is logged rather than thrown.
					s_context.admobInterstitial.loadAd(s_context.interstitialRequest);
	    		}
	    		catch(Exception e){
	    			Log.d("Cache Admob Interstitial",e.getMessage());
	    		}
	    	}
		});
		
		return true;
	}
	
	public static boolean hasCachedAdmobInterstitial()
	{
		// Returns false when the interstitial does not exist or isLoaded throws.
		if(s_context.admobInterstitial != null)
		{
			try{
				return s_context.admobInterstitial.isLoaded();
			}
			catch(Exception e){
				Log.d("Has Cached Admob Interstitial",e.getMessage());
			}
		}
		
		return false;
	}
	
	public static boolean showAdmobInterstitial(final boolean showPopup)
	{			
		// Start from main thread
		Handler mHandler = new Handler(Looper.getMainLooper());
	    mHandler.post(new Runnable() {
	    	public void run() {
	    		try{
		    		// Shown when already loaded, or whenever showPopup is false. Failures are
		    		// logged on the main thread, and the method has already returned true by then.
		    		if(s_context.admobInterstitial.isLoaded() || !showPopup)
		    		{
		    			s_context.admobInterstitial.show();
		    		}
	    		}
	    		catch(Exception e){
	    			Log.d("Show Admob Interstitial",e.getMessage());
	    		}
	    	}
		});
		
		return true;
	}
	
	public static boolean showStartAppInterstitial()
	{		
		return false;
	}
	
	public static boolean hideStartAppInterstitial()
	{		
		return false;
	}
	
	public static boolean showStartAppSlider()
	{		
		return false;
	}
	
	public static boolean showAppLovinInterstitial()
	{		
		return false;
	}
	
	public static boolean hasCachedAppLovinInterstitial()
	{
		return false;
	}
	
	public static void SetDestroyResourcesOnPause(boolean value)
	{
		s_context.m_destroyResourcesOnPause  = value;
	}
	
	public static boolean GetDestroyResourcesOnPause()
	{
		return s_context.m_destroyResourcesOnPause;
	}

	/**
	 * Returns an open asset stream, or null when the asset cannot be opened. The caller must close
	 * it, and loadTexture uses the null result to test whether a file exists.
	 */
	public static InputStream GetStream(String filename)
	{		
        InputStream uStream = null;
        
		try{
	        // try to create resource reader
	        AssetManager assetManager = s_context.getAssets();
			uStream = assetManager.open(filename);
		}
		catch(IOException e) {}
		
		return uStream;
	}
}
